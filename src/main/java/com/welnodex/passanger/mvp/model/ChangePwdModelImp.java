/*
 * Sends the modifyPassword request through the RetrofitFactory singleton and passes the outcome on
 * to the caller's callback. Nothing is returned, so results arrive only through onSuccees or
 * onFailure.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BaseModelImp;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.BaseObserver;
import com.welnodex.passanger.mvp.http.RetrofitFactory;

import java.util.Map;

/**
 * ClassName:修改密码接口
 */
public class ChangePwdModelImp extends BaseModelImp implements ChangePwdModel {
    @Override
    public void modifyPassword(Context context, Map<String, Object> params, final NetWorkCallBack<Object> callBack) {
        // The map returned by addCommonParams is what gets sent, not the caller's params.
        Map<String, Object> paramsMap = addCommonParams(params);
        // The transformer from setThread is applied via compose, and the subscribe call is what
        // starts the request.
        RetrofitFactory.getInstance().modifyPassword(paramsMap)
                .compose(setThread())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onSuccees(Object obj) {
                        // A null callBack is allowed; the result is then dropped without any
                        // error.
                        if (callBack != null)
                            callBack.onSuccees(obj);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        if (callBack != null)
                            callBack.onFailure(e, isNetWorkError);
                    }
                });

    }
}
