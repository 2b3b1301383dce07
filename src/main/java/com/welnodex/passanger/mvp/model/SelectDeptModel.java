/*
 * Declares one asynchronous group search that takes a Context and a parameter map and reports
 * through a NetWorkCallBack.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModel;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;

import java.util.Map;

public interface SelectDeptModel extends BaseModel {

    void searchUserGroup(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);
}
