/*
 * Drives passenger selection: it asks the model for the users in a department, for company
 * departments and for a user search, and sends each result to the view's matching success or
 * failure method. Each call passes the caller's Context and parameter map through untouched, and
 * each callback reads the view again and does nothing if it is null.
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.model.SelectPassengerModel;
import com.welnodex.passanger.mvp.model.SelectPassengerModelImp;
import com.welnodex.passanger.mvp.ui.view.SelectPassengerView;

import java.util.Map;

public class SelectPassengerPresenter extends BasePresenter<SelectPassengerView, SelectPassengerModel> {
    @Override
    protected SelectPassengerModel getModel() {
        return new SelectPassengerModelImp();
    }

    public void getUsersByDeptId(Context context, Map<String, Object> params) {
        model.getUsersByDeptId(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {

                // Passes the raw Object on, unlike the other two success paths, which cast to
                // BaseResponse first.
                if (getView() != null) getView().getUsersByDeptIdSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
                if (getView() != null) getView().getUsersByDeptIdFail(e, isNetWorkError);
            }
        });
    }

    public void getCompDepts(Context context, Map<String, Object> params) {
        model.getCompDepts(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                // The cast matches the view method's BaseResponse parameter; a payload of any
                // other type throws ClassCastException inside this callback.
                if (getView() != null) getView().getCompDeptsSuccess((BaseResponse) baseResponse);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
                if (getView() != null) getView().getCompDeptsFail(e, isNetWorkError);
            }
        });
    }

    public void searchUser(Context context, Map<String, Object> params) {
        model.searchUser(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                // Same cast as in getCompDepts; the search result is handed over without checking
                // isSuccess(), unlike the order-list presenter.
                if (getView() != null) getView().searchUserSuccess((BaseResponse) baseResponse);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
                if (getView() != null) getView().searchUserFail(e, isNetWorkError);
            }
        });
    }
}
