/*
 * Connects Main2Activity's view fields to the views in a given root and sends every clickable one
 * to the activity's single onClick(View) method. The constructor looks up each required id, casts
 * the view to the field's declared type and stores it on the activity. Each view that gets a click
 * listener is also kept in a private field of this binder. That lets unbind() detach the listeners
 * after it has nulled the activity's fields. unbind() may run only once, and the activity must not
 * touch the bound fields after it.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.myview.NoScrollListView;
import com.welnodex.passanger.common.widget.NoScrollViewPager;

public class Main2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Setting it to null is how unbind() recognises a
   * second call.
   */
  private Main2Activity target;

  /**
   * Each of these private View fields holds a view that received a click listener. Some of those
   * views, such as the layout or icon ones bound only for clicks, have no field on the activity at
   * all. So this reference is the only way unbind() can reach them to remove the listener.
   */
  private View viewIvHead;

  private View viewIvMessage;

  private View viewTvQuickCheck;

  private View viewTvQuickDispatch;

  private View viewTvQuickRide;

  private View viewTvQuickOutHelp;

  private View viewIvClear;

  private View viewImageHead;

  private View viewLinearUseRule;

  private View viewIvLocation;

  private View viewLinearStartAddress;

  private View viewLinearEndAddress;

  private View viewIvQuickCheck;

  private View viewIvQuickDispatch;

  private View viewIvQuickRide;

  private View viewIvQuickOutHelp;

  @UiThread
  public Main2Activity_ViewBinding(Main2Activity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set.
    // Otherwise every required lookup fails on the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Main2Activity_ViewBinding(final Main2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // description names the field, so the error message shows which binding broke.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.container_drawer, "field 'drawerLayout'", DrawerLayout.class);
    // A view that is both a field and a click source is fetched once and then cast with castView.
    // The same instance therefore ends up in the activity field, in viewIvHead and as the owner of
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    viewIvHead = view;
    // ButterKnife's DebouncingOnClickListener keeps its enabled flag static, shared by all of
    // these listeners. A second tap arriving before the flag is reset by a posted runnable is
    // dropped, even when it lands on a different view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick(View), so the activity must
        // tell the sources apart by v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    viewIvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.linearQuickCheck = Utils.findRequiredView(source, R.id.linear_quick_check, "field 'linearQuickCheck'");
    view = Utils.findRequiredView(source, R.id.tv_quick_check, "field 'tvQuickCheck' and method 'onClick'");
    target.tvQuickCheck = Utils.castView(view, R.id.tv_quick_check, "field 'tvQuickCheck'", TextView.class);
    viewTvQuickCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivQuickCheckRedHint = Utils.findRequiredViewAsType(source, R.id.iv_quick_check_red_hint, "field 'ivQuickCheckRedHint'", ImageView.class);
    target.linearQuickDispatch = Utils.findRequiredView(source, R.id.linear_quick_dispatch, "field 'linearQuickDispatch'");
    view = Utils.findRequiredView(source, R.id.tv_quick_dispatch, "field 'tvQuickDispatch' and method 'onClick'");
    target.tvQuickDispatch = Utils.castView(view, R.id.tv_quick_dispatch, "field 'tvQuickDispatch'", TextView.class);
    viewTvQuickDispatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivQuickDispatchRedHint = Utils.findRequiredViewAsType(source, R.id.iv_quick_dispatch_red_hint, "field 'ivQuickDispatchRedHint'", ImageView.class);
    target.linearQuickRide = Utils.findRequiredView(source, R.id.linear_quick_ride, "field 'linearQuickRide'");
    view = Utils.findRequiredView(source, R.id.tv_quick_ride, "field 'tvQuickRide' and method 'onClick'");
    target.tvQuickRide = Utils.castView(view, R.id.tv_quick_ride, "field 'tvQuickRide'", TextView.class);
    viewTvQuickRide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivQuickRideRedHint = Utils.findRequiredViewAsType(source, R.id.iv_quick_ride_red_hint, "field 'ivQuickRideRedHint'", ImageView.class);
    target.linearQuickOutHelp = Utils.findRequiredView(source, R.id.linear_quick_out_help, "field 'linearQuickOutHelp'");
    view = Utils.findRequiredView(source, R.id.tv_quick_out_help, "field 'tvQuickOutHelp' and method 'onClick'");
    target.tvQuickOutHelp = Utils.castView(view, R.id.tv_quick_out_help, "field 'tvQuickOutHelp'", TextView.class);
    viewTvQuickOutHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivQuickOutHelpRedHint = Utils.findRequiredViewAsType(source, R.id.iv_quick_out_help_red_hint, "field 'ivQuickOutHelpRedHint'", ImageView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUseKindTab = Utils.findRequiredViewAsType(source, R.id.tab_select_use_kind, "field 'mUseKindTab'", TabLayout.class);
    target.mApplyCarViewPager = Utils.findRequiredViewAsType(source, R.id.viewpage_apply_car, "field 'mApplyCarViewPager'", NoScrollViewPager.class);
    target.listViewDrawer = Utils.findRequiredViewAsType(source, R.id.listview_drawer, "field 'listViewDrawer'", NoScrollListView.class);
    // The id image_head is bound to the field ivUserHead. It is a different view from iv_head
    // above, and both send their clicks to onClick.
    view = Utils.findRequiredView(source, R.id.image_head, "field 'ivUserHead' and method 'onClick'");
    target.ivUserHead = Utils.castView(view, R.id.image_head, "field 'ivUserHead'", ImageView.class);
    viewImageHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.linearUseCar = Utils.findRequiredViewAsType(source, R.id.linear_use_car, "field 'linearUseCar'", LinearLayout.class);
    // Bound only for its click: the description mentions just the method, and nothing is stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.linear_use_rule, "method 'onClick'");
    viewLinearUseRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    viewIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_start_address, "method 'onClick'");
    viewLinearStartAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_end_address, "method 'onClick'");
    viewLinearEndAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_quick_check is separate from tv_quick_check. Both reach onClick, so the handler has to
    // cover both ids for the same action.
    view = Utils.findRequiredView(source, R.id.iv_quick_check, "method 'onClick'");
    viewIvQuickCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quick_dispatch, "method 'onClick'");
    viewIvQuickDispatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quick_ride, "method 'onClick'");
    viewIvQuickRide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quick_out_help, "method 'onClick'");
    viewIvQuickOutHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any other work. A repeated
    // call therefore fails at the null check with "Bindings already cleared." instead of nulling
    // fields twice.
    Main2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor set on the activity. The activity then no longer
    // holds these views, and its code must not use them after unbind().
    target.drawerLayout = null;
    target.ivHead = null;
    target.ivMessage = null;
    target.linearQuickCheck = null;
    target.tvQuickCheck = null;
    target.ivQuickCheckRedHint = null;
    target.linearQuickDispatch = null;
    target.tvQuickDispatch = null;
    target.ivQuickDispatchRedHint = null;
    target.linearQuickRide = null;
    target.tvQuickRide = null;
    target.ivQuickRideRedHint = null;
    target.linearQuickOutHelp = null;
    target.tvQuickOutHelp = null;
    target.ivQuickOutHelpRedHint = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.ivClear = null;
    target.mUseKindTab = null;
    target.mApplyCarViewPager = null;
    target.listViewDrawer = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvCompany = null;
    target.linearUseCar = null;

    // Removing each listener breaks the link from the view back to the captured activity through
    // target.onClick. Afterwards the binder's own reference is dropped too.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewTvQuickCheck.setOnClickListener(null);
    viewTvQuickCheck = null;
    viewTvQuickDispatch.setOnClickListener(null);
    viewTvQuickDispatch = null;
    viewTvQuickRide.setOnClickListener(null);
    viewTvQuickRide = null;
    viewTvQuickOutHelp.setOnClickListener(null);
    viewTvQuickOutHelp = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewImageHead.setOnClickListener(null);
    viewImageHead = null;
    viewLinearUseRule.setOnClickListener(null);
    viewLinearUseRule = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewLinearStartAddress.setOnClickListener(null);
    viewLinearStartAddress = null;
    viewLinearEndAddress.setOnClickListener(null);
    viewLinearEndAddress = null;
    viewIvQuickCheck.setOnClickListener(null);
    viewIvQuickCheck = null;
    viewIvQuickDispatch.setOnClickListener(null);
    viewIvQuickDispatch = null;
    viewIvQuickRide.setOnClickListener(null);
    viewIvQuickRide = null;
    viewIvQuickOutHelp.setOnClickListener(null);
    viewIvQuickOutHelp = null;
  }
}
