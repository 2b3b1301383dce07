/*
 * Shows short or long toasts whose whole text is coloured green, orange or red by a foreground
 * span, using the application context. onLine instead hands off to ToastUtils for a plain short
 * toast.
 */
package com.welnodex.passanger.common.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.welnodex.passanger.MyApplication;

/**
 * 彩色提示：绿色表示成功，橙色表示提醒，红色表示错误；isLong为true时显示较长时间
 */
public class ToastUtil {

    public static void onLine(String msg) {
        ToastUtils.showToast(msg);
    }

    public static void onLineGreen(String msg, boolean isLong) {
        show(msg, Color.parseColor("#2BB673"), isLong);
    }

    public static void onLineOrange(String msg, boolean isLong) {
        show(msg, Color.parseColor("#FF7E41"), isLong);
    }

    public static void onLineRed(String msg, boolean isLong) {
        show(msg, Color.parseColor("#F04B4B"), isLong);
    }

    private static void show(String msg, int color, boolean isLong) {
        // 空消息不提示
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        SpannableString text = new SpannableString(msg);
        // The span covers the whole message, from index 0 to its length.
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Using the application context keeps the toast from holding an activity in memory.
        Toast.makeText(MyApplication.getInstance(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
