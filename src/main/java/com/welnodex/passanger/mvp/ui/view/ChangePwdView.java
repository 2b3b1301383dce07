/*
 * Callbacks through which a password change reports its result to the screen that implements them.
 */
package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.mvp.base.BaseView;

/**
 * ChangePwdActivity View
 */

public interface ChangePwdView extends BaseView {
    void modifyPwdSuccess(Object object);
    void modifyPwdFail(Throwable e, boolean isNetWorkError);
}
