/*
 * Sends the user address read and update requests and passes each reply to a callback through
 * subscribeWithCallback, which subscribes a Context-bound BaseObserver to the threaded Observable.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModelImp;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.BaseObserver;
import com.welnodex.passanger.mvp.http.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Map;

public class SelectAddressModelImp extends BaseModelImp implements SelectAddressModel {

    @Override
    public void getUserAddr(Context context, Map<String, Object> params,
                                     NetWorkCallBack<Object> callBack) {
        // Only addCommonParams is applied; neither address request adds company parameters, unlike
        // the order and profile models.
        params = addCommonParams(params);
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getUserAddr(params).compose(setThread()));
    }
    @Override
    public void updateUserAddr(Context context, Map<String, Object> params,
                                NetWorkCallBack<Object> callBack) {
        params = addCommonParams(params);
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().updateUserAddr(params).compose(setThread()));
    }

    /**
     * Forwards success or failure to back when it is non-null; back is final so the anonymous
     * observer can capture it, and the method returns before any reply arrives.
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
