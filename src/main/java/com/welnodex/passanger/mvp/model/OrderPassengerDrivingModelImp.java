/*
 * Sends the two passenger order requests and relays each reply to a callback. Both methods add
 * common and then company parameters, fetch the same-named Observable from RetrofitFactory and
 * compose setThread() onto it. They then pass it to subscribeWithCallback, which subscribes a
 * Context-bound BaseObserver.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModelImp;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.BaseObserver;
import com.welnodex.passanger.mvp.http.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Map;

public class OrderPassengerDrivingModelImp extends BaseModelImp implements OrderPassengerDrivingModel {

    @Override
    public void orderStartByPassenger(Context context, Map<String, Object> params,
                            NetWorkCallBack<Object> callBack) {
        // The start and end requests are built identically; only the RetrofitFactory method
        // differs.
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().orderStartByPassenger(params).compose(setThread()));
    }
    @Override
    public void orderEndByPassenger(Context context, Map<String, Object> params,
                            NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().orderEndByPassenger(params).compose(setThread()));
    }

    /**
     * Forwards the observer's success or failure to back and ignores both when back is null; back
     * is final so the anonymous class can capture it.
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
