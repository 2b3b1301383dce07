/*
 * Binds OrderListManageActivity's tab strip and pager by view id. The one-argument constructor
 * searches the window's decor view, and findRequiredViewAsType throws if a view is missing or has
 * the wrong type. unbind clears both fields and the stored target, so calling it a second time
 * throws IllegalStateException.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.myview.PagerSlidingTabStrip;

public class OrderListManageActivity_ViewBinding implements Unbinder {
  private OrderListManageActivity target;

  @UiThread
  public OrderListManageActivity_ViewBinding(OrderListManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListManageActivity_ViewBinding(OrderListManageActivity target, View source) {
    this.target = target;

    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above catches any later unbind
    // call.
    this.target = null;

    target.tabStrip = null;
    target.viewPager = null;
  }
}
