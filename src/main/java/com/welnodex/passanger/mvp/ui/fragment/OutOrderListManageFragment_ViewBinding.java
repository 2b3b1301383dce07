/*
 * Connects the three annotated view fields of OutOrderListManageFragment to the views with
 * matching ids inside a root view, and clears them again. The constructor fills the fields, and
 * unbind nulls them and drops the target so a later call fails.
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

public class OutOrderListManageFragment_ViewBinding implements Unbinder {
  private OutOrderListManageFragment target;

  @UiThread
  public OutOrderListManageFragment_ViewBinding(OutOrderListManageFragment target, View source) {
    this.target = target;

    // The message string names the field, so a missing view or a view of the wrong type fails with
    // that name.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", ListView.class);
    target.smartParent = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_s_parent, "field 'smartParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutOrderListManageFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.orderList = null;
    target.smartParent = null;
  }
}
