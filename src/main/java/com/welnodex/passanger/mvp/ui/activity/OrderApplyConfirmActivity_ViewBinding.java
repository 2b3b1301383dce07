/*
 * Binds OrderApplyConfirmActivity's pager and tab fields to the viewpage_apply_car and
 * tab_apply_confirm views found under a root view. The one-argument constructor searches the
 * window's decor view, so the layout must be set first. No click listeners are attached, so
 * unbind() only has to clear the target and null the two fields.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.widget.NoScrollViewPager;
import com.welnodex.passanger.common.widget.TabLayoutLine;

public class OrderApplyConfirmActivity_ViewBinding implements Unbinder {
  private OrderApplyConfirmActivity target;

  @UiThread
  public OrderApplyConfirmActivity_ViewBinding(OrderApplyConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderApplyConfirmActivity_ViewBinding(OrderApplyConfirmActivity target, View source) {
    this.target = target;

    // Same viewpage_apply_car id and NoScrollViewPager type that Main2Activity binds, here looked
    // up inside this activity's own view tree.
    target.mApplyCarViewPager = Utils.findRequiredViewAsType(source, R.id.viewpage_apply_car, "field 'mApplyCarViewPager'", NoScrollViewPager.class);
    target.mApplyConfirmTab = Utils.findRequiredViewAsType(source, R.id.tab_apply_confirm, "field 'mApplyConfirmTab'", TabLayoutLine.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderApplyConfirmActivity target = this.target;
    // target is null only after a previous unbind(), so a repeated call throws here before
    // touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApplyCarViewPager = null;
    target.mApplyConfirmTab = null;
  }
}
