/*
 * Binds views from a PersonalInfoActivity layout to that activity's fields and routes their taps
 * to its handlers, and unbind undoes both. The constructor looks each view up by resource id,
 * checks its type, stores it into the target, and attaches debouncing click listeners. The head
 * image calls viewClicked, while the update button and four row layouts all call onClick. The six
 * clickable views are also kept here so unbind can detach their listeners, and unbind is allowed
 * only once.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set at construction and nulled in unbind; a null here tells unbind the bindings are already
   * gone.
   */
  private PersonalInfoActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the next five fields serve the same
   * purpose.
   */
  private View viewImageHead;

  private View viewUpdateBtn;

  private View viewLinearSex;

  private View viewLinearAge;

  private View viewLinearJob;

  private View viewLinearHometown;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searches the whole window's decor view, so the layout with these ids must already be set, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the quoted text names the field and method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.image_head, "field 'ivHead' and method 'viewClicked'");
    target.ivHead = Utils.castView(view, R.id.image_head, "field 'ivHead'", ImageView.class);
    viewImageHead = view;
    // Debouncing suppresses rapid repeat taps, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClicked(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    // The lookup throws unless this view is an EditText, unlike the TextView fields above.
    target.tvHometown = Utils.findRequiredViewAsType(source, R.id.tv_hometown, "field 'tvHometown'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_center_info_update_btn, "field 'UpdateBtn' and method 'onClick'");
    target.UpdateBtn = Utils.castView(view, R.id.user_center_info_update_btn, "field 'UpdateBtn'", TextView.class);
    viewUpdateBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four rows have no field and share onClick, which gets the tapped view and can tell the
    // rows apart by its id.
    view = Utils.findRequiredView(source, R.id.linear_sex, "method 'onClick'");
    viewLinearSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_age, "method 'onClick'");
    viewLinearAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_job, "method 'onClick'");
    viewLinearJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_hometown, "method 'onClick'");
    viewLinearHometown = view;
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
    PersonalInfoActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity holds no views after unbind.
    target.ivHead = null;
    target.tvUserName = null;
    target.tvCompany = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvJob = null;
    target.tvHometown = null;
    target.UpdateBtn = null;

    // Clearing each listener releases the anonymous classes that capture target.
    viewImageHead.setOnClickListener(null);
    viewImageHead = null;
    viewUpdateBtn.setOnClickListener(null);
    viewUpdateBtn = null;
    viewLinearSex.setOnClickListener(null);
    viewLinearSex = null;
    viewLinearAge.setOnClickListener(null);
    viewLinearAge = null;
    viewLinearJob.setOnClickListener(null);
    viewLinearJob = null;
    viewLinearHometown.setOnClickListener(null);
    viewLinearHometown = null;
  }
}
