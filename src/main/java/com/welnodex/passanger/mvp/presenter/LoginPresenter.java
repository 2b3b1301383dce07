/*
 * Runs the login request and the push-alias registration through LoginModelImp. Each runs
 * asynchronously and routes its result to its own success or failure method on LoginView. The two
 * calls are independent: nothing here makes putPushAlias wait for a successful login, so any
 * ordering is up to the caller.
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.model.LoginModel;
import com.welnodex.passanger.mvp.model.LoginModelImp;
import com.welnodex.passanger.mvp.ui.view.LoginView;

import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView, LoginModel> {
    @Override
    protected LoginModel getModel() {
        return new LoginModelImp();
    }

    public void login(Context context, Map<String, Object> params) {
        // The view is checked for null again inside the callback because the response arrives
        // after this method has returned. The netWork flag from the failure path reaches loginFail
        // unchanged.
        model.login(context, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                if (getView() != null) {
                    getView().loginSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().loginFail(throwable, netWork);
                }
            }
        });
    }

    public void putPushAlias(Context mContext, Map<String, Object> params) {
        // The alias parameters are passed through exactly as the caller built them; this presenter
        // adds nothing to the map.
        model.putPushAlias(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                if (getView() != null) {
                    getView().putPushAliasSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().putPushAliasFail(throwable, netWork);
                }
            }
        });
    }
}
