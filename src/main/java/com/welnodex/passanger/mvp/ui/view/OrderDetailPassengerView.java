/*
 * Success and failure callbacks for loading an order's detail and for cancelling an order.
 * Failures pass the Throwable plus a flag marking network errors.
 */
package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.mvp.base.BaseView;

/*
* 乘客端有关订单的View
* */
public interface OrderDetailPassengerView extends BaseView {
    void getOrderDetailSuccess(Object object);
    void getOrderDetailFail(Throwable e, boolean isNetWorkError);
    void cancelOrderSuccess(Object object);
    void cancelOrderFail(Throwable e, boolean isNetWorkError);
}
