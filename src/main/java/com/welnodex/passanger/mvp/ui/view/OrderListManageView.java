package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.mvp.base.BaseView;

/*
* 调度端有关订单的View
* */
public interface OrderListManageView extends BaseView {
    /**
     * Order list management callbacks; this is a subset of the dispatch callbacks with a list load
     * in place of the detail load.
     */
    void getManageOrderListSuccess(Object object);
    void getManageOrderListFail(Throwable e, boolean success);
    void getCarTypesSuccess(Object object);
    void getCarTypesFail(Throwable e, boolean success);
    void getDriversSuccess(Object object);
    void getDriversFail(Throwable e, boolean success);
    void getCarsSuccess(Object object);
    void getCarsFail(Throwable e, boolean success);
    /**
     * Named Failed, matching the other dispatcher views.
     */
    void orderToOutCompanySuccess(Object object);
    void orderToOutCompanyFailed(Throwable e, boolean success);
    void getRunOrderSuccess(Object object);
    void getRunOrderFail(Throwable e, boolean success);
    void getOutCompanyListSuccess(Object object);
    void getOutCompanyListFail(Throwable e, boolean success);
    void orderCheckSuccess(Object object);
    void orderCheckFail(Throwable e, boolean success);
    void orderDispatchSuccess(Object object);
    void orderDispatchFail(Throwable e, boolean success);
    void getCompanyUseTypesSuccess(Object object);
    void getCompanyUseTypesFail(Throwable e, boolean isAuth);
}
