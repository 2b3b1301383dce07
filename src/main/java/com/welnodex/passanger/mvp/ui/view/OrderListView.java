/*
 * A single success and failure pair for loading an order list.
 */
package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.mvp.base.BaseView;

/*
* 乘客端有关订单列表的View
* */
public interface OrderListView extends BaseView {
    void getOrderListSuccess(Object object);
    void getOrderListFail(Throwable e, boolean isNetWorkError);
}
