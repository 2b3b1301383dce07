/*
 * Fills the five view fields of a SelectCityActivity and routes clicks on the title bar search
 * button and the cancel button to its onClick(View), which tells them apart by id. The
 * one-argument constructor searches the activity's decor view, so linear_titlebar_search, which
 * has no field on the activity, is found anywhere in the window. A missing id makes the
 * required-view helpers throw at bind time. unbind() may run once; it nulls the fields, drops both
 * listeners and throws if repeated.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.myview.SideBar;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  /**
   * Kept only so unbind() can detach its listener.
   */
  private View titlebarSearchView;

  private View cancelView;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.mLinearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'mLinearSearch'", LinearLayout.class);
    target.mLvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'mLvSearch'", ListView.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.linear_titlebar_search, "method 'onClick'");
    titlebarSearchView = view;
    // Debounced, so a rapid double tap reaches onClick once instead of opening the search panel
    // and keyboard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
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
    SelectCityActivity target = this.target;
    // Repeat calls throw because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sideBar = null;
    target.mLinearSearch = null;
    target.mLvSearch = null;
    target.mEditSearch = null;
    target.mRecyclerView = null;

    titlebarSearchView.setOnClickListener(null);
    titlebarSearchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
