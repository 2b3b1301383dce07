/*
 * Shows the soft keyboard for an EditText, and hides it for whichever view holds focus in an
 * activity.
 */
package com.welnodex.passanger.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的打开与关闭
 */
public class InputMethodUtils {

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void openSoftKeyboard(Context context, EditText editText) {
        // Focus has to come first, because showSoftInput only acts on the view that currently has
        // focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 关闭当前焦点所在的软键盘
     */
    public static void closeSoftKeyboard(Activity activity) {
        // The focused view's window token tells the system which keyboard to hide. With no focused
        // view, nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
