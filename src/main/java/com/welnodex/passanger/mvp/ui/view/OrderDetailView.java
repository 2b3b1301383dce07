/*
 * Callbacks for an order detail screen. It reads order details, car types, drivers, cars, running
 * orders, users in the order flow, outside companies and fee details. It also reports the results
 * of actions: checking, dispatching, cancelling and creating orders, and moving an order to an
 * outside company. Results arrive as success and failure pairs with untyped Object payloads.
 */
package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.mvp.base.BaseView;

/*
* 调度端有关订单的View
* */
public interface OrderDetailView extends BaseView {
    void getOrderDetailSuccess(Object object);
    void getOrderDetailFail(Throwable e, boolean isNetWorkError);
    void getCarTypesSuccess(Object object);
    void getCarTypesFail(Throwable e, boolean isNetWorkError);
    void getDriversSuccess(Object object);
    void getDriversFail(Throwable e, boolean isNetWorkError);
    void getCarsSuccess(Object object);
    void getCarsFail(Throwable e, boolean isNetWorkError);
    void orderToOutCompanySuccess(Object object);
    /**
     * The failure callback for this request is named orderToOutCompanyFailed, not with the Fail
     * suffix used by the other failure callbacks in this interface.
     */
    void orderToOutCompanyFailed(Throwable e, boolean isNetWorkError);
    void getRunOrderSuccess(Object object);
    void getRunOrderFail(Throwable e, boolean isNetWorkError);
    void getUsersInOrderFlowSuccess(Object object);
    void getUsersInOrderFlowFail(Throwable e, boolean isNetWorkError);
    void getOutCompanyListSuccess(Object object);
    void getOutCompanyListFail(Throwable e, boolean isNetWorkError);
    void orderCheckSuccess(Object object);
    void orderCheckFail(Throwable e, boolean isNetWorkError);
    void queryFeeDetailSuccess(Object object);
    void queryFeeDetailFail(Throwable e, boolean isNetWorkError);
    void orderDispatchSuccess(Object object);
    void orderDispatchFail(Throwable e, boolean isNetWorkError);
    void cancelOrderSuccess(Object object);
    void cancelOrderFail(Throwable e, boolean isNetWorkError);
    void createOrderSuccess(Object object);
    void createOrderFail(Throwable e, boolean isNetWorkError);
    /**
     * These have the same signatures as the getCompanyUseTypes pair in MainView, OrderDispatchView
     * and OrderListManageView.
     */
    void getCompanyUseTypesSuccess(Object object);
    void getCompanyUseTypesFail(Throwable e, boolean isNetWorkError);
}
