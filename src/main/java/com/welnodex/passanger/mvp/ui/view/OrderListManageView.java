/*
 * Callbacks for a managed order list screen. It loads the list itself, plus car types, drivers,
 * cars, running orders, outside companies and company use types. It also reports the results of
 * checking, dispatching or moving orders to an outside company. Unlike OrderDetailView, it has no
 * order detail, fee, flow-user, cancel or create callbacks.
 */
package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.mvp.base.BaseView;

/*
* 调度端有关订单的View
* */
public interface OrderListManageView extends BaseView {
    void getManageOrderListSuccess(Object object);
    void getManageOrderListFail(Throwable e, boolean isNetWorkError);
    void getCarTypesSuccess(Object object);
    void getCarTypesFail(Throwable e, boolean isNetWorkError);
    void getDriversSuccess(Object object);
    void getDriversFail(Throwable e, boolean isNetWorkError);
    void getCarsSuccess(Object object);
    void getCarsFail(Throwable e, boolean isNetWorkError);
    void orderToOutCompanySuccess(Object object);
    /**
     * This failure callback is named with the Failed suffix, matching OrderDetailView and
     * OrderDispatchView.
     */
    void orderToOutCompanyFailed(Throwable e, boolean isNetWorkError);
    void getRunOrderSuccess(Object object);
    void getRunOrderFail(Throwable e, boolean isNetWorkError);
    void getOutCompanyListSuccess(Object object);
    void getOutCompanyListFail(Throwable e, boolean isNetWorkError);
    void orderCheckSuccess(Object object);
    void orderCheckFail(Throwable e, boolean isNetWorkError);
    void orderDispatchSuccess(Object object);
    void orderDispatchFail(Throwable e, boolean isNetWorkError);
    void getCompanyUseTypesSuccess(Object object);
    void getCompanyUseTypesFail(Throwable e, boolean isNetWorkError);
}
