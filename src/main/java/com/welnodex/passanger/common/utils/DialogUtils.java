/*
 * Builds and shows the app's dialogs: titled tip dialogs with one or two buttons, bottom-anchored
 * confirm and save sheets, list dialogs, and a confirm-then-call flow. Every showTipOneBtnDialog
 * and showTipDialog overload fills in defaults and forwards to showTipDialogCore for a String
 * message or showSpannedTipDialogCore for a Spanned one. Each core returns early unless it has a
 * live Activity. It then either replaces the shared tipDialog or builds an untracked CustomDialog,
 * and hands it to a setup method that applies texts, cancel flags and button listeners and then
 * shows it. clearWhenDetached ties the static tipDialog reference to the lifetime of that dialog's
 * window.
 */
package com.welnodex.passanger.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.PermissionManger;
import com.welnodex.passanger.common.widget.CustomDialog;
import com.welnodex.passanger.observer.TipDialogListener;

import java.lang.ref.WeakReference;

public class DialogUtils {
    /**
     * Holds the dialog from the most recent call with isOnlyInstance true. It is replaced by each
     * such call, and set to null when its window detaches or when a core method gets a
     * non-Activity or finishing context.
     */
    private static CustomDialog tipDialog;

    /**
     * 显示消息2文字提示WithOneBtn
     *
     * @param msg                  消息
     * @param leftBtnText          取消
     * @param rightBtnText         确定
     * @param cancelableOnTouchOut 点击外部是否可以取消
     */
    public static void showTipOneBtnDialog(Context mContext, String title, String msg,
                                           String leftBtnText, String rightBtnText, boolean cancelableOnTouchOut) {
        // Passes hideLeftBtn true so only the right button is wanted, with an empty listener. A
        // click therefore only dismisses the dialog, because dismissOnClick is true; the back key
        // also cancels, because cancelable is true.
        showTipDialogCore(mContext, title, msg, leftBtnText, rightBtnText, true,
                cancelableOnTouchOut, true, true, false, new TipDialogListener() {
                    @Override
                    public void onLeftOnclick(Dialog dialog) {
                    }

                    @Override
                    public void onRightOnclick(Dialog dialog) {
                    }
                });
    }

    /**
     * Same one-button form, but the caller supplies the listener and chooses whether clicks
     * dismiss. Back-key cancel stays on and the dialog is not tracked as the shared instance.
     */
    public static void showTipOneBtnDialog(Context mContext, String title, String msg,
                                           String leftBtnText, String rightBtnText, boolean cancelableOutSide, boolean dismissOnClick, TipDialogListener listener) {
        showTipDialogCore(mContext, title, msg, leftBtnText, rightBtnText, true,
                cancelableOutSide, true, dismissOnClick, false, listener);
    }

    /**
     * Adds the caller's choice of back-key cancel to the previous overload; still not the shared
     * instance.
     */
    public static void showTipOneBtnDialog(Context mContext, String title, String msg,
                                           String leftBtnText, String rightBtnText, boolean cancelableOutSide, boolean cancelable,
                                           boolean dismissOnClick, TipDialogListener listener) {
        showTipDialogCore(mContext, title, msg, leftBtnText, rightBtnText, true,
                cancelableOutSide, cancelable, dismissOnClick, false, listener);
    }

    /**
     * The only String-message one-button overload that can ask for the shared single instance,
     * which dismisses any dialog shown the same way before.
     */
    public static void showTipOneBtnDialog(Context mContext, String title, String msg,
                                           String leftBtnText, String rightBtnText, boolean cancelableOutSide, boolean cancelable,
                                           boolean dismissOnClick, boolean isOnlyInstance, TipDialogListener listener) {
        showTipDialogCore(mContext, title, msg, leftBtnText, rightBtnText, true,
                cancelableOutSide, cancelable, dismissOnClick, isOnlyInstance, listener);
    }

    /**
     * 带回调的消息文字提示
     *
     * @param msg                  消息
     * @param cancelableOnTouchOut 点击外部是否可以取消
     */
    public static void showTipDialog(Context mContext, String msg, boolean cancelableOnTouchOut, TipDialogListener listener) {
        // Uses a fixed Chinese title and cancel/confirm labels and shows both buttons. Clicks
        // always dismiss before the listener runs.
        showTipDialogCore(mContext, "提示", msg, "取消", "确定", false,
                cancelableOnTouchOut, true, true, false, listener);
    }

