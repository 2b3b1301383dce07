/*
 * Fills the fragment's four view fields from the root view by id. Each lookup fails if the view is
 * missing or has a different type. unbind nulls those fields so the fragment no longer holds the
 * views.
 */
package com.welnodex.passanger.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.widget.TabLayoutLine;

public class OutHelpCarDispatchFragment_ViewBinding implements Unbinder {
  private OutHelpCarDispatchFragment target;

  @UiThread
  public OutHelpCarDispatchFragment_ViewBinding(OutHelpCarDispatchFragment target, View source) {
    this.target = target;

    target.tabCarTypeName = Utils.findRequiredViewAsType(source, R.id.tab_car_type_name, "field 'tabCarTypeName'", TabLayoutLine.class);
    target.tvCancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_btn, "field 'tvCancelBtn'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.rlTreeParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_tree_parent_layout, "field 'rlTreeParentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutHelpCarDispatchFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCarTypeName = null;
    target.tvCancelBtn = null;
    target.tvOk = null;
    target.rlTreeParentLayout = null;
  }
}
