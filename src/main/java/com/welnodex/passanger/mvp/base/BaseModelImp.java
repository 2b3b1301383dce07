/*
 * Helpers for model implementations: they fill request parameter maps with shared fields, and they
 * run a request on an IO thread while delivering results on the Android main thread.
 */
package com.welnodex.passanger.mvp.base;

import com.welnodex.passanger.common.config.Constants;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.mvp.http.entity.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Model实现的基类：公共参数、企业参数和线程切换
 */
public class BaseModelImp {

    /**
     * 添加公共参数：接口版本和终端类型
     */
    protected Map<String, Object> addCommonParams(Map<String, Object> params) {
        // Writes into the map it is given and returns that same map, so calls can be chained; any
        // existing version or mt keys are overwritten.
        params.put("version", Constants.VERSION);
        params.put("mt", Constants.MT);
        return params;
    }

    /**
     * 添加企业参数：当前登录用户的企业、租户、联盟和用户ID，未登录时不添加
     */
    protected Map<String, Object> addCompanyParams(Map<String, Object> params) {
        UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
        // With no cached user the map comes back unchanged, so callers cannot count on these keys.
        if (userInfo != null) {
            params.put("companyId", userInfo.getCompanyId());
            params.put("tenantryId", userInfo.getTenantryId());
            params.put("unionId", userInfo.getUnionId());
            params.put("userId", userInfo.getId());
        }
        return params;
    }

    /**
     * 请求在io线程执行，结果（BaseResponse）回到主线程
     */
    protected <T> ObservableTransformer<T, T> setThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the request to the IO pool and observeOn hands emissions to
                // the main thread, so subscribers may touch views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