    /**
     * 带回调的消息文字提示
     *
     * @param title      标题
     * @param msg        消息
     * @param leftBtnTxt 左边按钮
     * @param rightTxt   右面按钮
     */
    public static void showTipDialog(Context mContext, String title, String msg, String leftBtnTxt, String rightTxt, boolean cancelableOnTouchOut, TipDialogListener listener) {
        // Two-button form with caller texts; back-key cancel and dismiss-on-click are both fixed
        // to true.
        showTipDialogCore(mContext, title, msg, leftBtnTxt, rightTxt, false,
                cancelableOnTouchOut, true, true, false, listener);
    }

    public static void showTipDialog(Context mContext, String title, String msg, String leftBtnTxt, String rightTxt, boolean hideLeftBtn, boolean cancelableOnTouchOut,
                                     boolean cancelable, boolean dismissOnClick, boolean isOnlyInstance, TipDialogListener listener) {
        // Forwards every flag unchanged; the other String overloads are this call with some flags
        // fixed.
        showTipDialogCore(mContext, title, msg, leftBtnTxt, rightTxt, hideLeftBtn,
                cancelableOnTouchOut, cancelable, dismissOnClick, isOnlyInstance, listener);
    }

    /**
     * 提示消息设置具体方法，仅在未结束的Activity中显示
     *
     * @param title                标题
     * @param msg                  提示内容
     * @param leftTxt              取消按钮文字
     * @param rightTxt             确定按钮文字
     * @param cancelableOnTouchOut 点击外部是否可以取消
     * @param listener             回调
     */
    private static void showTipDialogCore(Context mContext, String title, String msg, String leftTxt,
                                          String rightTxt, boolean hideLeftBtn, boolean cancelableOnTouchOut,
                                          boolean cancelable, final boolean dismissOnClick, boolean isOnlyInstance, TipDialogListener listener) {
        // A dialog needs an Activity window, so a non-Activity context or a finishing Activity
        // shows nothing. The shared reference is cleared even when isOnlyInstance is false, and
        // the dialog it pointed to is not dismissed here.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            tipDialog = null;
            return;
        }

