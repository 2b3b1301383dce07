/*
 * Callbacks for choosing a passenger: loading company departments, loading the users of a
 * department by its id, and searching users.
 */
package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.mvp.base.BaseView;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.http.entity.DeptPassengerInfo;
import com.welnodex.passanger.mvp.http.entity.DeptsDataInfo;

/**
 * SelectPassengerActivity View
 */

public interface SelectPassengerView extends BaseView {
    /**
     * The payload is typed: the response wraps department data, so no cast is needed.
     */
    void getCompDeptsSuccess(BaseResponse<DeptsDataInfo> object);

    void getCompDeptsFail(Throwable e, boolean isNetWorkError);

    void getUsersByDeptIdSuccess(Object object);

    void getUsersByDeptIdFail(Throwable e, boolean isNetWorkError);

    /**
     * Search results arrive typed as a response wrapping passenger info, unlike the untyped
     * getUsersByDeptIdSuccess.
     */
    void searchUserSuccess(BaseResponse<DeptPassengerInfo> o);

    void searchUserFail(Throwable e, boolean isNetWorkError);
}
