/*
 * Sends a password-change request through ChangePwdModelImp and reports the outcome to the
 * attached ChangePwdView through modifyPwdSuccess or modifyPwdFail.
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.model.ChangePwdModel;
import com.welnodex.passanger.mvp.model.ChangePwdModelImp;
import com.welnodex.passanger.mvp.ui.view.ChangePwdView;

import java.util.Map;

public class ChangePwdPresenter extends BasePresenter<ChangePwdView, ChangePwdModel> {
    @Override
    protected ChangePwdModel getModel() {
        return new ChangePwdModelImp();
    }

    public void modifyPassword(Context mContext, Map<String, Object> params) {
        // Uses the inherited model field rather than getModel(), which would build a new
        // ChangePwdModelImp on every call.
        model.modifyPassword(mContext, params, new NetWorkCallBack<Object>() {

            @Override
            public void onSuccees(Object object) {
                // Both callbacks check getView() again when the response arrives, so a reply that
                // comes while no view is attached is dropped instead of throwing.
                if (getView() != null) {
                    getView().modifyPwdSuccess(object);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean netWork) {
                if (getView() != null) {
                    getView().modifyPwdFail(throwable, netWork);
                }
            }
        });
    }
}
