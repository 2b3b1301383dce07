/*
 * A single success and failure pair for the result of a user group search.
 */
package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.mvp.base.BaseView;

/**
 * selectdept View
 */

public interface SelectDeptView extends BaseView {
    void searchUserGroupSuccess(Object object);

    void searchUserGroupFail(Throwable e, boolean isNetWorkError);
}
