/*
 * Fetches an order's details and cancels orders for the passenger order screen, each through
 * OrderDetailPassengerModelImp. Both requests run asynchronously. Their results go to the view's
 * matching Success or Fail method, and are dropped if getView() is null when they arrive.
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.model.OrderDetailPassengerModel;
import com.welnodex.passanger.mvp.model.OrderDetailPassengerModelImp;
import com.welnodex.passanger.mvp.ui.view.OrderDetailPassengerView;

import java.util.Map;

public class OrderDetailPassengerPresenter extends BasePresenter<OrderDetailPassengerView, OrderDetailPassengerModel> {
    @Override
    protected OrderDetailPassengerModel getModel() {
        return new OrderDetailPassengerModelImp();
    }

    public void getOrderDetail(Context mContext, Map<String, Object> params) {
        // The order to fetch is identified solely by params; the presenter passes the map through
        // as given.
        model.getOrderDetail(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                // The detail arrives as an untyped Object, so the view decides how to parse it.
                if (getView() != null) {
                    getView().getOrderDetailSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().getOrderDetailFail(throwable, netWork);
                }
            }
        });
    }

    public void cancelOrder(Context mContext, Map<String, Object> params) {
        // Cancelling and fetching details are independent requests. A successful cancel does not
        // reload the order detail by itself, so showing updated data takes a separate
        // getOrderDetail call.
        model.cancelOrder(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                // The cancel result reaches cancelOrderSuccess only while a view is attached; if
                // none is attached, the outcome is not kept anywhere.
                if (getView() != null) {
                    getView().cancelOrderSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().cancelOrderFail(throwable, netWork);
                }
            }
        });
    }
}
