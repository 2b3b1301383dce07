/*
 * Fills the three @BindView fields of the order list fragment from a root view, and clears them
 * again on unbind.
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

public class OrderListManageFragment_ViewBinding implements Unbinder {
  private OrderListManageFragment target;

  @UiThread
  public OrderListManageFragment_ViewBinding(OrderListManageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", ListView.class);
    target.smartParent = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_s_parent, "field 'smartParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListManageFragment target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.orderList = null;
    target.smartParent = null;
  }
}
