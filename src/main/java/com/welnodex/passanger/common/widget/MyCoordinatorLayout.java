/*
 * A CoordinatorLayout that decides for each touch event whether the base class sees it, based on a
 * menu state, the menu's top distance and an offset, all supplied through setters. onTouchEvent
 * records the down point. For single-pointer moves, the handlers compare the horizontal and
 * vertical change from that point and check whether the touch started at or below mRange -
 * mOffset, or whether state is 1. Matching events go to the base class. Other events are consumed
 * in onTouchEvent (true) or left uncaught in onInterceptTouchEvent (false).
 */
package com.welnodex.passanger.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.welnodex.passanger.common.utils.LogUtil;

/**
 * 自定义的 CoordinatorLayout
 */

public class MyCoordinatorLayout extends CoordinatorLayout {

    /**
     * Set only on ACTION_DOWN in onTouchEvent. Both handlers measure moves from this point.
     */
    float downY = 0;
    float downX = 0;
    float pointerY = 0;
    float pointerX = 0;
    int actionIndex = 0;
    /**
     * When state is 1, the position check passes in every branch.
     */
    int state = 0;  //底部菜单的状态
    /**
     * Stored negated by setmOffset. Worked example: setmRange(1200) and setmOffset(300) give a
     * threshold of 1200 - (-300) = 1500.
     */
    float mOffset = 0;  //预览view的Y方向偏移量
    int mRange = 0; // 底部菜单的距顶部的距离

    public MyCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public MyCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downY = ev.getY();
                downX = ev.getX();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                actionIndex = ev.getActionIndex();
                pointerY = ev.getY(ev.getActionIndex());
                pointerX = ev.getX(ev.getActionIndex());

                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                actionIndex = 0;
                // With fewer than two pointers, a touch that passes the state or position check
                // goes to the base class. Otherwise the event is consumed here.
                if (ev.getPointerCount() < 2 && (state == 1 || downY >= mRange - mOffset))
                    break;
                return true;
            }

            //底部DrawerLayout菜单拖拽时顶部处理沿touch方向滑动事件
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() < 2) {
                    LogUtil.e("===============" + state + "  offset=" + mOffset + " mrange" + mRange);
                    // The deltas are signed. Worked example: with dx = 10 and dy = 100 the check
                    // passes, but with dx = 10 and dy = -100 (an upward drag) it fails and the
                    // move is consumed.
                    if (ev.getX() - downX <= ev.getY() - downY && (state == 1 || downY >= mRange - mOffset)) {
                        break;
                    }
                }
                // Returning true consumes the move without any CoordinatorLayout handling.
                return true;
            case MotionEvent.ACTION_UP:
                if (ev.getPointerCount() < 2 && (state == 1 || downY >= mRange - mOffset))
                    break;
                return true;
        }
        return super.onTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            //底部DrawerLayout菜单拖拽时顶部处理纵向滑动事件
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() < 2) {
                    LogUtil.e("===============" + state + "  offset=" + mOffset + " mrange" + mRange);
                    // Uses the opposite comparison from onTouchEvent (dx ≥ dy instead of dx ≤ dy).
                    // Equal deltas satisfy both.
                    if (ev.getX() - downX >= ev.getY() - downY
                            && (state == 1 || downY >= mRange - mOffset)) {
                        break;
                    }
                }
                // Returning false leaves the move with the children.
                return false;

            case MotionEvent.ACTION_DOWN: {
                // ACTION_DOWN always reaches the base class's interception logic.
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                return false;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                actionIndex = 0;
                if (ev.getPointerCount() < 2 && (state == 1 || downY >= mRange - mOffset))
                    break;
                return false;
            }
            case MotionEvent.ACTION_UP:
                if (ev.getPointerCount() < 2 && (state == 1 || downY >= mRange - mOffset))
                    break;
                return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void setmOffset(float mOffset) {
        // The value is negated on storage, so a positive offset raises the threshold mRange -
        // mOffset.
        this.mOffset = -mOffset;
    }

    public void setmRange(int mRange) {
        this.mRange = mRange;
    }

    public void setState(int state) {
        this.state = state;
    }
}
