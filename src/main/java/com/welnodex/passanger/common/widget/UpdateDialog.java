/*
 * Shows an update prompt with a title, a message and two buttons in a custom-styled Dialog sized
 * to the screen. Setters store their values in fields and apply them at once only if onCreate has
 * already found the views; onCreate inflates the layout, sizes the window, looks up the views and
 * then applies every stored value, so the setters work before or after show. The cancel button
 * runs its listener and dismisses, while the sure button only runs its listener and leaves the
 * dialog open.
 */
package com.welnodex.passanger.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.DisplayUtil;
import com.welnodex.passanger.common.utils.LogUtil;

/**
 * 更新对话框
 */

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView cancelButton;
    private TextView sureButton;
    private View contentView;
    private TextView messageView;
    private TextView titleView;
    private Context context;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private boolean hideRightBtn;
    private boolean hideLeftBtn;
    private String title;
    private String message;
    private String leftBtnText;
    private String rightBtnText;


    public UpdateDialog(Context context) {
        super(context,R.style.custom_dialog);
        this.context = context;
    }

    /**
     * Only touches outside the dialog are affected; the back key keeps the Dialog default.
     */
    public UpdateDialog(Context context,boolean cancelable) {
        this(context);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("onCreate--------------------------------");
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_update,null);
        setContentView(contentView);

        setDialogWidget(0.8f ,0.5f);

        // Views must be found before updateViews, which writes the stored values into them.
        initViews();
        updateViews();
    }

    /**
     * Sets the window width as a share of the screen width, the first ratio in portrait and the
     * second in landscape; a 1080 pixel wide screen with 0.8 gives 864 in portrait. Any other
     * orientation leaves the width as it is, and the height is never changed.
     */
    public void setDialogWidget(float maxHirizontalRatio, float maxVerticalRatio){
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            lp.width = (int) (DisplayUtil.getScreenWidth() * maxHirizontalRatio);
        }else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            lp.width = (int) (DisplayUtil.getScreenWidth() * maxVerticalRatio);
        }
        window.setAttributes(lp);
    }
    private void initViews() {
        messageView = (TextView) contentView.findViewById(R.id.tv_message);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        sureButton = (TextView) contentView.findViewById(R.id.tv_sure);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void updateViews() {
        updateTitle();
        updateMessage();
        updateLeftButton();
        updateRightButton();
    }

    private void updateTitle() {
        // A null or empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    private void updateMessage() {
        if(!TextUtils.isEmpty(message)){
            // Turns each two-character backslash-n sequence into a real line break.
            messageView.setText(message.replace("\\n", "\n"));
            // The test reads the stored message, not the replaced text, so an escaped break counts
            // as two characters but not as a newline: abc, backslash, n, def has length 8 and no
            // real newline, so it keeps the layout's gravity while showing on two lines. Gravity
            // is only ever switched to START, never back.
            if(message.length()>15 || message.contains("\n")){
                messageView.setGravity(Gravity.START);
            }
        }
    }

    private void updateLeftButton() {
        if(!TextUtils.isEmpty(leftBtnText)){
            cancelButton.setText(leftBtnText);
        }
        // Hiding is one-way: passing false later does not make the button visible again.
        if(hideLeftBtn){
            cancelButton.setVisibility(View.GONE);
        }
    }

    private void updateRightButton() {
        if(!TextUtils.isEmpty(rightBtnText)){
            sureButton.setText(rightBtnText);
        }
        // Same one-way hiding as the left button.
        if(hideRightBtn){
            sureButton.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        // Before onCreate the views are null, so the value waits in the field until updateViews
        // applies it.
        if(titleView!=null) {
            updateTitle();
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if(messageView!=null) {
            updateMessage();
        }
    }

    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
        if(cancelButton!=null){
            updateLeftButton();
        }
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
        if(sureButton!=null){
            updateRightButton();
        }
    }

    public void setHideLeftBtn(boolean hideLeftBtn) {
        this.hideLeftBtn = hideLeftBtn;
        if(cancelButton!=null){
            updateLeftButton();
        }
    }

    public void setHideRightBtn(boolean hideRightBtn) {
        this.hideRightBtn = hideRightBtn;
        if(sureButton!=null) {
            updateRightButton();
        }
    }


    @Override
    public void onClick(View v) {
        // Listeners receive the clicked view's id as which; only the cancel path dismisses, so a
        // positive listener that should close the dialog must dismiss it itself.
        switch (v.getId()){
            case R.id.tv_cancel:
                if(negativeListener!=null){
                    negativeListener.onClick(this, R.id.tv_cancel);
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if(positiveListener!=null){
                    positiveListener.onClick(this,R.id.tv_sure);
                }
                break;
        }
    }

    public void setPositiveOnClickListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeOnClickListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }
}
