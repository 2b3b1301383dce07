/*
 * Copies the three views from the inflated root into the fragment's fields and clears them again
 * on unbind. A binder instance can be unbound only once.
 */
package com.welnodex.passanger.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListHisManageFragment_ViewBinding implements Unbinder {
    private OrderListHisManageFragment target;

    @UiThread
    public OrderListHisManageFragment_ViewBinding(OrderListHisManageFragment target, View source) {
        this.target = target;

        // The lookup throws an exception naming the field when the id is missing or the view has a
        // different type.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", ListView.class);
        target.smartParent = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_s_parent, "field 'smartParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListHisManageFragment target = this.target;
        // A second unbind throws; nulling target first also drops this binder's reference to the
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.orderList = null;
        target.smartParent = null;
    }
}
