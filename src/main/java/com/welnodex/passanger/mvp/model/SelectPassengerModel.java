/*
 * Declares three asynchronous lookups, each taking a Context and a parameter map, returning
 * nothing and delivering the reply only through a NetWorkCallBack.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModel;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;

import java.util.Map;

public interface SelectPassengerModel extends BaseModel {

    void searchUser(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);

    void getCompDepts(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);

    /**
     * The parameter map is the only way to pass which department to look up.
     */
    void getUsersByDeptId(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);
}
