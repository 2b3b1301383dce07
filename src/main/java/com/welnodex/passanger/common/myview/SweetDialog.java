/*
 * Builds two SweetAlertDialog presets, a progress dialog and a success dialog with a confirm
 * button, neither of them cancelable; callers still have to show them.
 */
package com.welnodex.passanger.common.myview;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * 常用的SweetAlert对话框
 */
public class SweetDialog {

    /**
     * 加载中对话框，不可取消
     */
    public static SweetAlertDialog buildProgress(Context context, String content) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(content);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 成功对话框，点击确定后关闭并回调
     */
    public static SweetAlertDialog buildSuccessReturn(Context context, String title, String content,
                                                      final ISuccessCallback callback) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        // With no title, the content becomes the title and no content text is set, so the text is
        // not shown twice.
        dialog.setTitleText(title == null ? content : title);
        if (title != null) {
            dialog.setContentText(content);
        }
        dialog.setConfirmText("确定");
        dialog.setCancelable(false);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The dialog is dismissed before the callback runs, and a null callback just
                // closes it.
                sweetAlertDialog.dismiss();
                if (callback != null) {
                    callback.clickCallback();
                }
            }
        });
        return dialog;
    }

    public interface ISuccessCallback {
        void clickCallback();
    }
}
