/*
 * Relays order-management requests from a screen to the model and routes each asynchronous result
 * back to one success or failure method on the attached view. Every public method passes its
 * Context and parameter map straight to the same-named model method, so the map's keys are set by
 * the caller and the model, not here. Callbacks look up the view when they fire rather than when
 * the request is made, and do nothing if getView() returns null then. Several requests share a
 * view callback pair: the four order-list queries all report through getManageOrderList*, and the
 * three dispatch calls through orderDispatch*.
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.model.OrderListManageModel;
import com.welnodex.passanger.mvp.model.OrderListManageModelImp;
import com.welnodex.passanger.mvp.ui.view.OrderListManageView;

import java.util.Map;

/**
 * The two type arguments tie this presenter to its view interface and model interface; the model
 * field and getView() used below are inherited from BasePresenter, since neither is declared here.
 */
public class OrderListManagePresenter extends BasePresenter<OrderListManageView, OrderListManageModel> {
    @Override
    protected OrderListManageModel getModel() {
        // Each call builds a fresh OrderListManageModelImp rather than returning a shared
        // instance.
        return new OrderListManageModelImp();
    }

    /**
     * History variant of the order-list query. Its results land on the same view methods as the
     * other three list queries, so the view cannot tell which query answered unless it tracks what
     * it last asked for.
     */
    public void getHisManageOrderList(Context context, Map<String, Object> params) {
        model.getHisManageOrderList(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                // The view is read again here because the callback runs after the request returns;
                // if it is null by then, the result is dropped with no retry.
                if (getView() != null) getView().getManageOrderListSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                // isNetWorkError is passed through unchanged, so the view can treat connectivity
                // failures apart from other errors.
                if (getView() != null) getView().getManageOrderListFail(ex, isNetWorkError);
            }
        });
    }

    /**
     * Same reporting path as getHisManageOrderList; only the model method called differs.
     */
    public void getOutHisManageOrderList(Context context, Map<String, Object> params) {
        model.getOutHisManageOrderList(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().getManageOrderListSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().getManageOrderListFail(ex, isNetWorkError);
            }
        });
    }

    /**
     * Non-history list query, again reporting through getManageOrderListSuccess and
     * getManageOrderListFail.
     */
    public void getManageOrderList(Context context, Map<String, Object> params) {
        model.getManageOrderList(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().getManageOrderListSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().getManageOrderListFail(ex, isNetWorkError);
            }
        });
    }

    /**
     * Fourth list query on the shared reporting path; a view that fires two of these at once
     * receives both results on the same methods in arrival order.
     */
    public void getOutManageOrderList(Context context, Map<String, Object> params) {
        model.getOutManageOrderList(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().getManageOrderListSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().getManageOrderListFail(ex, isNetWorkError);
            }
        });
    }

    /**
     * Has its own result pair, orderCheckSuccess and orderCheckFail, so its results never mix with
     * the list queries.
     */
    public void orderCheck(Context context, Map<String, Object> params) {
        model.orderCheck(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().orderCheckSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().orderCheckFail(ex, isNetWorkError);
            }
        });
    }

    /**
     * orderDispatch, orderOutCompDispatch and orderDispatchChange all end in orderDispatchSuccess
     * or orderDispatchFail, so code handling those must not assume which of the three produced a
     * result.
     */
    public void orderDispatch(Context context, Map<String, Object> params) {
        model.orderDispatch(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().orderDispatchSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().orderDispatchFail(ex, isNetWorkError);
            }
        });
    }

    /**
     * Second request on the shared dispatch result pair; only the model call differs from
     * orderDispatch.
     */
    public void orderOutCompDispatch(Context context, Map<String, Object> params) {
        model.orderOutCompDispatch(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().orderDispatchSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().orderDispatchFail(ex, isNetWorkError);
            }
        });
    }


    /**
     * Third request on the shared dispatch result pair.
     */
    public void orderDispatchChange(Context context, Map<String, Object> params) {
        model.orderDispatchChange(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().orderDispatchSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().orderDispatchFail(ex, isNetWorkError);
            }
        });
    }

    /**
     * From here on each request has its own dedicated success and failure method on the view.
     */
    public void getDrivers(Context context, Map<String, Object> params) {
        model.getDrivers(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().getDriversSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().getDriversFail(ex, isNetWorkError);
            }
        });
    }

    public void getCompanyUseTypes(Context context, Map<String, Object> params) {
        model.getCompanyUseTypes(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().getCompanyUseTypesSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().getCompanyUseTypesFail(ex, isNetWorkError);
            }
        });
    }

    public void getCars(Context context, Map<String, Object> params) {
        model.getCars(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().getCarsSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().getCarsFail(ex, isNetWorkError);
            }
        });
    }

    /**
     * The raw Object from the model is forwarded without inspection, as in every method of this
     * class.
     */
    public void getRunOrder(Context context, Map<String, Object> params) {
        model.getRunOrder(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().getRunOrderSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().getRunOrderFail(ex, isNetWorkError);
            }
        });
    }

    public void getOutCompanyList(Context context, Map<String, Object> params) {
        model.getOutCompanyList(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().getOutCompanyListSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().getOutCompanyListFail(ex, isNetWorkError);
            }
        });
    }

    public void getCarTypes(Context context, Map<String, Object> params) {
        model.getCarTypes(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().getCarTypesSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().getCarTypesFail(ex, isNetWorkError);
            }
        });
    }

    /**
     * Failure goes to orderToOutCompanyFailed, not a ...Fail name like the other methods, so the
     * view interface must use exactly that name.
     */
    public void orderToOutCompany(Context context, Map<String, Object> params) {
        model.orderToOutCompany(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().orderToOutCompanySuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().orderToOutCompanyFailed(ex, isNetWorkError);
            }
        });
    }

}
