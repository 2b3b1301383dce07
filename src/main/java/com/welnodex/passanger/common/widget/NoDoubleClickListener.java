/*
 * Passes a click to onNoDoubleClick only when more than DELAY ms have passed since the last click
 * it passed on.
 */
package com.welnodex.passanger.common.widget;

import android.view.View;

/**
 * 防止短时间内View点击太快
 *
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    /**
     * 两次点击按钮之间的点击间隔不能少于500毫秒
     */
    public static final int DELAY = 500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Worked example: clicks at t, t+300 and t+600 forward the first and third. A gap of
        // exactly 500 ms is dropped.
        if (currentTime - lastClickTime > DELAY) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);

}
