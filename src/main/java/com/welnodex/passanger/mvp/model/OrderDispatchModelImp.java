/*
 * Sends order dispatch requests to the server and relays each reply to a caller-supplied callback.
 * Each public method runs the caller's parameter map through addCommonParams, and most also
 * through addCompanyParams. It then gets the matching Observable from the RetrofitFactory
 * singleton, applies the setThread() transformer and passes the stream to subscribeWithCallback.
 * That helper subscribes a BaseObserver bound to the Context and forwards success or failure to
 * the NetWorkCallBack unless the callback is null. Methods return as soon as the request is
 * subscribed, so results reach the caller only through the callback.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModelImp;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.BaseObserver;
import com.welnodex.passanger.mvp.http.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Declares no fields; the parameter helpers and the setThread() transformer it relies on are
 * inherited from BaseModelImp.
 */
public class OrderDispatchModelImp extends BaseModelImp implements OrderDispatchModel {

    @Override
    public void getOrderDetail(Context context, Map<String, Object> params,
                                 NetWorkCallBack<Object> callBack) {
        // addCommonParams runs first and its result is the input to addCompanyParams; the map the
        // second call returns, which need not be the caller's instance, is the one sent with the
        // request.
        params = addCompanyParams(addCommonParams(params));
        // Every method below repeats the same three steps: RetrofitFactory request,
        // compose(setThread()), subscribeWithCallback. A new request should follow them so its
        // replies take the same path.
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getOrderDetail(params).compose(setThread()));
    }

    @Override
    public void getOutOrderDetail(Context context, Map<String, Object> params,
                               NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getOrderDetail(params).compose(setThread()));
    }

    /**
     * Only addCommonParams is applied here, so unlike most methods in this class the fee request
     * goes out without the company parameters.
     */
    @Override
    public void queryFeeDetail(Context context, Map<String, Object> params,
                               NetWorkCallBack<Object> callBack) {
        params = addCommonParams(params);
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().queryFeeDetail(params).compose(setThread()));
    }

    @Override
    public void cancelOrder(Context context, Map<String, Object> params,
                            NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().cancelOrder(params).compose(setThread()));
    }

    @Override
    public void getUsersInOrderFlow(Context context, Map<String, Object> params,
                                    NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getUsersInOrderFlow(params).compose(setThread()));
    }

    @Override
    public void orderCheck(Context context, Map<String, Object> params,
                           NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().orderCheck(params).compose(setThread()));
    }

    @Override
    public void orderDispatch(Context context, Map<String, Object> params,
                                    NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().orderDispatch(params).compose(setThread()));
    }

    @Override
    public void orderOutCompDispatch(Context context, Map<String, Object> params,
                              NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().orderOutCompDispatch(params).compose(setThread()));
    }

    @Override
    public void orderDispatchChange(Context context, Map<String, Object> params,
                              NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().orderDispatchChange(params).compose(setThread()));
    }

    @Override
    public void getDrivers(Context context, Map<String, Object> params,
                                      NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getDrivers(params).compose(setThread()));
    }

    /**
     * This method also skips addCompanyParams, whereas getCarTypes and getCompanyUseTypes below
     * add both sets of parameters.
     */
    @Override
    public void getUseCarTypes(Context context, Map<String, Object> params,
                            NetWorkCallBack<Object> callBack) {
        params = addCommonParams(params);
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getUseCarTypes(params).compose(setThread()));
    }

    @Override
    public void getCompanyUseTypes(Context context, Map<String, Object> params,
                              NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getCompanyUseTypes(params).compose(setThread()));
    }

    @Override
    public void getCars(Context context, Map<String, Object> params,
                              NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getCars(params).compose(setThread()));
    }

    @Override
    public void getRunOrder(Context context, Map<String, Object> params,
                              NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getRunOrder(params).compose(setThread()));
    }

    @Override
    public void getCarTypes(Context context, Map<String, Object> params,
                            NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getCarTypes(params).compose(setThread()));
    }

    @Override
    public void getOutCompanyList(Context context, Map<String, Object> params,
                            NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getOutCompanyList(params).compose(setThread()));
    }

    @Override
    public void orderToOutCompany(Context context, Map<String, Object> params,
                            NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().orderToOutCompany(params).compose(setThread()));
    }

    /**
     * Common end point for every request method: it subscribes an anonymous BaseObserver built
     * with the given Context, whose onSuccees and onFailure overrides pass results to back. back
     * is final so the anonymous class can capture it. Nothing is returned, so the only link to the
     * outcome is the callback.
     */
    private void subscribeWithCallback(Context context, final NetWorkCallBack<Object> back, Observable<Object> observable) {
        observable.subscribe(new BaseObserver<Object>(context){

            @Override
            protected void onSuccees(Object data) {
                // A null callback is accepted: the reply is then received and dropped without any
                // error.
                if (back != null) {
                    back.onSuccees(data);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                // The throwable and the isNetWorkError flag are forwarded as given, so the caller
                // decides how to report them; with a null callback the failure goes nowhere from
                // this class.
                if (back != null) {
                    back.onFailure(e, isNetWorkError);
                }
            }
        });
    }

}
