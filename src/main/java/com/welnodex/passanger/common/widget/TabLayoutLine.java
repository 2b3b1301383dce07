/*
 * Extends the design library TabLayout, passing each of its three constructors straight through
 * and measuring exactly as TabLayout does, with the width and height specs handed on unchanged.
 */
package com.welnodex.passanger.common.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class TabLayoutLine extends TabLayout {
    private int lineWidth=10;

    public TabLayoutLine(Context context) {
        super(context);
    }

    public TabLayoutLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayoutLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
