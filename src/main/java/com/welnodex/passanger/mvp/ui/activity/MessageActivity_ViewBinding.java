/*
 * Binds MessageActivity's tabStrip and viewPager fields to the sliding_tabs and view_pager views
 * under a root view. The one-argument constructor uses the window's decor view as that root, so
 * the layout must already be set. unbind() nulls both fields and clears its target first, so a
 * second call throws IllegalStateException.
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

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or has the wrong view type.
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabStrip = null;
    target.viewPager = null;
  }
}
