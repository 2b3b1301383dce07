/*
 * Binds OutOrderListHisManageActivity's tab strip and pager by id into its package-visible fields
 * and clears them again on unbind. The one-argument constructor searches from the window's decor
 * view. A lookup throws if a view is missing or has the wrong type.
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

public class OutOrderListHisManageActivity_ViewBinding implements Unbinder {
  private OutOrderListHisManageActivity target;

  @UiThread
  public OutOrderListHisManageActivity_ViewBinding(OutOrderListHisManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutOrderListHisManageActivity_ViewBinding(OutOrderListHisManageActivity target,
      View source) {
    this.target = target;

    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutOrderListHisManageActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabStrip = null;
    target.viewPager = null;
  }
}
