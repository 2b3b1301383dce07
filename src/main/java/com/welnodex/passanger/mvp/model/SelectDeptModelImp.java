/*
 * Sends the user group search request and passes the reply to a callback via a BaseObserver bound
 * to the given Context.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModelImp;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.BaseObserver;
import com.welnodex.passanger.mvp.http.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Map;

public class SelectDeptModelImp extends BaseModelImp implements SelectDeptModel {

    @Override
    public void searchUserGroup(Context context, Map<String, Object> params,
                                                    NetWorkCallBack<Object> callBack) {
        // Only the common parameters are added before the search; no company parameters are merged
        // here.
        params = addCommonParams(params);
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().searchUserGroup(params).compose(setThread()));
    }

    /**
     * Same relay as in the other model classes: a null back drops the outcome; otherwise the
     * success data, or the failure with its isNetWorkError flag, is passed straight on.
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
