/*
 * Connects each @BindView field of OrderFeeDetailActivity to its view and clears them again on
 * unbind. The constructor looks up every id in the source view with Utils.findRequiredViewAsType,
 * which fails at bind time, naming the quoted field, when a view is missing or of another type.
 * unbind nulls the same fields and drops the target, so it can run only once per binding.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;

public class OrderFeeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to detect a second call.
   */
  private OrderFeeDetailActivity target;

  @UiThread
  public OrderFeeDetailActivity_ViewBinding(OrderFeeDetailActivity target) {
    // Without an explicit source, the whole window's decor view is searched, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFeeDetailActivity_ViewBinding(OrderFeeDetailActivity target, View source) {
    this.target = target;

    // Each line writes the activity's package-private field directly, which is why those fields
    // are not private; renaming a view id or a field in the activity requires the matching line
    // here.
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvStartingFee = Utils.findRequiredViewAsType(source, R.id.tv_starting_fee, "field 'tvStartingFee'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.tvMileageFee = Utils.findRequiredViewAsType(source, R.id.tv_mileage_fee, "field 'tvMileageFee'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvDurationFee = Utils.findRequiredViewAsType(source, R.id.tv_duration_fee, "field 'tvDurationFee'", TextView.class);
    target.tvLowerSpeed = Utils.findRequiredViewAsType(source, R.id.tv_lower_speed, "field 'tvLowerSpeed'", TextView.class);
    target.tvLowerSpeedFee = Utils.findRequiredViewAsType(source, R.id.tv_lower_speed_fee, "field 'tvLowerSpeedFee'", TextView.class);
    target.tvLong = Utils.findRequiredViewAsType(source, R.id.tv_long, "field 'tvLong'", TextView.class);
    target.tvLongFee = Utils.findRequiredViewAsType(source, R.id.tv_long_fee, "field 'tvLongFee'", TextView.class);
    target.tvWaiting = Utils.findRequiredViewAsType(source, R.id.tv_waiting, "field 'tvWaiting'", TextView.class);
    target.tvWaitingFee = Utils.findRequiredViewAsType(source, R.id.tv_waiting_fee, "field 'tvWaitingFee'", TextView.class);
    target.tvNight = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'tvNight'", TextView.class);
    target.tvNightFee = Utils.findRequiredViewAsType(source, R.id.tv_night_fee, "field 'tvNightFee'", TextView.class);
    target.tvFastigium = Utils.findRequiredViewAsType(source, R.id.tv_fastigium, "field 'tvFastigium'", TextView.class);
    target.tvFastigiumFee = Utils.findRequiredViewAsType(source, R.id.tv_fastigium_fee, "field 'tvFastigiumFee'", TextView.class);
    target.tvFreewayFee = Utils.findRequiredViewAsType(source, R.id.tv_freeway_fee, "field 'tvFreewayFee'", TextView.class);
    target.tvTollCharge = Utils.findRequiredViewAsType(source, R.id.tv_toll_charge, "field 'tvTollCharge'", TextView.class);
    target.tvParkingFee = Utils.findRequiredViewAsType(source, R.id.tv_parking_fee, "field 'tvParkingFee'", TextView.class);
    target.tvCancelFee = Utils.findRequiredViewAsType(source, R.id.tv_cancel_fee, "field 'tvCancelFee'", TextView.class);
    target.tvOtherFee = Utils.findRequiredViewAsType(source, R.id.tv_other_fee, "field 'tvOtherFee'", TextView.class);
    target.tvOtherExplain = Utils.findRequiredViewAsType(source, R.id.tv_other_explain, "field 'tvOtherExplain'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    // itemsParent and layoutCanceledFee are looked up as LinearLayout and RelativeLayout, so the
    // layout's views with these ids must be of those classes or binding fails.
    target.itemsParent = Utils.findRequiredViewAsType(source, R.id.fee_detail_scroll_items, "field 'itemsParent'", LinearLayout.class);
    target.tvCanceledFee = Utils.findRequiredViewAsType(source, R.id.tv_canceled_fee, "field 'tvCanceledFee'", TextView.class);
    target.layoutCanceledFee = Utils.findRequiredViewAsType(source, R.id.layout_canceled_fee, "field 'layoutCanceledFee'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFeeDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes the guard above trip on any later call.
    this.target = null;

    // After these assignments, code in the activity that touches a bound view gets a
    // NullPointerException.
    target.tvFee = null;
    target.tvStartingFee = null;
    target.tvMileage = null;
    target.tvMileageFee = null;
    target.tvDuration = null;
    target.tvDurationFee = null;
    target.tvLowerSpeed = null;
    target.tvLowerSpeedFee = null;
    target.tvLong = null;
    target.tvLongFee = null;
    target.tvWaiting = null;
    target.tvWaitingFee = null;
    target.tvNight = null;
    target.tvNightFee = null;
    target.tvFastigium = null;
    target.tvFastigiumFee = null;
    target.tvFreewayFee = null;
    target.tvTollCharge = null;
    target.tvParkingFee = null;
    target.tvCancelFee = null;
    target.tvOtherFee = null;
    target.tvOtherExplain = null;
    target.tvRule = null;
    target.itemsParent = null;
    target.tvCanceledFee = null;
    target.layoutCanceledFee = null;
  }
}
