/*
 * Success and failure callbacks for reading the user's addresses and updating them. Payloads are
 * untyped Objects that the implementer casts.
 */
package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.mvp.base.BaseView;

/**
 * SelectAddressActivity View
 */

public interface SelectAddressView extends BaseView {
    void getUserAddrSuccess(Object object);

    void getUserAddrFail(Throwable e, boolean isNetWorkError);

    void updateUserAddrSuccess(Object object);

    void updateUserAddrFail(Throwable e, boolean isNetWorkError);
}
