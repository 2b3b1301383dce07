package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.mvp.base.BaseView;

/*
* 调度端有关订单的View
* */
public interface OrderDispatchView extends BaseView {
    /**
     * Declares the same callbacks as OrderDetailView plus the use-type pair, yet does not extend
     * it, so a change to one must be copied to the other by hand.
     */
    void getOrderDetailSuccess(Object object);
    void getOrderDetailFail(Throwable e, boolean success);
    void getUseCarTypesSuccess(Object object);
    void getUseCarTypesFail(Throwable e, boolean isAuth);
    void getCompanyUseTypesSuccess(Object object);
    void getCompanyUseTypesFail(Throwable e, boolean isAuth);
    void getCarTypesSuccess(Object object);
    void getCarTypesFail(Throwable e, boolean success);
    void getDriversSuccess(Object object);
    void getDriversFail(Throwable e, boolean success);
    void getCarsSuccess(Object object);
    void getCarsFail(Throwable e, boolean success);
    /**
     * The failure method here ends in Failed, not Fail.
     */
    void orderToOutCompanySuccess(Object object);
    void orderToOutCompanyFailed(Throwable e, boolean success);
    void getRunOrderSuccess(Object object);
    void getRunOrderFail(Throwable e, boolean success);
    void getUsersInOrderFlowSuccess(Object object);
    void getUsersInOrderFlowFail(Throwable e, boolean success);
    void getOutCompanyListSuccess(Object object);
    void getOutCompanyListFail(Throwable e, boolean success);
    void orderCheckSuccess(Object object);
    void orderCheckFail(Throwable e, boolean success);
    void queryFeeDetailSuccess(Object object);
    void queryFeeDetailFail(Throwable e, boolean success);
    void orderDispatchSuccess(Object object);
    void orderDispatchFail(Throwable e, boolean success);
    void cancelOrderSuccess(Object object);
    void cancelOrderFail(Throwable e, boolean success);
    void createOrderSuccess(Object object);
    void createOrderFail(Throwable e, boolean success);
}
