/*
 * Declares two callback-based order calls, getOrderDetail and cancelOrder, with the same
 * signatures as the matching methods of OrderDetailModel.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModel;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;

import java.util.Map;

public interface OrderDetailPassengerModel extends BaseModel {
    //订单详情
    void getOrderDetail(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);

    //取消订单
    void cancelOrder(Context context, Map<String, Object> params, NetWorkCallBack<Object> back);
}
