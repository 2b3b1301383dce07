/*
 * Connects the three view fields of MessageChatFragment to views in a given layout by resource id
 * and clears them again on unbind. The constructor looks up each view with
 * Utils.findRequiredViewAsType, which fails when an id is missing or has the wrong type. unbind
 * sets the fields to null, so the fragment keeps no references to views after its view is
 * destroyed.
 */
package com.welnodex.passanger.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnodex.passanger.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageChatFragment_ViewBinding implements Unbinder {
    private MessageChatFragment target;

    @UiThread
    public MessageChatFragment_ViewBinding(MessageChatFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", ListView.class);
        target.smartParent = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_s_parent, "field 'smartParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageChatFragment target = this.target;
        // target also serves as a one-time flag: the first unbind sets it to null, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.messageList = null;
        target.smartParent = null;
    }
}
