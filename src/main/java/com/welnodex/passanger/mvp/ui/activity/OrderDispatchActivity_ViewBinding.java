/*
 * Wires the two view fields of OrderDispatchActivity to views found under a root view, and clears
 * them on unbind. The one-argument constructor uses the activity window's decor view as that root.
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

public class OrderDispatchActivity_ViewBinding implements Unbinder {
  private OrderDispatchActivity target;

  @UiThread
  public OrderDispatchActivity_ViewBinding(OrderDispatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDispatchActivity_ViewBinding(OrderDispatchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another class, and its
    // message names the field, so the layout must contain both ids.
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDispatchActivity target = this.target;
    // unbind works once. A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabStrip = null;
    target.viewPager = null;
  }
}
