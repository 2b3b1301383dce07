/*
 * Sends the passenger order list request and forwards the reply to a callback, building the
 * BaseObserver inline instead of through a shared helper.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModelImp;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.BaseObserver;
import com.welnodex.passanger.mvp.http.RetrofitFactory;

import java.util.Map;

public class OrderListModelImp extends BaseModelImp implements OrderListModel {
    /**
     * The map passes through addCommonParams and then addCompanyParams before the RetrofitFactory
     * request is built; back is final because the anonymous observer below captures it.
     */
    @Override
    public void getOrderListByPassenger(Context context, Map<String, Object> params,
                                 final NetWorkCallBack<Object> back) {
        params = addCompanyParams(addCommonParams(params));
        RetrofitFactory.getInstance().getOrderListByPassenger(params).compose(setThread())
                .subscribe(new BaseObserver<Object>(context){
                    @Override
                    protected void onSuccees(Object data) {
                        // A null callback means the reply is dropped; the failure path below
                        // handles a null callback the same way.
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
