/*
 * Searches user groups through the model and hands the raw result, or the error with its network
 * flag, to the attached view, dropping it when getView() returns null.
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.model.SelectDeptModel;
import com.welnodex.passanger.mvp.model.SelectDeptModelImp;
import com.welnodex.passanger.mvp.ui.view.SelectDeptView;

import java.util.Map;

public class SelectDeptPresenter extends BasePresenter<SelectDeptView, SelectDeptModel> {
    /**
     * The override declares SelectDeptModelImp as its return type, which Java allows because an
     * override may narrow its return type to a subtype.
     */
    @Override
    protected SelectDeptModelImp getModel() {
        return new SelectDeptModelImp();
    }

    public void searchUserGroup(Context context, Map<String, Object> params) {
        model.searchUserGroup(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().searchUserGroupSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().searchUserGroupFail(ex, isNetWorkError);
            }
        });
    }
}
