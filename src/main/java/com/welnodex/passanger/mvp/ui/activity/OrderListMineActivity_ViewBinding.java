/*
 * Binds OrderListMineActivity's five views by id and routes clicks on the back button and the
 * state selector to its onClick. Both click listeners are DebouncingOnClickListener instances,
 * which drop rapid repeat clicks. The two clicked views are kept in fields so that unbind can
 * detach their listeners. unbind nulls the bound fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListMineActivity_ViewBinding implements Unbinder {
  private OrderListMineActivity target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View viewIvBack;

  private View viewLinearStateSelect;

  @UiThread
  public OrderListMineActivity_ViewBinding(OrderListMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListMineActivity_ViewBinding(final OrderListMineActivity target, View source) {
    this.target = target;

    View view;
    target.tvStateSelect = Utils.findRequiredViewAsType(source, R.id.tv_state_select, "field 'tvStateSelect'", TextView.class);
    target.ivDownUp = Utils.findRequiredViewAsType(source, R.id.iv_down_up, "field 'ivDownUp'", ImageView.class);
    // titleBarDivider is bound as a plain View because the activity uses it only as the anchor for
    // the popup.
    target.titleBarDivider = Utils.findRequiredView(source, R.id.title_bar_divider, "field 'titleBarDivider'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // The anonymous listener captures the final target parameter, not the field, so it still calls
    // the activity after unbind has cleared the field, until its listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_state_select, "method 'onClick'");
    viewLinearStateSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListMineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStateSelect = null;
    target.ivDownUp = null;
    target.titleBarDivider = null;
    target.smartRefreshLayout = null;
    target.orderList = null;

    // Removing the listeners lets the views drop their references to the activity. Clearing the
    // fields then releases the views themselves.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLinearStateSelect.setOnClickListener(null);
    viewLinearStateSelect = null;
  }
}
