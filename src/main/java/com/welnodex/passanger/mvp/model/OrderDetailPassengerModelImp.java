/*
 * Sends getOrderDetail and cancelOrder through the RetrofitFactory singleton. Each map is built
 * with addCommonParams, then addCompanyParams, and setThread is applied before
 * subscribeWithCallback subscribes and passes the result on to the optional callback. It issues
 * the same RetrofitFactory requests, with the same parameter steps, as the matching methods in
 * OrderDetailModelImp.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModelImp;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.BaseObserver;
import com.welnodex.passanger.mvp.http.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Map;

public class OrderDetailPassengerModelImp extends BaseModelImp implements OrderDetailPassengerModel {
    @Override
    public void getOrderDetail(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        Map<String, Object> paramsMap = addCommonParams(params);
        // The company step runs on the map returned by the common step; reversing or dropping a
        // step changes what is sent.
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().getOrderDetail(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    //取消订单
    @Override
    public void cancelOrder(Context context, Map<String, Object> params, NetWorkCallBack<Object> back) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().cancelOrder(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, back, observable);
    }

    /**
     * Same helper as in the other model classes: subscribing starts the request, and a null
     * callBack drops both outcomes.
     */
    private void subscribeWithCallback(Context context, final NetWorkCallBack<Object> callBack, Observable<Object> observable) {
        observable.subscribe(new BaseObserver<Object>(context) {
            @Override
            protected void onSuccees(Object obj) {
                if (callBack != null)
                    callBack.onSuccees(obj);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                if (callBack != null)
                    callBack.onFailure(e, isNetWorkError);
            }
        });
    }

}
