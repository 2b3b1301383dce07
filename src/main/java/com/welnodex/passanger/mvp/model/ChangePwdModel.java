/*
 * Declares one asynchronous request, modifyPassword, whose outcome comes back through a
 * NetWorkCallBack rather than a return value.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModel;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;

import java.util.Map;

public interface ChangePwdModel extends BaseModel {
    //修改密码
    void modifyPassword(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);
}
