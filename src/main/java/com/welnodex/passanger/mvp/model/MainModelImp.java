/*
 * Issues each MainModel request through the RetrofitFactory singleton with one repeated pattern.
 * Each method builds the parameter map, applies setThread via compose, and passes the observable
 * to subscribeWithCallback, which subscribes immediately and forwards the outcome to the caller's
 * callback. The six calls from getOrderPrompt through getBookingTimes pass the map through
 * addCompanyParams after addCommonParams. The other five stop after addCommonParams.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModelImp;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.BaseObserver;
import com.welnodex.passanger.mvp.http.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Map;

public class MainModelImp extends BaseModelImp implements MainModel {

    //获取企业的所有可用车型
    @Override
    public void getUseCarTypes(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        // getUseCarTypes sends common parameters only, unlike the six calls below, which also add
        // company parameters.
        Map<String, Object> paramsMap = addCommonParams(params);
        Observable<Object> observable = RetrofitFactory.getInstance().getUseCarTypes(paramsMap)
                .compose(setThread());
        // The request is only triggered by the subscribe inside subscribeWithCallback; without
        // that step nothing would be sent.
        subscribeWithCallback(context, callBack, observable);
    }

    /*====================================== 叫车相关 ===============================================*/
    @Override
    public void getOrderPrompt(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        // Common parameters are added first, then company parameters. Each step's returned map
        // feeds the next, and only the final map is sent.
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().getOrderPrompt(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    @Override
    public void getOrderDetailPerByP(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        // getUserGroups, getCompanyInfo, createOrder and getBookingTimes repeat this exact build.
        // There is no shared builder, so changing the parameter rule means editing each method
        // separately.
        Observable<Object> observable = RetrofitFactory.getInstance().getOrderDetailPerByP(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    @Override
    public void getUserGroups(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().getUserGroups(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    //获取企业信息
    @Override
    public void getCompanyInfo(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().getCompanyInfo(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    //创建订单
    @Override
    public void createOrder(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        Map<String, Object> paramsMap = addCommonParams(params);
        // createOrder uses the same common-then-company build. The success value is whatever
        // object the service returns, passed on untyped as Object.
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().createOrder(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    //查询时间预订的日期
    @Override
    public void getBookingTimes(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        Map<String, Object> paramsMap = addCommonParams(params);
        paramsMap = addCompanyParams(paramsMap);
        Observable<Object> observable = RetrofitFactory.getInstance().getBookingTimes(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    /*===============================退出登录、更新版本、获取车型规则、字典内容======================================*/
    //退出登录
    @Override
    public void loginOut(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        // loginOut and the three requests after it call addCommonParams but not addCompanyParams.
        Map<String, Object> paramsMap = addCommonParams(params);
        Observable<Object> observable = RetrofitFactory.getInstance().loginOut(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    //车型规则
    @Override
    public void vehicleRules(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        Map<String, Object> paramsMap = addCommonParams(params);
        Observable<Object> observable = RetrofitFactory.getInstance().vehicleRules(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    //更新版本
    @Override
    public void getVersion(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        Map<String, Object> paramsMap = addCommonParams(params);
        Observable<Object> observable = RetrofitFactory.getInstance().getVersion(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }

    //获取字典内容
    @Override
    public void getDictByName(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        Map<String, Object> paramsMap = addCommonParams(params);
        Observable<Object> observable = RetrofitFactory.getInstance().getDictByName(paramsMap)
                .compose(setThread());
        subscribeWithCallback(context, callBack, observable);
    }


    /**
     * Every public method shares this helper. It subscribes a BaseObserver built with the caller's
     * context and maps that observer's two hooks onto the callback.
     */
    private void subscribeWithCallback(Context context, final NetWorkCallBack<Object> callBack, Observable<Object> observable) {
        // subscribe(Observer) returns nothing, so this class keeps no handle to cancel the
        // request.
        observable.subscribe(new BaseObserver<Object>(context) {
            @Override
            protected void onSuccees(Object obj) {
                // The null check makes the callback optional; with null, the response is discarded
                // and no error is raised.
                if (callBack != null)
                    callBack.onSuccees(obj);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                // The error and its isNetWorkError flag are forwarded exactly as BaseObserver
                // supplies them.
                if (callBack != null)
                    callBack.onFailure(e, isNetWorkError);
            }
        });
    }
}
