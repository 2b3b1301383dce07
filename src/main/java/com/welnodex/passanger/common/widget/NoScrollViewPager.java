/*
 * A ViewPager whose swipe paging can be switched off. While it is disabled, the pager neither
 * intercepts nor handles touches. Only touch handling depends on the flag.
 */
package com.welnodex.passanger.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @info: ViewPager 滑动控制器
 */
public class NoScrollViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while paging is disabled the ViewPager's own touch handling
        // never runs.
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while disabled leaves every touch with the child pages.
        return this.pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setPagerEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
