/*
 * Callbacks for a personal info screen covering three requests: updating the user head, fetching
 * user info and updating user info. Failures here use the Failure suffix.
 */
package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.mvp.base.BaseView;

public interface PersonalInfoView extends BaseView {
    void updateUserHeadSuccess(Object object);
    void updateUserHeadFailure(Throwable e, boolean isNetWorkError);
    void getUserInfoSuccess(Object object);
    void getUserInfoFailure(Throwable e, boolean isNetWorkError);
    void updateUserInfoSuccess(Object object);
    void updateUserInfoFailure(Throwable e, boolean isNetWorkError);
}
