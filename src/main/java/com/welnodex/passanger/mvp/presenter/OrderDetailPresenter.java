/*
 * Acts as the presenter for an order-detail screen: each public method passes the caller's Context
 * and parameter map to a model request and hands the asynchronous result back to the attached
 * OrderDetailView. Every request is answered through an anonymous NetWorkCallBack whose onSuccees
 * and onFailure forward to a matching pair of view methods, and both skip the call when no view is
 * attached. Most requests go through the inherited model field. createOrder is the exception and
 * uses its own MainModelImp. Several requests share one pair of view callbacks, so the view cannot
 * tell from the callback alone which of those requests answered.
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.model.MainModelImp;
import com.welnodex.passanger.mvp.model.OrderDetailModel;
import com.welnodex.passanger.mvp.model.OrderDetailModelImp;
import com.welnodex.passanger.mvp.ui.view.OrderDetailView;

import java.util.Map;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView,OrderDetailModel> {
    /**
     * Supplies an OrderDetailModelImp, built new on every call, as the OrderDetailModel
     * implementation for this presenter.
     */
    @Override
    protected OrderDetailModel getModel() {
        return new OrderDetailModelImp();
    }

    /**
     * Creates an order through a MainModelImp constructed on the spot instead of the inherited
     * model, so order creation does not depend on what OrderDetailModel offers; the map is
     * forwarded without being read or changed here.
     */
    public void createOrder(Context context, Map<String, Object> map) {
        new MainModelImp().createOrder(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                // Results arrive asynchronously and can come back after the view is gone; when
                // getView() is null the result is simply dropped instead of throwing a
                // NullPointerException.
                if (getView() != null) {
                    getView().createOrderSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().createOrderFail(throwable, isNetWorkError);
                }
            }
        });
    }

    /**
     * Loads the order detail through the model and reports back via getOrderDetailSuccess or
     * getOrderDetailFail.
     */
    public void getOrderDetail(Context context, Map<String, Object> map) {
        model.getOrderDetail(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().getOrderDetailSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().getOrderDetailFail(throwable, isNetWorkError);
                }
            }
        });
    }

    /**
     * Uses a different model request from getOrderDetail but reports through the same
     * getOrderDetailSuccess and getOrderDetailFail, so the view handles both kinds of detail with
     * one code path. If both requests are in flight, whichever finishes last is what the view ends
     * up with.
     */
    public void getOutOrderDetail(Context context, Map<String, Object> map) {
        model.getOutOrderDetail(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().getOrderDetailSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().getOrderDetailFail(throwable, isNetWorkError);
                }
            }
        });
    }

    /**
     * Fetches the fee breakdown; the raw response object is passed to queryFeeDetailSuccess
     * untouched and any parsing is left to the view.
     */
    public void queryFeeDetail(Context context, Map<String, Object> map) {
        model.queryFeeDetail(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().queryFeeDetailSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().queryFeeDetailFail(throwable, isNetWorkError);
                }
            }
        });
    }

    /**
     * Sends the cancellation and leaves any refresh of the displayed order to the view's
     * cancelOrderSuccess handler.
     */
    public void cancelOrder(Context context, Map<String, Object> map) {
        model.cancelOrder(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().cancelOrderSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().cancelOrderFail(throwable, isNetWorkError);
                }
            }
        });
    }

    /**
     * Requests the users involved in the order's flow and returns them via
     * getUsersInOrderFlowSuccess or getUsersInOrderFlowFail.
     */
    public void getUsersInOrderFlow(Context context, Map<String, Object> map) {
        model.getUsersInOrderFlow(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().getUsersInOrderFlowSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().getUsersInOrderFlowFail(throwable, isNetWorkError);
                }
            }
        });
    }

    /**
     * Submits the order check and reports through orderCheckSuccess or orderCheckFail.
     */
    public void orderCheck(Context context, Map<String, Object> map) {
        model.orderCheck(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().orderCheckSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().orderCheckFail(throwable, isNetWorkError);
                }
            }
        });
    }

    /**
     * First of three dispatch requests (with orderOutCompDispatch and orderDispatchChange) that
     * all report through orderDispatchSuccess and orderDispatchFail.
     */
    public void orderDispatch(Context context, Map<String, Object> map) {
        model.orderDispatch(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().orderDispatchSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().orderDispatchFail(throwable, isNetWorkError);
                }
            }
        });
    }

    /**
     * Calls the model's orderOutCompDispatch but answers through the shared orderDispatchSuccess
     * and orderDispatchFail, so the view must remember which dispatch it started if it needs to
     * react differently.
     */
    public void orderOutCompDispatch(Context context, Map<String, Object> map) {
        model.orderOutCompDispatch(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().orderDispatchSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().orderDispatchFail(throwable, isNetWorkError);
                }
            }
        });
    }

    /**
     * Also reports through the shared dispatch callbacks, like the two dispatch methods above.
     */
    public void orderDispatchChange(Context context, Map<String, Object> map) {
        model.orderDispatchChange(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().orderDispatchSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().orderDispatchFail(throwable, isNetWorkError);
                }
            }
        });
    }


    /**
     * Loads the driver list and returns it via getDriversSuccess or getDriversFail.
     */
    public void getDrivers(Context context, Map<String, Object> map) {
        model.getDrivers(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().getDriversSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().getDriversFail(throwable, isNetWorkError);
                }
            }
        });
    }


    /**
     * Loads the company use types and returns them via getCompanyUseTypesSuccess or
     * getCompanyUseTypesFail.
     */
    public void getCompanyUseTypes(Context context, Map<String, Object> map) {
        model.getCompanyUseTypes(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().getCompanyUseTypesSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().getCompanyUseTypesFail(throwable, isNetWorkError);
                }
            }
        });
    }

    // 获取车辆列表
    public void getCars(Context context, Map<String, Object> map) {
        // Any filter for the car list is whatever the caller put in the map; nothing is added
        // here.
        model.getCars(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if(getView() != null) {
                    getView().getCarsSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().getCarsFail(throwable, isNetWorkError);
                }
            }
        });
    }


    /**
     * Loads the list of outside companies and returns it via getOutCompanyListSuccess or
     * getOutCompanyListFail.
     */
    public void getOutCompanyList(Context context, Map<String, Object> map) {
        model.getOutCompanyList(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().getOutCompanyListSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().getOutCompanyListFail(throwable, isNetWorkError);
                }
            }
        });
    }

    /**
     * Hands the order to an outside company; note that the failure callback here is
     * orderToOutCompanyFailed, not the "Fail" suffix used by the other view methods.
     */
    public void orderToOutCompany(Context context, Map<String, Object> map) {
        model.orderToOutCompany(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().orderToOutCompanySuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().orderToOutCompanyFailed(throwable, isNetWorkError);
                }
            }
        });
    }


    /**
     * Loads car types and returns them via getCarTypesSuccess or getCarTypesFail.
     */
    public void getCarTypes(Context context, Map<String, Object> map) {
        model.getCarTypes(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().getCarTypesSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().getCarTypesFail(throwable, isNetWorkError);
                }
            }
        });
    }

    // 获取运单信息
    public void getRunOrder(Context context, Map<String, Object> map) {
        // Result goes to getRunOrderSuccess, and errors with the network flag go to
        // getRunOrderFail.
        model.getRunOrder(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().getRunOrderSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().getRunOrderFail(throwable, isNetWorkError);
                }
            }
        });
    }
}
