/*
 * Loads and updates the user's profile and avatar by handing the caller's Context and parameter
 * map to the model, then routing each asynchronous result to a dedicated success or failure method
 * on the view. No response is inspected or transformed here; the raw Object from the model is
 * passed on as it is. Every callback checks getView() when it fires, so a result arriving after
 * the view is gone is discarded.
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.model.PersonalInfoModel;
import com.welnodex.passanger.mvp.model.PersonalInfoModelImp;
import com.welnodex.passanger.mvp.ui.view.PersonalInfoView;

import java.util.Map;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoView, PersonalInfoModel> {
    @Override
    protected PersonalInfoModel getModel() {
        return new PersonalInfoModelImp();
    }

    public void getUserInfo(Context context, Map<String, Object> params) {
        model.getUserInfo(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                // A success callback is forwarded even if the payload itself reports an error;
                // reading it is left to the view.
                if (getView() != null) getView().getUserInfoSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
                if (getView() != null) getView().getUserInfoFailure(e, isNetWorkError);
            }
        });
    }

    public void updateUserInfo(Context context, Map<String, Object> params) {
        model.updateUserInfo(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().updateUserInfoSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
                if (getView() != null) getView().updateUserInfoFailure(e, isNetWorkError);
            }
        });
    }

    /**
     * Results go to updateUserHeadSuccess and updateUserHeadFailure, whose names differ from this
     * method's.
     */
    public void updateHeadImg(Context context, Map<String, Object> params) {
        model.updateHeadImg(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                if (getView() != null) getView().updateUserHeadSuccess(baseResponse);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
                if (getView() != null) getView().updateUserHeadFailure(e, isNetWorkError);
            }
        });
    }
}
