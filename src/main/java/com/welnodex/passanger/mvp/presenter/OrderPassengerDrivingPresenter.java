/*
 * Sends passenger start and end actions for an order to the model and forwards each result to the
 * matching success or failure method on the attached view. Both methods pass the caller's Context
 * and parameter map through unchanged, and each callback skips the view when getView() returns
 * null at the moment the result arrives.
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.model.OrderPassengerDrivingModel;
import com.welnodex.passanger.mvp.model.OrderPassengerDrivingModelImp;
import com.welnodex.passanger.mvp.ui.view.OrderPassengerDrivingView;

import java.util.Map;

public class OrderPassengerDrivingPresenter extends BasePresenter<OrderPassengerDrivingView, OrderPassengerDrivingModel> {
    @Override
    protected OrderPassengerDrivingModel getModel() {
        return new OrderPassengerDrivingModelImp();
    }

    /**
     * Reports only through orderStartByPassenger*, so its results never mix with the end
     * request's.
     */
    public void orderStartByPassenger(Context context, Map<String, Object> params) {
        model.orderStartByPassenger(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().orderStartByPassengerSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().orderStartByPassengerFail(ex, isNetWorkError);
            }
        });
    }

    /**
     * No ordering against orderStartByPassenger is enforced here; each call is sent on its own.
     */
    public void orderEndByPassenger(Context context, Map<String, Object> params) {
        model.orderEndByPassenger(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().orderEndByPassengerSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().orderEndByPassengerFail(ex, isNetWorkError);
            }
        });
    }

}
