/*
 * Drives the main screen's server calls: ordering, logout, version check, dictionary lookups,
 * company and vehicle data, and booking windows. Each public method follows one pattern. It passes
 * the context and parameter map to a model method with a NetWorkCallBack, and when the response
 * arrives it calls the view's matching Success or Fail method if getView() is still non-null. The
 * requests are independent of one another. All except getCompanyUseTypes go through the model
 * field built by getModel().
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.model.MainModel;
import com.welnodex.passanger.mvp.model.MainModelImp;
import com.welnodex.passanger.mvp.model.OrderDetailModelImp;
import com.welnodex.passanger.mvp.ui.view.MainView;

import java.util.Map;

public class MainPresenter extends BasePresenter<MainView, MainModel> {

    @Override
    protected MainModel getModel() {
        return new MainModelImp();
    }

    public void getCompanyUseTypes(Context mContext, Map<String, Object> params) {
        // Company use types come from a fresh OrderDetailModelImp created for this single call,
        // not from MainModel. Changes to MainModelImp therefore do not affect this request.
        new OrderDetailModelImp().getCompanyUseTypes(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                if (getView() != null) {
                    getView().getCompanyUseTypesSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                // As in every other failure path here, the throwable and netWork flag are handed
                // over unchanged, so any error message or retry decision is made by the view.
                if (getView() != null) {
                    getView().getCompanyUseTypesFail(throwable, netWork);
                }
            }
        });
    }

    public void getOrderPrompt(Context mContext, Map<String, Object> params) {
        // The prompt result reaches getOrderPromptSuccess as an untyped Object; the view decides
        // how to read it.
        model.getOrderPrompt(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                if (getView() != null) {
                    getView().getOrderPromptSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().getOrderPromptFail(throwable, netWork);
                }
            }
        });
    }

    public void getOrderDetailPerByP(Context mContext, Map<String, Object> params) {
        // The params map alone selects which order detail is returned, because the presenter
        // forwards it without adding keys.
        model.getOrderDetailPerByP(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                if (getView() != null) {
                    getView().getOrderDetailPerByPSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().getOrderDetailPerByPFail(throwable, netWork);
                }
            }
        });
    }

    /**
     * 呼叫
     *
     * @param mContext
     * @param params
     */
    public void createOrder(Context mContext, Map<String, Object> params) {
        // Calling this twice sends two order requests, because nothing here blocks a repeat while
        // one is still pending. Any guard against double submission has to live in the caller.
        model.createOrder(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                if (getView() != null) {
                    getView().createOrderSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().createOrderFail(throwable, netWork);
                }
            }
        });
    }

    public void getUserGroups(Context mContext, Map<String, Object> params) {
        // The user-group result is delivered as an Object, so the view must cast it to whatever
        // type the model produces.
        model.getUserGroups(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                if (getView() != null) {
                    getView().getUserGroupsSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().getUserGroupsFail(throwable, netWork);
                }
            }
        });
    }

    /**
     * 退出
     *
     * @param mContext
     * @param params
     */
    public void loginOut(Context mContext, Map<String, Object> params) {
        // Only the request and its outcome are handled here; the presenter holds no state of its
        // own to reset, and the view learns the result through loginOutSuccess or loginOutFail.
        model.loginOut(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                if (getView() != null) {
                    getView().loginOutSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().loginOutFail(throwable, netWork);
                }
            }
        });
    }

    /**
     * 获取车辆的规则
     *
     * @param mContext
     * @param params
     */
    public void vehicleRules(Context mContext, Map<String, Object> params) {
        // The params map is forwarded as given, so which vehicle's rules come back depends
        // entirely on the keys the caller supplies.
        model.vehicleRules(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                if (getView() != null) {
                    getView().vehicleRulesSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().vehicleRulesFail(throwable, netWork);
                }
            }
        });
    }

    /**
     * 获取版本
     *
     * @param mContext
     * @param params
     */
    public void getVersion(Context mContext, Map<String, Object> params) {
        // The version result goes to getVersionSuccess as an Object, so comparing it with the
        // installed version happens in the view, not here.
        model.getVersion(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                if (getView() != null) {
                    getView().getVersionSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().getVersionFail(throwable, netWork);
                }
            }
        });
    }

    public void getDictByName(Context mContext, Map<String, Object> params) {
        // The dictionary name to look up travels inside params, which is passed to the model
        // without change.
        model.getDictByName(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                if (getView() != null) {
                    getView().getDictByNameSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().getDictByNameFail(throwable, netWork);
                }
            }
        });
    }

    /**
     * 获取用车模式
     *
     * @param mContext
     * @param params
     */
    public void getUseCarTypes(Context mContext, Map<String, Object> params) {
        // A failure reaches getUseCarTypesFail with the same netWork flag the model reported, so
        // the view can treat connection errors separately.
        model.getUseCarTypes(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                if (getView() != null) {
                    getView().getUseCarTypesSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().getUseCarTypesFail(throwable, netWork);
                }
            }
        });
    }

    public void getCompanyInfo(Context mContext, Map<String, Object> params) {
        // Company info follows the shared pattern: the result arrives asynchronously and is
        // dropped if no view is attached by then.
        model.getCompanyInfo(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                if (getView() != null) {
                    getView().getCompanyInfoSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().getCompanyInfoFail(throwable, netWork);
                }
            }
        });
    }

    /**
     * 获取预订区间
     *
     * @param mContext
     * @param params
     */
    public void getBookingTimes(Context mContext, Map<String, Object> params) {
        model.getBookingTimes(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                if (getView() != null) {
                    // Unlike the other callbacks, this one casts the result to BaseResponse before
                    // it reaches the view. A response body of any other type throws
                    // ClassCastException inside the callback.
                    getView().getBookingTimesSuccess((BaseResponse) object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().getBookingTimesFail(throwable, netWork);
                }
            }
        });
    }
}
