/*
 * Assigns the fragment's three bound view fields by looking up their ids in the inflated root
 * view, and clears them again on unbind. The binding keeps its target until unbind, and a second
 * unbind throws.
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

public class OutOrderListHisManageFragment_ViewBinding implements Unbinder {
    private OutOrderListHisManageFragment target;

    @UiThread
    public OutOrderListHisManageFragment_ViewBinding(OutOrderListHisManageFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested class; the string names the field in that error.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'",
                ListView.class);
        target.smartParent = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_s_parent, "field 'smartParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OutOrderListHisManageFragment target = OutOrderListHisManageFragment_ViewBinding.this.target;
        // The target is nulled on the first call, so a second unbind reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        OutOrderListHisManageFragment_ViewBinding.this.target = null;

        target.smartRefreshLayout = null;
        target.orderList = null;
        target.smartParent = null;
    }
}
