/*
 * Declares the two passenger order operations as asynchronous calls that take a Context, a
 * parameter map and a NetWorkCallBack and report only through that callback.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModel;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;

import java.util.Map;

public interface OrderPassengerDrivingModel extends BaseModel {
    void orderStartByPassenger(Context context, Map<String, Object> params,
                            NetWorkCallBack<Object> callBack);
    void orderEndByPassenger(Context context, Map<String, Object> params,
                            NetWorkCallBack<Object> callBack);
}
