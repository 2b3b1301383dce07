/*
 * Serves the order management list screen by sending each operation as a network request and
 * passing the reply to a callback. Every public method runs the caller's map through
 * addCommonParams and then addCompanyParams. It then fetches the same-named request Observable
 * from the RetrofitFactory singleton, composes setThread() onto it and hands it to
 * subscribeWithCallback. That helper subscribes a BaseObserver tied to the Context and forwards
 * success or failure to the callback when one is given. The dispatch, driver and vehicle methods
 * build their requests exactly as OrderDispatchModelImp does, so changing how one of them is built
 * means checking both classes.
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
 * No state of its own; all parameter and threading helpers come from BaseModelImp.
 */
public class OrderListManageModelImp extends BaseModelImp implements OrderListManageModel {

    /**
     * Current list request; parameters are merged in the same order as in every other method here,
     * common first, company second.
     */
    @Override
    public void getManageOrderList(Context context, Map<String, Object> params,
                                 NetWorkCallBack<Object> callBack) {
        // Both helpers run before the request is built, so the Retrofit call receives the map
        // returned by addCompanyParams.
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getManageOrderList(params).compose(setThread()));
    }

    @Override
    public void getOutManageOrderList(Context context, Map<String, Object> params,
                               NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getOutManageOrderList(params).compose(setThread()));
    }

    /**
     * getHisManageOrderList and getOutHisManageOrderList follow the same pattern as the two list
     * methods above and differ only in the RetrofitFactory request they call.
     */
    @Override
    public void getHisManageOrderList(Context context, Map<String, Object> params,
                               NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getHisManageOrderList(params).compose(setThread()));
    }

    @Override
    public void getOutHisManageOrderList(Context context, Map<String, Object> params,
                               NetWorkCallBack<Object> callBack) {
        params = addCompanyParams(addCommonParams(params));
        subscribeWithCallback(context, callBack, RetrofitFactory.getInstance().getOutHisManageOrderList(params).compose(setThread()));
    }

    /**
     * From here to the end, the methods duplicate OrderDispatchModelImp line for line, including
     * adding the company parameters.
     */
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
     * Copy of the helper in the other model classes: it subscribes a BaseObserver built from
     * context to the threaded Observable and forwards its result to back. back is declared final
     * so the anonymous observer can capture it; the method returns before any reply arrives.
     */
    private void subscribeWithCallback(Context context, final NetWorkCallBack<Object> back, Observable<Object> observable) {
        observable.subscribe(new BaseObserver<Object>(context){

            @Override
            protected void onSuccees(Object data) {
                // With a null callback the reply is discarded silently rather than raising an
                // error.
                if (back != null) {
                    back.onSuccees(data);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                // The failure and its isNetWorkError flag are forwarded untouched; nothing in this
                // class retries or maps the error.
                if (back != null) {
                    back.onFailure(e, isNetWorkError);
                }
            }
        });
    }

}
