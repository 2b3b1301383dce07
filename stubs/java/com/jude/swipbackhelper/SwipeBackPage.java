// Stand-in for SwipeBackHelper (com.jude.swipbackhelper.SwipeBackPage): edge swipe to close an
// activity. A drag that starts within the edge width from the left side moves the page's content
// along with the finger; on release the activity finishes if the drag went further than
// (1 - sensitivity) of the page width, otherwise the content goes back. The page sits in front of the
// window's touch callback, so the activity's views get no further events once such a drag starts.
// Pages here are opaque, so the page below cannot be seen: the "relate" settings (the page below
// moving along) are accepted and change nothing.
package com.jude.swipbackhelper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SwipeBackPage {

    private final Activity activity;
    private boolean enable = true;
    private boolean disallowIntercept;
    private int edge;
    private float sensitivity = 0.5f;
    private final int touchSlop;
    private boolean tracking;
    private boolean dragging;
    private float downX;

    private SwipeBackPage(Activity activity) {
        this.activity = activity;
        edge = (int) (20 * activity.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * 取出挂在窗口触摸回调前的页面，没有就新建并挂上
     */
    static SwipeBackPage of(Activity activity) {
        Window window = activity.getWindow();
        Window.Callback callback = window.getCallback();
        if (Proxy.isProxyClass(callback.getClass()) && Proxy.getInvocationHandler(callback) instanceof TouchWatcher) {
            return ((TouchWatcher) Proxy.getInvocationHandler(callback)).page;
        }
        SwipeBackPage page = new SwipeBackPage(activity);
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, new TouchWatcher(page, callback)));
        return page;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    /** 从左边多宽（px）以内开始的拖动才算侧滑 */
    public SwipeBackPage setSwipeEdge(int swipeEdge) {
        edge = swipeEdge;
        return this;
    }

    /** 0~1，越大越短的拖动就能关闭页面 */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        return this;
    }

    /** 为 true 时触摸全部交给页面里的控件，不做侧滑 */
    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        return this;
    }

    /**
     * 返回 true 表示这次事件由侧滑处理，不再交给页面
     */
    private boolean onTouch(MotionEvent event, Window.Callback callback) {
        View content = activity.findViewById(android.R.id.content);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = enable && !disallowIntercept && content != null && event.getX() <= edge;
                dragging = false;
                downX = event.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                float dx = event.getX() - downX;
                if (!dragging && dx > touchSlop) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    callback.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    content.setTranslationX(Math.max(dx, 0));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = dragging;
                if (dragging) {
                    if (event.getX() - downX > content.getWidth() * (1 - sensitivity)) {
                        activity.finish();
                    } else {
                        content.setTranslationX(0);
                    }
                }
                tracking = false;
                dragging = false;
                return handled;
        }
        return false;
    }

    /**
     * 窗口回调的代理：触摸先给页面，其余原样转给原来的回调
     */
    private static class TouchWatcher implements InvocationHandler {
        private final SwipeBackPage page;
        private final Window.Callback callback;

        TouchWatcher(SwipeBackPage page, Window.Callback callback) {
            this.page = page;
            this.callback = callback;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if ("dispatchTouchEvent".equals(method.getName()) && page.onTouch((MotionEvent) args[0], callback)) {
                return true;
            }
            try {
                return method.invoke(callback, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
