/*
 * Shows a short toast through the application context, skipping null or empty messages.
 */
package com.welnodex.passanger.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.welnodex.passanger.MyApplication;

/**
 * 普通提示
 */
public class ToastUtils {

    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
