/*
 * Finds the view with id webview under a source view, casts it to WebView and stores it in
 * WebActivity.webView. unbind clears that field and the stored target, and a second unbind throws.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;
        // Throws when the id is missing under source or the view found is not a WebView.
        target.webView = (WebView) Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.webView = null;
    }
}
