/*
 * Success and failure callbacks for two order actions, starting and ending an order by the
 * passenger. Each failure also flags whether it was a network error.
 */
package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.mvp.base.BaseView;

/*
* 乘客端有关订单的View
* */
public interface OrderPassengerDrivingView extends BaseView {
    void orderStartByPassengerSuccess(Object object);
    void orderStartByPassengerFail(Throwable e, boolean isNetWorkError);
    void orderEndByPassengerSuccess(Object object);
    void orderEndByPassengerFail(Throwable e, boolean isNetWorkError);
}
