/*
 * Declares sixteen callback-based order operations that share one signature shape: a context, a
 * request parameter map and a NetWorkCallBack, with no return value. OrderDetailModelImp
 * implements it by sending each call through RetrofitFactory.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModel;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;

import java.util.Map;

public interface OrderDetailModel extends BaseModel {
    //订单详情
    void getOrderDetail(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    void getOutOrderDetail(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    /**
     * In OrderDetailModelImp, this is the only method that adds common parameters without company
     * parameters.
     */
    void queryFeeDetail(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);
    //取消订单
    void cancelOrder(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    /**
     * OrderDetailModelImp adds both common and company parameters here, as it does for every
     * method except queryFeeDetail.
     */
    void getUsersInOrderFlow(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    //订单审批
    void orderCheck(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    //订单调度
    void orderDispatch(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    //外调订单调度
    void orderOutCompDispatch(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    //调度人转单
    void orderDispatchChange(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    //运行订单数
    void getRunOrder(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    /**
     * Results for this and the other queries arrive as an untyped Object, so callers must cast or
     * parse the success value themselves.
     */
    void getCars(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    void getDrivers(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    //车辆类型（是使用时间使用车辆的车辆类型，不是用车类型）
    void getCarTypes(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    /**
     * Declared separately from getCarTypes, with its own RetrofitFactory request in
     * OrderDetailModelImp.
     */
    void getCompanyUseTypes(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    void getOutCompanyList(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    //订单转发外调
    void orderToOutCompany(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);
}
