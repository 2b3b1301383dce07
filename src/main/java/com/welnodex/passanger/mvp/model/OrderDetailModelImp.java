/*
 * Sends every OrderDetailModel request through the RetrofitFactory singleton with one repeated
 * pattern: addCommonParams, usually addCompanyParams next, then the setThread transformer via
 * compose. subscribeWithCallback then subscribes at once and passes the result on to an optional
 * callback. queryFeeDetail is the only method that skips addCompanyParams. Each method builds and
 * sends its request on its own, and the class keeps no fields.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModelImp;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.BaseObserver;
import com.welnodex.passanger.mvp.http.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Map;

public class OrderDetailModelImp extends BaseModelImp implements OrderDetailModel {
    @Override
    public void getOrderDetail(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        // Each step's returned map feeds the next, and only the final paramsMap is sent. Every
        // method that uses both steps keeps the common-then-company order.
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().getOrderDetail(paramsMap)
                .compose(setThread());
        // The subscribe inside subscribeWithCallback is what triggers the call. The method itself
        // returns nothing, so results arrive only through callBack.
        subscribeWithCallback(context, callBack, observable);
    }
    @Override
    public void getOutOrderDetail(Context context, Map<String, Object> params, NetWorkCallBack<Object> back) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().getOrderDetail(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, back, observable);
    }

    //费用明细
    @Override
    public void queryFeeDetail(Context context, Map<String, Object> params, NetWorkCallBack<Object> back) {
        // Fee details send only the common parameters; adding addCompanyParams here would change
        // what is sent.
        Map<String, Object> paramsMap = addCommonParams(params);
        Observable<Object> observable = RetrofitFactory.getInstance().queryFeeDetail(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, back, observable);
    }

    //取消订单
    @Override
    public void cancelOrder(Context context, Map<String, Object> params, NetWorkCallBack<Object> back) {
        // The outcome of the cancellation is reported only through back, and a null back makes it
        // fire-and-forget.
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().cancelOrder(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, back, observable);
    }

    //查询订单审批调度相关人员信息
    @Override
    public void getUsersInOrderFlow(Context context, Map<String, Object> params, NetWorkCallBack<Object> back) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().getUsersInOrderFlow(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, back, observable);
    }

    //订单审批
    @Override
    public void orderCheck(Context context, Map<String, Object> params, NetWorkCallBack<Object> back) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);

        // The parameter map is not inspected here; whatever params holds is sent after the two
        // additions.
        Observable<Object> observable = RetrofitFactory.getInstance().orderCheck(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, back, observable);
    }

    //订单调度
    @Override
    public void orderDispatch(Context context, Map<String, Object> params, NetWorkCallBack<Object> back) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        // Dispatch inputs come entirely from params; this method only adds the common and company
        // parameters on top.
        Observable<Object> observable = RetrofitFactory.getInstance().orderDispatch(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, back, observable);
    }

    //外调订单调度
    @Override
    public void orderOutCompDispatch(Context context, Map<String, Object> params, NetWorkCallBack<Object> back) {
        // orderOutCompDispatch and orderDispatchChange each call their own RetrofitFactory method
        // but build parameters the same way as orderDispatch.
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().orderOutCompDispatch(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, back, observable);
    }

    //订单调度转单
    @Override
    public void orderDispatchChange(Context context, Map<String, Object> params, NetWorkCallBack<Object> back) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().orderDispatchChange(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, back, observable);
    }

    //查询车队下的所有司机
    @Override
    public void getDrivers(Context context, Map<String, Object> params, NetWorkCallBack<Object> back) {
        // The driver, car, run-order and car-type queries all use this build and differ only in
        // the RetrofitFactory method they call.
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().getDrivers(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, back, observable);
    }

    //获取使用时间筛选的车辆类型
    @Override
    public void getCompanyUseTypes(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().getCompanyUseTypes(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    //运行车辆
    @Override
    public void getCars(Context context, Map<String, Object> params, NetWorkCallBack<Object> back) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().getCars(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, back, observable);
    }

    //运行订单数
    @Override
    public void getRunOrder(Context context, Map<String, Object> params, NetWorkCallBack<Object> back) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().getRunOrder(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, back, observable);
    }

    /**
     * The interface declares getCarTypes and getCompanyUseTypes separately. Each maps to its own
     * RetrofitFactory method, with the same parameter handling.
     */
    @Override
    public void getCarTypes(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().getCarTypes(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    //获取合作公司
    @Override
    public void getOutCompanyList(Context context, Map<String, Object> params, NetWorkCallBack<Object> back) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().getOutCompanyList(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, back, observable);
    }

    //订单转发外调
    @Override
    public void orderToOutCompany(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        // As with every method here, calling this twice sends two independent requests, since the
        // class keeps no record of requests in flight.
        Observable<Object> observable = RetrofitFactory.getInstance().orderToOutCompany(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    /**
     * All sixteen public methods share this helper. It subscribes a BaseObserver built with the
     * caller's context and forwards that observer's two hooks to the callback. subscribe(Observer)
     * returns void, so no handle to cancel the request is kept here.
     */
    private void subscribeWithCallback(Context context, final NetWorkCallBack<Object> callBack, Observable<Object> observable) {
        // Each call creates a new BaseObserver, so no observer is shared between concurrent
        // requests.
        observable.subscribe(new BaseObserver<Object>(context) {
            @Override
            protected void onSuccees(Object obj) {
                // A null callback is accepted; the success value is then discarded.
                if (callBack != null)
                    callBack.onSuccees(obj);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                // The error and its isNetWorkError flag are forwarded unchanged, leaving the
                // caller to decide how to report failures.
                if (callBack != null)
                    callBack.onFailure(e, isNetWorkError);
            }
        });
    }

}
