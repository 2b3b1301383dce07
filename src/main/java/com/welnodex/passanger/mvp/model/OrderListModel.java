/*
 * Declares one asynchronous operation that fetches an order list by passenger; the reply arrives
 * only through the NetWorkCallBack.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModel;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;

import java.util.Map;

public interface OrderListModel extends BaseModel {
    void getOrderListByPassenger(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);

}
