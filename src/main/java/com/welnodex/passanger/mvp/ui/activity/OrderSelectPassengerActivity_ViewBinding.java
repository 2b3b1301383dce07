/*
 * Fills the seven @BindView fields of OrderSelectPassengerActivity with views looked up by id, and
 * sets them back to null on unbind.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;

public class OrderSelectPassengerActivity_ViewBinding implements Unbinder {

	private OrderSelectPassengerActivity target;

	@UiThread
	public OrderSelectPassengerActivity_ViewBinding(OrderSelectPassengerActivity target) {
		// The one-argument form searches the activity window's decor view, so the content layout
		// must already be set when it runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OrderSelectPassengerActivity_ViewBinding(OrderSelectPassengerActivity target, View source) {
		this.target = target;
		// Each lookup is required: a missing id or a view of another type fails at once, with the
		// field name in the message.
		target.feeBelongSearchInput = Utils.findRequiredViewAsType(source, R.id.fee_belong_search_input, "field 'feeBelongSearchInput'", EditText.class);
		target.feeBelongRvDept = Utils.findRequiredViewAsType(source, R.id.fee_belong_rv_dept, "field 'feeBelongRvDept'", RelativeLayout.class);
		target.hisRvPassenger = Utils.findRequiredViewAsType(source, R.id.fee_belong_rv_project, "field 'hisRvPassenger'", RecyclerView.class);
		target.feeBelongChooseHint = Utils.findRequiredViewAsType(source, R.id.fee_belong_choose_hint, "field 'feeBelongChooseHint'", TextView.class);
		target.selectPassengerDeptDownLayout = Utils.findRequiredViewAsType(source, R.id.select_passenger_dept_down_layout, "field 'selectPassengerDeptDownLayout'", LinearLayout.class);
		target.selectPassengerDeptTitle = Utils.findRequiredViewAsType(source, R.id.select_passenger_dept_title, "field 'selectPassengerDeptTitle'", TextView.class);
		target.selectPassengerRvDeptDown = Utils.findRequiredViewAsType(source, R.id.select_passenger_dept_down, "field 'selectPassengerRvDeptDown'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OrderSelectPassengerActivity target = this.target;
		// A second unbind throws, because target is cleared before the fields are nulled; after
		// unbind the activity's view fields are null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.feeBelongSearchInput = null;
		target.feeBelongRvDept = null;
		target.hisRvPassenger = null;
		target.feeBelongChooseHint = null;
		target.selectPassengerDeptDownLayout = null;
		target.selectPassengerDeptTitle = null;
		target.selectPassengerRvDeptDown = null;
	}
}
