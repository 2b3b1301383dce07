/*
 * Connects the two rule rows of a UseRulesActivity layout to the activity's onClick method, and
 * later removes those connections. The constructor finds each row under the source view and stores
 * it in a field. It then attaches a debouncing listener that passes the clicked view to
 * target.onClick. unbind clears the listeners and all stored references, and a second call on the
 * same instance throws.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;

public class UseRulesActivity_ViewBinding implements Unbinder {

    private UseRulesActivity target;
    private View linearUserAgreementView;
    private View linearUserPrivacyView;

    @UiThread
    public UseRulesActivity_ViewBinding(UseRulesActivity target) {
        // The window's decor view is the search root, so the activity's content must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UseRulesActivity_ViewBinding(final UseRulesActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws when no view with this id exists under source, and the
        // description string names the binding in that error.
        view = Utils.findRequiredView(source, R.id.linear_user_agreement, "method 'onClick'");
        linearUserAgreementView = view;
        // A debouncing listener filters rapid repeated clicks before forwarding, so a fast double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_user_privacy, "method 'onClick'");
        linearUserPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The first call nulls target, which is why any later call fails here.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners stops the rows from calling into the released activity.
        this.linearUserAgreementView.setOnClickListener(null);
        this.linearUserAgreementView = null;
        this.linearUserPrivacyView.setOnClickListener(null);
        this.linearUserPrivacyView = null;
    }
}
