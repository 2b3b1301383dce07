/*
 * Shows a two-button confirmation dialog on top of AlertDialog, using its own layout inflated in
 * onCreate in place of the platform one. The view fields are filled only in onCreate, so setTitle,
 * setMessage, setBtnText and the message styling methods must be called after the dialog is shown.
 * The positive and negative listeners are stored until a button is clicked, then run before the
 * dialog dismisses itself.
 */
package com.welnodex.passanger.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.DisplayUtil;

/**
 * 两个按钮
 */

public class OperateDialog extends AlertDialog implements View.OnClickListener {
    private TextView cancelButton;
    private TextView sureButton;
    private LayoutInflater inflater;
    private View contentView;
    private TextView messageView;
    private TextView titleView;
    private RelativeLayout titleLayout;
    private Context context;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    /**
     * Keeps the context and an inflater for onCreate; no views exist until then.
     */
    public OperateDialog(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = inflater.inflate(R.layout.dialog_operate, null);
        // Replaces AlertDialog's own content, so the title and message appear only through the
        // views looked up below.
        setContentView(contentView);
        messageView = (TextView) contentView.findViewById(R.id.tv_message);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        titleLayout = (RelativeLayout) contentView.findViewById(R.id.relative_title);
        sureButton = (TextView) contentView.findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(this);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The super call keeps the platform title in step, but the visible text comes from
        // titleView. Appending an empty string turns the text into a plain String, so spans are
        // dropped and a null title shows as the word null.
        super.setTitle(title);
        // The title bar is made visible only here, so a dialog without setTitle keeps the layout's
        // default visibility for it.
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(title + "");
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        // Same conversion as setTitle: spans are lost and null shows as the word null.
        messageView.setText(message + "");
    }

    /**
     * Sets the styled builder directly, so its color spans survive, unlike with setMessage.
     */
    public void sestMessageColor(SpannableStringBuilder stringBuilder) {
        messageView.setText(stringBuilder);
    }

    public void setBtnText(String cancel, String sure) {
        sureButton.setText(sure + "");
        cancelButton.setText(cancel + "");
    }

    @Override
    public void onClick(View v) {
        // Each listener gets this dialog and the clicked view's id as its which argument, not a
        // DialogInterface button constant; the dialog dismisses after either button whether or not
        // a listener is set.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (negativeListener != null) {
                    negativeListener.onClick(this, R.id.tv_cancel);
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if (positiveListener != null) {
                    positiveListener.onClick(this, R.id.tv_sure);
                }
                dismiss();
                break;
        }
    }

    public void setMessageGravity(int n) {
        messageView.setGravity(n);
        // Replaces any layout params from the layout file with wrap-content size and margins of 20
        // dp on the left and 10 dp on the other three sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtil.dip2px(20), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10));
        messageView.setLayoutParams(params);
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);
    }
    public void setMessageSize(float size) {
        messageView.setTextSize(size);
    }

    public void setPositiveOnClickListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeOnClickListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }
}
