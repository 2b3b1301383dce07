package com.welnodex.passanger.observer;

import android.app.Dialog;

/*
* 自定义Dialog两个btn接口
* */
public interface TipDialogListener {
    /**
     * 左按钮点击事件
     * @param dialog 当前dialog
     */
    void onLeftOnclick(Dialog dialog);

    /**
     * 右按钮点击事件
     */
    void onRightOnclick(Dialog dialog);
}
