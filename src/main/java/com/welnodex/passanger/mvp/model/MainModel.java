/*
 * Declares eleven callback-based network calls that share one shape: each takes a context, a
 * request parameter map and a NetWorkCallBack, returns nothing, and reports its outcome
 * asynchronously.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModel;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;

import java.util.Map;

/**
 * In MainModelImp, getUseCarTypes and the last four methods send common parameters only. The six
 * calls between them also add company parameters.
 */
public interface MainModel extends BaseModel {
    //获取企业的所有可用车型（目前是用车类型，不是车辆类型）
    void getUseCarTypes(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);

    /*====================================== 叫车相关 ===============================================*/
    //查询用户名下正在执行的订单
    void getOrderPrompt(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);

    /**
     * MainModelImp sends this with both common and company parameters added.
     */
    void getOrderDetailPerByP(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);

    /**
     * As with getOrderDetailPerByP, MainModelImp adds company parameters here as well as common
     * ones.
     */
    void getUserGroups(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);

    //获取企业信息
    void getCompanyInfo(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);

    //创建订单
    void createOrder(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);

    //查询时间预订的日期
    void getBookingTimes(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);

    /*=========================================退出登录、更新版本、获取车型规则================================================*/
    //退出登录
    void loginOut(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);

    //车型规则
    void vehicleRules(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);

    //更新版本
    void getVersion(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);

    //获取字典内容
    void getDictByName(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);
}
