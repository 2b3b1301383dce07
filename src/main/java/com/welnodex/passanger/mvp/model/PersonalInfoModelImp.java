/*
 * Sends user profile requests and relays each reply to a callback. Every method adds common and
 * then company parameters to the caller's map, fetches the same-named request Observable from
 * RetrofitFactory and composes setThread() onto it. It then hands the stream to
 * subscribeWithCallback. The helper subscribes a BaseObserver bound to the Context and forwards
 * the outcome unless the callback is null.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModelImp;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.BaseObserver;
import com.welnodex.passanger.mvp.http.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Map;

public class PersonalInfoModelImp extends BaseModelImp implements PersonalInfoModel {

    @Override
    public void updateUserInfo(Context context, Map<String, Object> params,
                                            NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().updateUserInfo(params).compose(setThread()));
    }

    /**
     * The head image goes through the same map-based request as the other calls, so whatever the
     * request needs for the image must already be in params.
     */
    @Override
    public void updateHeadImg(Context context, Map<String, Object> params,
                                            NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().updateHeadImg(params).compose(setThread()));
    }

    @Override
    public void getUserInfo(Context context, Map<String, Object> params,
                                    NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getUserInfo(params).compose(setThread()));
    }

    /**
     * back is final so the anonymous observer can capture it; with a null back, both the reply and
     * any failure are dropped.
     */
    private void subscribeWithCallback(Context context, final NetWorkCallBack<Object> back, Observable<Object> observable) {
        observable.subscribe(new BaseObserver<Object>(context){

            @Override
            protected void onSuccees(Object data) {
                if (back != null) {
                    back.onSuccees(data);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                if (back != null) {
                    back.onFailure(e, isNetWorkError);
                }
            }
        });
    }

}
