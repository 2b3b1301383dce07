/*
 * Caps the list's height at 160 dp by measuring it with an AT_MOST spec, so a short list wraps its
 * items and a longer one scrolls inside the cap.
 */
package com.welnodex.passanger.common.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ListView;

/**
 * 限制最大高度的ListView：条目少时按内容高度，超过最大高度后在自身内滚动
 */
public class ConstraintHeightListView extends ListView {
    /** 最大高度，单位dp */
    private static final int MAX_HEIGHT_DP = 160;

    public ConstraintHeightListView(Context context) {
        super(context);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAX_HEIGHT_DP,
                getResources().getDisplayMetrics());
        // The parent's height spec is replaced rather than combined, so the cap applies whatever
        // room the parent offers; at a density of 2 the cap is 320 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
