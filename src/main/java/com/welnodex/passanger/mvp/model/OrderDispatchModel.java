/*
 * Declares seventeen callback-based order operations, each taking a context, a parameter map and a
 * NetWorkCallBack and returning nothing. It repeats every method of OrderDetailModel with the same
 * signatures and adds getUseCarTypes, whose signature matches MainModel's method of that name.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModel;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;

import java.util.Map;

/**
 * This interface does not extend OrderDetailModel, so an implementation of one cannot be used as
 * the other unless it declares both.
 */
public interface OrderDispatchModel extends BaseModel {
    //订单详情
    void getOrderDetail(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);
    void getOutOrderDetail(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);
    //费用明细
    void queryFeeDetail(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);
    /**
     * Results for this and every other method arrive as an untyped Object, so callers must cast or
     * parse the success value.
     */
    void cancelOrder(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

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
    void getCars(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);
    void getDrivers(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    //车辆类型(是使用时间使用车辆的车辆类型）
    void getCarTypes(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);
    //获取车辆类型
    void getUseCarTypes(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    /**
     * getCompanyUseTypes is declared separately from getCarTypes and getUseCarTypes above; the
     * three are distinct operations in this contract.
     */
    void getCompanyUseTypes(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    void getOutCompanyList(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    //订单转发外调
    void orderToOutCompany(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);
}
