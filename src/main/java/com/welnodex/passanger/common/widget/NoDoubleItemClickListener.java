/*
 * Passes an item click to onNoDoubleItemClick only when more than DELAY ms have passed since the
 * last click it passed on.
 */
package com.welnodex.passanger.common.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * listview中防止短时间内点击太快
 */
public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 两次点击按钮之间的点击间隔不能少于500毫秒
     */
    public static final int DELAY = 500;
    /**
     * One timestamp covers every row, so a quick click on a different row is dropped too.
     */
    private long lastClickTime = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTime = System.currentTimeMillis();
        // Worked example: item clicks at t and t+400 forward only the first, and a click at t+501
        // is forwarded.
        if (currentTime - lastClickTime > DELAY) {
            lastClickTime = currentTime;
            onNoDoubleItemClick(parent, view, position, id);
        }
    }

    public abstract void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id);
}
