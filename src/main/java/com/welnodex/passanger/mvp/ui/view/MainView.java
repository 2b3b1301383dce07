/*
 * Callbacks for the main screen's requests: creating orders, getDictByName, getOrderDetailPerByP,
 * vehicle rules, version, order prompts, booking times, company info, user groups, car-use types
 * and logout. Results arrive as success and failure pairs. All success payloads but one are
 * untyped Objects that an implementer must cast. Failures carry the Throwable and a flag named
 * isNetWorkError.
 */
package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.mvp.base.BaseView;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;

import java.util.List;

public interface MainView extends BaseView {
    void createOrderSuccess(Object object);

    void createOrderFail(Throwable e, boolean isNetWorkError);

    void getDictByNameSuccess(Object object);

    void getDictByNameFail(Throwable e, boolean isNetWorkError);

    void getOrderDetailPerByPSuccess(Object o);

    void getOrderDetailPerByPFail(Throwable e, boolean isNetWorkError);

    void vehicleRulesSuccess(Object o);

    void vehicleRulesFail(Throwable e, boolean isNetWorkError);

    void getVersionSuccess(Object o);

    void getVersionFail(Throwable e, boolean isNetWorkError);

    void getOrderPromptSuccess(Object o);

    void getOrderPromptFail(Throwable e, boolean isNetWorkError);

    /**
     * This is the only success callback here with a typed payload, a response wrapping a list of
     * integers, so it needs no cast.
     */
    void getBookingTimesSuccess(BaseResponse<List<Integer>> object);

    void getBookingTimesFail(Throwable e, boolean isNetWorkError);

    void getCompanyInfoSuccess(Object object);

    void getCompanyInfoFail(Throwable e, boolean isNetWorkError);

    void getUserGroupsSuccess(Object object);

    void getUserGroupsFail(Throwable e, boolean isNetWorkError);
    void getUseCarTypesSuccess(Object object);
    void getUseCarTypesFail(Throwable e, boolean isNetWorkError);
    void getCompanyUseTypesSuccess(Object object);
    void getCompanyUseTypesFail(Throwable e, boolean isNetWorkError);

    void loginOutSuccess(Object object);

    void loginOutFail(Throwable e, boolean isNetWorkError);
}
