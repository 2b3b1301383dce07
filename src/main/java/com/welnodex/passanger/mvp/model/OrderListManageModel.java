/*
 * Declares the order management list operations as asynchronous calls: each takes a Context, a
 * parameter map and a NetWorkCallBack, returns nothing, and delivers its reply only through the
 * callback.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModel;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;

import java.util.Map;

/**
 * Extends BaseModel, so an implementation must also meet whatever BaseModel declares.
 */
public interface OrderListManageModel extends BaseModel {
    /**
     * getOutManageOrderList, getHisManageOrderList and getOutHisManageOrderList share this
     * signature, and OrderListManageModelImp maps each to a RetrofitFactory request of the same
     * name.
     */
    void getManageOrderList(Context context, Map<String, Object> params,
                            NetWorkCallBack<Object> callBack);

    void getOutManageOrderList(Context context, Map<String, Object> params,
                            NetWorkCallBack<Object> callBack);

    void getHisManageOrderList(Context context, Map<String, Object> params,
                               NetWorkCallBack<Object> callBack);

    void getOutHisManageOrderList(Context context, Map<String, Object> params,
                               NetWorkCallBack<Object> callBack);
    /**
     * This method and every one after it match by name and signature the methods
     * OrderDispatchModelImp implements, and both implementations send them to the same
     * RetrofitFactory requests.
     */
    void orderCheck(Context context, Map<String, Object> params,
                            NetWorkCallBack<Object> callBack);

    void orderDispatch(Context context, Map<String, Object> params,
                     NetWorkCallBack<Object> callBack);

    void orderOutCompDispatch(Context context, Map<String, Object> params,
                              NetWorkCallBack<Object> callBack);

    void orderDispatchChange(Context context, Map<String, Object> params,
                       NetWorkCallBack<Object> callBack);

    void getDrivers(Context context, Map<String, Object> params,
                          NetWorkCallBack<Object> callBack);

    void getCompanyUseTypes(Context context, Map<String, Object> params,
                       NetWorkCallBack<Object> callBack);

    void getCars(Context context, Map<String, Object> params,
                 NetWorkCallBack<Object> callBack);

    void getRunOrder(Context context, Map<String, Object> params,
                 NetWorkCallBack<Object> callBack);

    void getCarTypes(Context context, Map<String, Object> params,
                 NetWorkCallBack<Object> callBack);

    void getOutCompanyList(Context context, Map<String, Object> params,
                     NetWorkCallBack<Object> callBack);

    void orderToOutCompany(Context context, Map<String, Object> params,
                     NetWorkCallBack<Object> callBack);
}
