/*
 * Reads and saves the user's stored addresses by forwarding the caller's Context and parameter map
 * to the model and passing each result, unchanged, to the view's matching success or failure
 * method. Each callback looks up the view when it runs and does nothing if getView() is null.
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.model.SelectAddressModel;
import com.welnodex.passanger.mvp.model.SelectAddressModelImp;
import com.welnodex.passanger.mvp.ui.view.SelectAddressView;

import java.util.Map;

public class SelectAddressPresenter extends BasePresenter<SelectAddressView, SelectAddressModel> {
    @Override
    protected SelectAddressModel getModel() {
        return new SelectAddressModelImp();
    }

    /**
     * Read request; its results arrive only at getUserAddrSuccess or getUserAddrFail.
     */
    public void getUserAddr(Context context, Map<String, Object> params) {
        model.getUserAddr(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().getUserAddrSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().getUserAddrFail(ex, isNetWorkError);
            }
        });
    }

    /**
     * Write request with its own result pair, so the view can tell a save from a reload by which
     * method is called.
     */
    public void updateUserAddr(Context context, Map<String, Object> params) {
        model.updateUserAddr(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().updateUserAddrSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().updateUserAddrFail(ex, isNetWorkError);
            }
        });
    }
}