        // Dismissing the previous shared dialog first keeps at most one of them on screen; without
        // it the old one would stay visible with no reference left to close it.
        if (isOnlyInstance) {
            if (tipDialog != null) {
                tipDialog.dismiss();
                tipDialog = null;
            }
            tipDialog = new CustomDialog(mContext);
            // Registered before setupTipDialog shows the dialog, so the detach that follows any
            // later dismissal clears the field.
            clearWhenDetached(tipDialog);
            setupTipDialog(mContext, title, msg, leftTxt, rightTxt, hideLeftBtn,
                    cancelableOnTouchOut, cancelable, dismissOnClick, listener, tipDialog);

        } else {
            // Not stored anywhere; the caller reaches this dialog only through the Dialog argument
            // of the listener callbacks.
            CustomDialog dialog = new CustomDialog(mContext);
            setupTipDialog(mContext, title, msg, leftTxt, rightTxt, hideLeftBtn,
                    cancelableOnTouchOut, cancelable, dismissOnClick, listener, dialog);
        }
    }

    /**
     * Drops the kept dialog reference once the dialog's window goes away, whether it was
     * dismissed or its Activity was destroyed.
     */
    private static void clearWhenDetached(final CustomDialog dialog) {
        // With no window there is no decor view to watch, and tipDialog is then cleared only by a
        // later core call.
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The identity check matters after a replacement: the old dialog, dismissed at the
                // top of the core method, detaches later while tipDialog already holds the new
                // one, and clearing unconditionally would lose the new reference.
                if (tipDialog == dialog) {
                    tipDialog = null;
                }
            }
        });
    }

    private static void setupTipDialog(Context mContext, String title, String msg, String leftTxt, String rightTxt,
                                       boolean hideLeftBtn, boolean cancelableOnTouchOut, boolean cancelable,
                                       final boolean dismissOnClick, final TipDialogListener listener, final CustomDialog dialog) {
        // setCancelable runs before setCanceledOnTouchOutside here; showSpannedTipDialog applies
        // the same two calls in the opposite order.
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setLeftBtnText(leftTxt);
        dialog.setRightBtnText(rightTxt);
        dialog.setHideLeftBtn(hideLeftBtn);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOut);
        dialog.setNegativeOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // With dismissOnClick false the dialog stays open and the listener must dismiss
                // it. When true, dismissal happens before the listener runs, so the listener
                // receives an already dismissed dialog.
                if (dismissOnClick) {
                    dialog.dismiss();
                }
                // A null listener is allowed; the click then only dismisses, or does nothing when
                // dismissOnClick is false.
                if (listener != null) {
                    listener.onLeftOnclick(dialog);
                }
            }
        });
        dialog.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (dismissOnClick) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onRightOnclick(dialog);
                }
            }
        });
        // The cast holds because both core methods return early for non-Activity contexts. The
        // finishing check is repeated just before show, and a dialog that is already showing is
        // not shown again.
        if (!((Activity) mContext).isFinishing() && !dialog.isShowing())
            dialog.show();
    }

    //**************************************************消息2文字提示 end******************************************************//
    //**************************************************Spanned消息2文字提示 start******************************************************//

    /**
     * Spanned消息2文字提示withOneButton
     *
     * @param cancelableOnTouchOut 点击外部是否可以取消
     */
    public static void showTipOneBtnDialog(Context mContext, String title, Spanned msg,
                                           String leftBtnText, String rightBtnText, boolean cancelableOnTouchOut) {
        // Spanned-message twin of the first one-button overload: only the right button is wanted,
        // and it has an empty listener, back-key cancel and dismiss-on-click.
        showSpannedTipDialogCore(mContext, title, msg, leftBtnText, rightBtnText, true,
                cancelableOnTouchOut, true, true, false, new TipDialogListener() {
                    @Override
                    public void onLeftOnclick(Dialog dialog) {

                    }

                    @Override
                    public void onRightOnclick(Dialog dialog) {

                    }
                });
    }


    public static void showTipOneBtnDialog(Context mContext, String title, Spanned msg,
                                           String leftBtnText, String rightBtnText, boolean cancelableOutSide, boolean dismissOnClick, TipDialogListener listener) {
        // Spanned one-button form with the caller's listener and dismiss choice; not the shared
        // instance.
        showSpannedTipDialogCore(mContext, title, msg, leftBtnText, rightBtnText, true,
                cancelableOutSide, true, dismissOnClick, false, listener);
    }

    public static void showTipOneBtnDialog(Context mContext, String title, Spanned msg,
                                           String leftBtnText, String rightBtnText, boolean cancelableOutSide, boolean dismissOnClick, boolean isOnlyInstance, TipDialogListener listener) {
        // Like the previous overload but can request the shared instance; back-key cancel is fixed
        // to true in this Spanned variant.
        showSpannedTipDialogCore(mContext, title, msg, leftBtnText, rightBtnText, true,
                cancelableOutSide, true, dismissOnClick, isOnlyInstance, listener);
    }

    /**
     * 带回调的Spanned消息文字提示
     *
     * @param title                标题
     * @param msg                  消息
     * @param leftBtnTxt           左边按钮
     * @param rightTxt             右面按钮
     * @param cancelableOnTouchOut 点击外部是否可以取消
     */
    public static void showTipDialog(Context mContext, String title, Spanned msg,
                                     String leftBtnTxt, String rightTxt, boolean cancelableOnTouchOut, TipDialogListener listener) {
        // Both buttons shown, with back-key cancel and dismiss-on-click fixed to true.
        showSpannedTipDialogCore(mContext, title, msg, leftBtnTxt, rightTxt, false,
                cancelableOnTouchOut, true, true, false, listener);
    }

    public static void showTipDialog(Context mContext, String title, Spanned msg,
                                     String leftBtnTxt, String rightTxt, boolean hideLeftBtn, boolean cancelableOnTouchOut, boolean cancelable, boolean dismissOnClick, boolean isOnlyInstance, TipDialogListener listener) {
        // Forwards every flag to the Spanned core unchanged.
        showSpannedTipDialogCore(mContext, title, msg, leftBtnTxt, rightTxt, hideLeftBtn, cancelableOnTouchOut, cancelable, dismissOnClick, isOnlyInstance, listener);
    }

    /**
     * Same early return and shared-instance handling as showTipDialogCore. Only the message type
     * differs, so CustomDialog's Spanned setMessage keeps the text styling.
     */
    private static void showSpannedTipDialogCore(Context mContext, String titile, Spanned msg,
                                                 String leftBtnTxt, String rightTxt, boolean hideLeftBtn,
                                                 boolean cancelableOnTouchOut, boolean cancelable,
                                                 final boolean dimissOnCLick, boolean isOnlyInstance, final TipDialogListener listener) {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            tipDialog = null;
            return;
        }

        // Dismisses and replaces the previous shared dialog so that only one is on screen.
        if (isOnlyInstance) {
            if (tipDialog != null) {
                tipDialog.dismiss();
                tipDialog = null;
            }

            tipDialog = new CustomDialog(mContext);
            clearWhenDetached(tipDialog);
            setupSpannedTipDialog(mContext, titile, msg, leftBtnTxt, rightTxt, hideLeftBtn,
                    cancelableOnTouchOut, cancelable, dimissOnCLick, listener, tipDialog);
        } else {
            // Untracked dialog; reachable only through the listener callbacks.
            CustomDialog dialog = new CustomDialog(mContext);
            setupSpannedTipDialog(mContext, titile, msg, leftBtnTxt, rightTxt, hideLeftBtn,
                    cancelableOnTouchOut, cancelable, dimissOnCLick, listener, dialog);
        }
    }

    private static void setupSpannedTipDialog(Context mContext, String title, Spanned msg, String leftBtnTxt, String rightTxt, boolean hideLeftBtn,
                                              boolean cancelableOnTouchOut, boolean cancelable, final boolean dimissOnCLick, final TipDialogListener listener,
                                              final CustomDialog dialog) {
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setLeftBtnText(leftBtnTxt);
        dialog.setRightBtnText(rightTxt);
        dialog.setHideLeftBtn(hideLeftBtn);
        // The outside-touch flag is applied before setCancelable here, the reverse of
        // setupTipDialog.
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOut);
        dialog.setCancelable(cancelable);
        dialog.setNegativeOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Dismiss happens first when requested, then the left callback runs if a listener
                // was given.
                if (dimissOnCLick) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onLeftOnclick(dialog);
                }
            }
        });
        dialog.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Same order for the right button: optional dismiss, then the optional callback.
                if (dimissOnCLick) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onRightOnclick(dialog);
                }
            }
        });
        // The second finishing check and the isShowing guard, as in setupTipDialog.
        if (!((Activity) mContext).isFinishing() && !dialog.isShowing())
            dialog.show();
    }

    /**
     * 底部popup对话框提示
     *
     * @param content              展示消息内容
     * @param cancelableOnTouchOut 点击外部是否可以取消
     */
    public static void showTipDialogPop(final Activity context, String content, boolean cancelableOnTouchOut,
                                        final TipDialogListener listener) {
        // The listener must not be null, because both buttons call it directly. The cancel button
        // dismisses and then calls onLeftOnclick. The OK button only calls onRightOnclick, so the
        // listener has to dismiss popDialog itself.
        final Dialog popDialog = new Dialog(context, R.style.PopupAnimation);
        View popView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_pop,
                null);
        ((TextView) popView.findViewById(R.id.tv_content)).setText(content);

        popView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDialog.dismiss();
                listener.onLeftOnclick(popDialog);
            }
        });

        popView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightOnclick(popDialog);
            }
        });

        // Only the outside touch is configurable; back-key cancel keeps the Dialog default.
        popDialog.setCanceledOnTouchOutside(cancelableOnTouchOut);
        popDialog.setContentView(popView);

        // Width MATCH_PARENT, WRAP_CONTENT height and BOTTOM gravity make a full-width sheet at
        // the bottom of the screen.
        Window dialogWindow = popDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        }

        // A freshly built dialog is not showing yet, so this always shows it.
        if (!popDialog.isShowing()) {
            popDialog.show();
        }
    }

    //**************************************************Spanned消息2文字提示 end******************************************************//

    private static WeakReference<Context> contextRef;

    /**
     * 保存取消对话框
     */
    public static void showSaveDialog(Context context, String okTxt, int okTxtColor, String cancelTxt, int cancelTxtColor,
                                      final TipDialogListener listener) {
        // The argument holds the context strongly for this call, so get() returns it unless
        // context was null, in which case nothing is shown. The field keeps only the last context
        // passed to any of these methods.
        contextRef = new WeakReference<>(context);
        Context mContext = contextRef.get();
        if (mContext != null) {
            final Dialog dialog = new Dialog(mContext, R.style.PopupAnimation);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ok_cancel2, null);
            TextView tvSave = (TextView) view.findViewById(R.id.dialog_tv_save);
            TextView tvCancel = (TextView) view.findViewById(R.id.dialog_tv_cancel);

            // An empty or null text keeps the label from the layout.
            if (!TextUtils.isEmpty(okTxt)) {
                tvSave.setText(okTxt);
            }
            // -1 means keep the layout colour. As an ARGB int, -1 is also opaque white
            // (0xFFFFFFFF), so white cannot be applied through this parameter.
            if (okTxtColor != -1) {
                tvSave.setTextColor(okTxtColor);
            }
            if (!TextUtils.isEmpty(cancelTxt)) {
                tvCancel.setText(cancelTxt);
            }
            if (cancelTxtColor != -1) {
                tvCancel.setTextColor(cancelTxtColor);
            }

            // The listener must not be null. It runs before the dismiss, the reverse of the tip
            // dialogs with dismissOnClick true.
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightOnclick(dialog);
                    dialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftOnclick(dialog);
                    dialog.dismiss();
                }
            });

            dialog.setContentView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // Touching outside always cancels this sheet, and that path calls neither listener
            // method.
            dialog.setCanceledOnTouchOutside(true);

            //设置底部和屏幕一样宽
            Window dialogWindow = dialog.getWindow();
            // Full width and bottom gravity, as in showTipDialogPop.
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setGravity(Gravity.BOTTOM);//底部
                dialogWindow.setWindowAnimations(R.style.PopupAnimation);
            }

            dialog.show();
        }
    }


    /**
     * 得到一个包含ListView的对话框
     */
    public static Dialog getListViewDialog(Context context, String title) {
        // Returns null when context is null, otherwise an unshown dialog. The caller fills the
        // list and calls show.
        contextRef = new WeakReference<>(context);
        Context mContext = contextRef.get();
        Dialog dialog = null;
        if (mContext != null) {
            dialog = new Dialog(mContext, R.style.custom_dialog_dim_enabled);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_lv_simple_text, null);
            // Fixed size taken from the application's display metrics: on a 1080×1920 screen,
            // 1080*5/6 = 900 wide and 1920*2/3 = 1280 high, using integer division.
            dialog.setContentView(view, new ViewGroup.LayoutParams((DisplayUtil.getDisplayMetrics().x) * 5 / 6,
                    DisplayUtil.getDisplayMetrics().y * 2 / 3));

            dialog.setCanceledOnTouchOutside(true);

            TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
            View viewLine = view.findViewById(R.id.view01);
            // With an empty or null title, both the title view and the separator view01 are
            // hidden, so the list starts at the top.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }
        }
        return dialog;
    }

    /**
     * Same layout with no fixed size, so it uses the layout's own dimensions. The title is set
     * even when empty, and the view stays visible. Returns null for a null context.
     */
    public static Dialog getSimpleTextLVDialog(Context context, String title) {
        contextRef = new WeakReference<>(context);
        Context mContext = contextRef.get();
        Dialog dialog = null;
        if (mContext != null) {
            dialog = new Dialog(mContext, R.style.PopupAnimation);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_lv_simple_text, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);

            TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
            tvTitle.setText(title);

        }

        return dialog;
    }

    /**
     * 通常用于打开dialog->再跳转打开电话拨打界面，必须在Activity中使用
     */
    public static void showDialogDial(final Activity activity, String msg, final String phoneNumber) {
        // The right button reads 呼叫. With dismissOnClick true the tip dialog is gone before the
        // permission check starts. Only the granted callback is implemented here.
        showTipDialog(activity, "提示", msg, "取消", "呼叫", false, new TipDialogListener() {
            @Override
            public void onRightOnclick(Dialog dialog) {
                PermissionManger.checkPermission(activity, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onHasPermission(String permission) {
                        try {
                            // ACTION_CALL places the call directly under CALL_PHONE. If starting
                            // it throws, the fallback ACTION_DIAL only opens the dialer with the
                            // number filled in; that second startActivity is not wrapped in try.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                            activity.startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onLeftOnclick(Dialog dialog) {

            }
        });
    }
}
