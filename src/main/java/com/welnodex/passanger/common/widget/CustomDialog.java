/*
 * Shows an AlertDialog whose whole content is a custom layout with an optional title, a message
 * and two text buttons. Setters keep the title, message, button texts and hide flags in fields.
 * onCreate inflates the layout, sizes the window, finds the views and then applies every stored
 * value. A setter called after onCreate also pushes its value to the view at once, so values may
 * be set before or after the dialog is shown. Each button runs its optional listener and then
 * dismisses the dialog.
 */
package com.welnodex.passanger.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnodex.passanger.R;

/**
 * 自定义的dialog，用于显示没有列表的内容
 * 由title，中间区域控件，两按钮组成
 */
public class CustomDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private String titleText;   //显示的title内容
    private String messageText; //显示的内容

    private String leftBtnText;     //左按钮的显示内容
    private String rightBtnText;    //右按钮的显示内容

    private boolean hideRightBtn, hideLeftBtn;  //是否隐藏右/左按钮

    private View dialogView;
    private TextView titleView;     //dialog的标题
    private TextView messageView;   //dialog的内容，主题部分
    private View divider;           //dialog按钮分隔线

    private TextView sureButton, cancelButton;  //dialog底部的两个按钮
    private RelativeLayout titleLayout; //dialog顶部的标题布局

    /**
     * Either listener may stay null; the matching button then only dismisses the dialog.
     */
    private DialogInterface.OnClickListener positiveListener, negativeListener;

    public CustomDialog(Context context) {
        this(context, R.style.custom_dialog);
        this.context = context;
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        setContentView(dialogView);

        // Portrait gets 75% of the display width and landscape 40%; a 1080-pixel-wide portrait
        // display gives an 810-pixel dialog.
        setDialogWidget(0.75f, 0.4f);

        // Views must be found before fillViews writes the stored fields into them; the setters
        // treat these view fields being non-null as the sign that this has happened.
        initViews();
        fillViews();
    }

    //按屏幕方向设置dialog宽度占屏幕宽度的比例
    public void setDialogWidget(float widgetWidth, float widgetHeight) {
        // The second argument is used as the width fraction in landscape, not as a height; any
        // other orientation leaves lp.width unchanged.
        Window dialogWindow = this.getWindow();
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Configuration cf = context.getResources().getConfiguration();

        //竖屏使用widgetWidth，横屏使用widgetHeight
        if (cf.orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = (int) (d.getWidth() * widgetWidth);
        } else if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) (d.getWidth() * widgetHeight);
        }

        dialogWindow.setAttributes(lp);
    }

    //初始化视图
    private void initViews() {
        messageView = (TextView) dialogView.findViewById(R.id.tv_message);
        titleView = (TextView) dialogView.findViewById(R.id.tv_title);

        titleLayout = (RelativeLayout) dialogView.findViewById(R.id.relative_title);
        divider = dialogView.findViewById(R.id.divider);
        cancelButton = (TextView) dialogView.findViewById(R.id.tv_cancel);
        sureButton = (TextView) dialogView.findViewById(R.id.tv_sure);
        // Both buttons route to onClick, which tells them apart by view id.
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    //填充内容
    private void fillViews() {
        // Each fill step applies text only when it is non-empty, so any text left unset keeps what
        // the layout gives.
        fillTitle();
        fillMessage();
        fillLeftButton();
        fillRightButton();
    }

    private void fillTitle() {
        // An empty or null title leaves titleLayout with its layout visibility and any earlier
        // text; the title area is only ever shown here, never hidden.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    private void fillMessage() {
        if (!TextUtils.isEmpty(messageText)) {
            // Turns each literal two-character backslash-n sequence into a real line break.
            messageView.setText(messageText.replace("\\n", "\n"));  //将换行的\\n换成\n处理
            // Length is measured on the unreplaced text, so each backslash-n counts as two
            // characters; once START is set, a later short message does not restore the layout's
            // gravity.
            if (messageText.length() > 17) {    //字符数量>17就靠左显示
                messageView.setGravity(Gravity.START);
            }
        }
    }

    private void fillLeftButton() {
        if (!TextUtils.isEmpty(leftBtnText)) {
            cancelButton.setText(leftBtnText);
        }
        // Hiding either button also hides the shared divider; passing false later does not make
        // them visible again.
        if (hideLeftBtn) {  //隐藏左按钮
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    private void fillRightButton() {
        if (!TextUtils.isEmpty(rightBtnText)) {
            sureButton.setText(rightBtnText);
        }
        if (hideRightBtn) { //隐藏右按钮
            sureButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a String, so it updates only the custom title view and does not pass the title on to
     * AlertDialog's own title.
     */
    public void setTitle(String title) {
        this.titleText = title;
        if (titleView != null) {
            fillTitle();
        }
    }

    public void setMessage(String message) {
        super.setMessage(message);
        this.messageText = message;
        // Before onCreate messageView is null, so the value waits in messageText until fillViews
        // applies it; the other setters follow the same pattern.
        if (messageView != null) {
            fillMessage();
        }
    }

    public void setLeftBtnText(String btnLeft) {
        this.leftBtnText = btnLeft;
        if (cancelButton != null) {
            fillLeftButton();
        }
    }

    public void setRightBtnText(String btnRight) {
        this.rightBtnText = btnRight;
        if (sureButton != null) {
            fillRightButton();
        }
    }

    public void setHideLeftBtn(boolean hide) {
        this.hideLeftBtn = hide;
        if (cancelButton != null) {
            fillLeftButton();
        }
    }

    public void setHideRightBtn(boolean hide) {
        this.hideRightBtn = hide;
        if (sureButton != null) {
            fillRightButton();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (negativeListener != null) {
                    // The view id is passed as the which argument, so listeners receive
                    // R.id.tv_cancel or R.id.tv_sure rather than DialogInterface button constants.
                    negativeListener.onClick(this, R.id.tv_cancel);
                }
                // Dismisses whether or not a listener is set, and only after the listener returns.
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

    public void setPositiveOnClickListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setNegativeOnClickListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
    }
}
