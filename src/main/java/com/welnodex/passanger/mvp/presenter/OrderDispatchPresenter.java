/*
 * Drives the dispatch screen, forwarding each request's Context and parameter map to an
 * OrderDispatchModel and passing the asynchronous result to the attached OrderDispatchView. Each
 * method wraps one model call in an anonymous NetWorkCallBack whose success and failure branches
 * call a matching view method, only when getView() is non-null. Its requests largely repeat the
 * dispatch, driver, car and outside-company calls of OrderDetailPresenter, add getUseCarTypes, and
 * leave out order creation, detail, fee, cancel and check requests.
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.model.OrderDispatchModel;
import com.welnodex.passanger.mvp.model.OrderDispatchModelImp;
import com.welnodex.passanger.mvp.ui.view.OrderDispatchView;

import java.util.Map;

public class OrderDispatchPresenter extends BasePresenter<OrderDispatchView,OrderDispatchModel> {
    /**
     * Gives this presenter an OrderDispatchModelImp, newly created on each call, as its
     * OrderDispatchModel.
     */
    @Override
    protected OrderDispatchModel getModel() {
        return new OrderDispatchModelImp();
    }

    /**
     * Shares orderDispatchSuccess and orderDispatchFail with orderOutCompDispatch and
     * orderDispatchChange, so all three dispatch variants look the same to the view.
     */
    public void orderDispatch(Context context, Map<String, Object> map) {
        model.orderDispatch(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                // A null view means the screen is no longer attached, so the late result is
                // dropped rather than causing a NullPointerException.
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
     * Routes the outside-company dispatch through the same view callbacks as a plain dispatch.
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
     * Changing an existing dispatch also reports through orderDispatchSuccess and
     * orderDispatchFail, so the view needs its own state to tell a change from a new dispatch.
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
     * Loads drivers for assignment; the response object reaches getDriversSuccess unconverted.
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
     * Use car types are fetched only by this presenter and reported via getUseCarTypesSuccess or
     * getUseCarTypesFail.
     */
    public void getUseCarTypes(Context context, Map<String, Object> map) {
        model.getUseCarTypes(context, map, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object o) {
                if (getView() != null) {
                    getView().getUseCarTypesSuccess(o);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                if (getView() != null) {
                    getView().getUseCarTypesFail(throwable, isNetWorkError);
                }
            }
        });
    }

    /**
     * Loads company use types and returns them via getCompanyUseTypesSuccess or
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
        // The car list query carries only what the caller placed in the map.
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
     * Loads outside companies and returns them via getOutCompanyListSuccess or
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
     * Failure is reported through orderToOutCompanyFailed, whose name differs from the "Fail"
     * pattern of the other view callbacks.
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
        // Fetches the run order through this presenter's own model and reports via
        // getRunOrderSuccess or getRunOrderFail, skipping both when the view is detached.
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
