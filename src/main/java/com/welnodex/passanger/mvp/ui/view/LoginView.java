/*
 * Paired success and failure callbacks for a login request and for registering a push alias.
 */
package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.mvp.base.BaseView;

public interface LoginView extends BaseView {

	void loginSuccess(Object object);

	void loginFail(Throwable e, boolean isNetWorkError);

	void putPushAliasSuccess(Object object);

	void putPushAliasFail(Throwable e, boolean isNetWorkError);
}
