/*
 * Attaches the search box, the department and project RecyclerViews and the choice hint of
 * OrderFeeBelongActivity to views found under a root view. unbind sets those four fields back to
 * null. When no root is passed, the constructor searches the activity window's decor view.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;

public class OrderFeeBelongActivity_ViewBinding implements Unbinder {
  private OrderFeeBelongActivity target;

  @UiThread
  public OrderFeeBelongActivity_ViewBinding(OrderFeeBelongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFeeBelongActivity_ViewBinding(OrderFeeBelongActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or belongs to a view of another
    // class, and the message names the field it was meant for, so the layout must contain all four
    // ids.
    target.feeBelongSearchInput = Utils.findRequiredViewAsType(source, R.id.fee_belong_search_input, "field 'feeBelongSearchInput'", EditText.class);
    target.feeBelongRvDept = Utils.findRequiredViewAsType(source, R.id.fee_belong_rv_dept, "field 'feeBelongRvDept'", RecyclerView.class);
    target.feeBelongRvProject = Utils.findRequiredViewAsType(source, R.id.fee_belong_rv_project, "field 'feeBelongRvProject'", RecyclerView.class);
    target.feeBelongChooseHint = Utils.findRequiredViewAsType(source, R.id.fee_belong_choose_hint, "field 'feeBelongChooseHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFeeBelongActivity target = this.target;
    // unbind works once. Calling it again throws, because the target reference was dropped on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled only after the target reference is cleared, so a failure here cannot
    // leave the binding able to run unbind a second time.
    target.feeBelongSearchInput = null;
    target.feeBelongRvDept = null;
    target.feeBelongRvProject = null;
    target.feeBelongChooseHint = null;
  }
}
