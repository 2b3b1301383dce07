/*
 * Fills the view fields of a SelectAddressActivity from its layout and wires seven views' clicks
 * to the activity's single onClick(View), which tells them apart by the clicked view. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * accepts any root that holds the same ids. Every lookup uses ButterKnife's required-view helpers,
 * which throw if an id is absent or has another type, so a layout that drops one of these ids
 * fails at bind time. unbind() may be called once; it clears the fields and detaches every
 * listener.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  /**
   * The bound clickable views are kept here only so unbind() can remove their click listeners
   * later.
   */
  private View clearView;

  private View cancelView;

  private View cityView;

  private View editCommonView;

  private View editCompanyView;

  private View commonView;

  private View companyView;

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    // The decor view is used as the search root, so any view in the activity's window with a
    // matching id is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mLvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'mLvAddress'", ListView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.image_arrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'image_arrow'", ImageView.class);
    // iv_clear is both stored in a field and given a click handler, so it is fetched as a plain
    // View first and cast afterwards; the description string names both uses for the exception
    // message.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    clearView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has re-enabled it, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.tvAddressCommon = Utils.findRequiredViewAsType(source, R.id.tv_address_common, "field 'tvAddressCommon'", TextView.class);
    target.tvAddressCompany = Utils.findRequiredViewAsType(source, R.id.tv_address_company, "field 'tvAddressCompany'", TextView.class);
    target.rvHistoryAddress = Utils.findRequiredViewAsType(source, R.id.rv_history_address, "field 'rvHistoryAddress'", RecyclerView.class);
    target.mEditKeyWord = Utils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'mEditKeyWord'", EditText.class);
    // The remaining six views get no field on the activity; they are looked up only to attach
    // handlers, and each handler calls the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_city, "method 'onClick'");
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_common, "method 'onClick'");
    editCommonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_company, "method 'onClick'");
    editCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_common, "method 'onClick'");
    commonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_company, "method 'onClick'");
    companyView = view;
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
    SelectAddressActivity target = this.target;
    // A second unbind() finds target already null and throws, which is how repeated unbinding is
    // reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.mLvAddress = null;
    target.mProgress = null;
    target.image_arrow = null;
    target.iv_clear = null;
    target.mTvCity = null;
    target.tvAddressCommon = null;
    target.tvAddressCompany = null;
    target.rvHistoryAddress = null;
    target.mEditKeyWord = null;

    // Each anonymous handler captured target, so removing the listeners stops these views from
    // keeping the activity reachable.
    clearView.setOnClickListener(null);
    clearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    editCommonView.setOnClickListener(null);
    editCommonView = null;
    editCompanyView.setOnClickListener(null);
    editCompanyView = null;
    commonView.setOnClickListener(null);
    commonView = null;
    companyView.setOnClickListener(null);
    companyView = null;
  }
}
