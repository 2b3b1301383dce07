/*
 * Declares the asynchronous user profile operations for updating user info, updating the head
 * image and reading user info, each reporting through a NetWorkCallBack rather than a return
 * value.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModel;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;

import java.util.Map;

public interface PersonalInfoModel extends BaseModel {

    void updateUserInfo(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);
    void updateHeadImg(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);
    void getUserInfo(Context context, Map<String, Object> params, NetWorkCallBack<Object> callBack);
}
