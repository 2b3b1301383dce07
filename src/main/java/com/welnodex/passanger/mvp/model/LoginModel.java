/*
 * Declares two callback-based network calls, login and putPushAlias, each taking a context, a
 * parameter map and a NetWorkCallBack for the outcome.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModel;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;

import java.util.Map;

public interface LoginModel extends BaseModel {
    //登录
    void login(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);
    
    void putPushAlias(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);
}
