/*
 * Connects OutOrderListManageActivity to its layout: the constructor finds the tab strip and the
 * pager by id under a root view and stores them in the activity's fields, and unbind clears those
 * fields again.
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

public class OutOrderListManageActivity_ViewBinding implements Unbinder {
  private OutOrderListManageActivity target;

  @UiThread
  public OutOrderListManageActivity_ViewBinding(OutOrderListManageActivity target) {
    // With no root given, the search starts at the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutOrderListManageActivity_ViewBinding(OutOrderListManageActivity target, View source) {
    this.target = target;

    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutOrderListManageActivity target = this.target;
    // Unbinding works once: the target is dropped before the fields are cleared, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabStrip = null;
    target.viewPager = null;
  }
}
