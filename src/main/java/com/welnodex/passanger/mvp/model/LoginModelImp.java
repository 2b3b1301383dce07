/*
 * Implements login and putPushAlias as RetrofitFactory requests. Each method adds common
 * parameters and applies the setThread transformer. It then hands the observable to
 * subscribeWithCallback, which subscribes at once and passes the result on to the optional
 * callback.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModelImp;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.BaseObserver;
import com.welnodex.passanger.mvp.http.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Map;

public class LoginModelImp extends BaseModelImp implements LoginModel {


    /**************************************************登录或登出 相关接口start****************************************************/
    @Override
    public void login(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        // The request uses the map returned by addCommonParams, so later steps must read
        // paramsMap, not params.
        Map<String, Object> paramsMap = addCommonParams(params);
        Observable<Object> observable = RetrofitFactory.getInstance().login(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    @Override
    public void putPushAlias(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack) {
        Map<String, Object> paramsMap = addCommonParams(params);
        Observable<Object> observable = RetrofitFactory.getInstance().putPushAlias(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    /**
     * Both public methods share this helper. Subscribing here triggers the request, and a null
     * callBack means success and failure are both ignored silently.
     */
    private void subscribeWithCallback(Context context, final NetWorkCallBack<Object> callBack, Observable<Object> observable) {
        observable.subscribe(new BaseObserver<Object>(context) {
            @Override
            protected void onSuccees(Object obj) {
                if (callBack != null)
                    callBack.onSuccees(obj);
            }

            // The isNetWorkError flag from BaseObserver is passed on unchanged.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                if (callBack != null)
                    callBack.onFailure(e, isNetWorkError);
            }
        });
    }
}
