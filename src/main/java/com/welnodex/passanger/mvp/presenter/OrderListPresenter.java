/*
 * Fetches a passenger's order list through the model and, unlike a plain relay, inspects the
 * reply: only a BaseResponse whose isSuccess() is true reaches getOrderListSuccess, and anything
 * else becomes a failure.
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.NetWorkCallBack;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.model.OrderListModel;
import com.welnodex.passanger.mvp.model.OrderListModelImp;
import com.welnodex.passanger.mvp.ui.view.OrderListView;

import java.util.Map;

public class OrderListPresenter extends BasePresenter<OrderListView, OrderListModel> {
    @Override
    protected OrderListModel getModel() {
        return new OrderListModelImp();
    }

    public void getOrderListByPassenger(Context context, Map<String, Object> params) {
        model.getOrderListByPassenger(context, params, new NetWorkCallBack<Object>() {
            @Override
            public void onSuccees(Object baseResponse) {
                // The cast assumes the model delivers a BaseResponse on success; it runs before
                // the view check.
                BaseResponse response = (BaseResponse) baseResponse;
                if (getView() != null){
                    // An unsuccessful reply is reported as a non-network failure carrying a fixed
                    // message about expired login, whatever the reply's own reason was.
                    if (response.isSuccess())
                    getView().getOrderListSuccess(baseResponse);
                else
                        getView().getOrderListFail(new Exception("登录信息过期"), false);
                }
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
                if (getView() != null) getView().getOrderListFail(ex, isNetWorkError);
            }
        });
    }
}
