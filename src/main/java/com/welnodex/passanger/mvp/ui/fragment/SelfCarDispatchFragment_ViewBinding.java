/*
 * Connects fifteen view fields of SelfCarDispatchFragment to views found by id in a root view, and
 * clears them again. The constructor assigns each field, and after that the fragment can use them.
 * unbind nulls every field and drops the target, so a binding can be released only once. The
 * fields include two ConstraintHeightListView lists, several TextViews and LinearLayouts, and a
 * platform KeyboardView.
 */
package com.welnodex.passanger.mvp.ui.fragment;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.myview.ConstraintHeightListView;

public class SelfCarDispatchFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set back to null by unbind; the null value marks the binding as
   * released.
   */
  private SelfCarDispatchFragment target;

  @UiThread
  public SelfCarDispatchFragment_ViewBinding(SelfCarDispatchFragment target, View source) {
    // The target is stored first so unbind can find the fragment later.
    this.target = target;

    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    // Both order lists must be ConstraintHeightListView in the layout, or the typed lookup fails
    // with the field name.
    target.listOrder1 = Utils.findRequiredViewAsType(source, R.id.list_order1, "field 'listOrder1'", ConstraintHeightListView.class);
    target.linearDriver = Utils.findRequiredViewAsType(source, R.id.linear_driver, "field 'linearDriver'", LinearLayout.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.listOrder2 = Utils.findRequiredViewAsType(source, R.id.list_order2, "field 'listOrder2'", ConstraintHeightListView.class);
    target.linearCarNumber = Utils.findRequiredViewAsType(source, R.id.linear_car_number, "field 'linearCarNumber'", LinearLayout.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.self_car_dispatch_car_type_tv, "field 'mTvCarType'", TextView.class);
    target.selfCarDispatchSelectCar = Utils.findRequiredViewAsType(source, R.id.self_car_dispatch_select_car, "field 'selfCarDispatchSelectCar'", LinearLayout.class);
    target.mTvDriver = Utils.findRequiredViewAsType(source, R.id.self_car_dispatch_driver_tv, "field 'mTvDriver'", TextView.class);
    target.selfCarDispatchSelectDriver = Utils.findRequiredViewAsType(source, R.id.self_car_dispatch_select_driver, "field 'selfCarDispatchSelectDriver'", LinearLayout.class);
    target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.self_car_dispatch_car_number_tv, "field 'mTvCarNumber'", TextView.class);
    target.selfCarDispatchSelectCarNumber = Utils.findRequiredViewAsType(source, R.id.self_car_dispatch_select_car_number, "field 'selfCarDispatchSelectCarNumber'", LinearLayout.class);
    target.tvCancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_btn, "field 'tvCancelBtn'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    // Uses the platform android.inputmethodservice.KeyboardView class, so the layout must declare
    // that exact type.
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfCarDispatchFragment target = this.target;
    // A second call throws IllegalStateException instead of clearing fields that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding is marked released even if a later
    // step fails.
    this.target = null;

    // Every field set in the constructor is reset here, so the fragment holds no views after
    // unbind.
    target.tvDriverName = null;
    target.listOrder1 = null;
    target.linearDriver = null;
    target.tvCarNumber = null;
    target.listOrder2 = null;
    target.linearCarNumber = null;
    target.mTvCarType = null;
    target.selfCarDispatchSelectCar = null;
    target.mTvDriver = null;
    target.selfCarDispatchSelectDriver = null;
    target.mTvCarNumber = null;
    target.selfCarDispatchSelectCarNumber = null;
    target.tvCancelBtn = null;
    target.tvOk = null;
    target.keyboardView = null;
  }
}
