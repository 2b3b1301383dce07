/*
 * Declares asynchronous operations to read and update user addresses, each taking a Context, a
 * parameter map and a NetWorkCallBack that receives the reply.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModel;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;

import java.util.Map;

public interface SelectAddressModel extends BaseModel {
    void getUserAddr(Context context, Map<String, Object> params,
                           NetWorkCallBack<Object> callBack);
    void updateUserAddr(Context context, Map<String, Object> params,
                        NetWorkCallBack<Object> callBack);
}
