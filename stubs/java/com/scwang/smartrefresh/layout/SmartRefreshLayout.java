// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a
// FrameLayout holding one content view (e.g. a ListView), with a header above it and a footer below
// it. Pulling the content down past the header's height and letting go starts a refresh
// (OnRefreshListener.onRefresh); pulling it up past the footer's height starts a load-more
// (OnLoadMoreListener.onLoadMore) while load-more is enabled. The header or footer stays open until
// finishRefresh/finishLoadMore. autoRefresh/autoLoadMore start the same without a gesture.
// The default initializer and header/footer creators are applied to every layout when it is created.
// Over-scroll drag and bounce, auto load-more while scrolling and scrolling the content after a
// refresh are animations this stand-in does not have: those switches are accepted and change nothing.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshInitializer defaultInitializer;
    private static DefaultRefreshHeaderCreator defaultHeaderCreator;
    private static DefaultRefreshFooterCreator defaultFooterCreator;

    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private RefreshState state = RefreshState.None;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private float dragOffset;

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        defaultInitializer = initializer;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        defaultFooterCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (defaultInitializer != null) {
            defaultInitializer.initialize(context, this);
        }
        header = defaultHeaderCreator != null ? defaultHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        footer = defaultFooterCreator != null ? defaultFooterCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
            footer.setPrimaryColors(primaryColors);
        }
        // 头部在内容上方、底部在内容下方，平时都移出可见区域
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId) {
        primaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        // 头部创建器里调用时头部还没有建好，建好后再上色
        if (header != null) {
            header.setPrimaryColors(primaryColors);
            footer.setPrimaryColors(primaryColors);
        }
        return this;
    }

    /**
     * 显示头部并回调 onRefresh；正在刷新或加载时不做任何事，返回 false
     */
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        // Here onRefresh runs before autoRefresh returns, while the library first animates the
        // header open and calls onRefresh after that.
        startRefresh();
        return true;
    }

    /**
     * 显示底部并回调 onLoadMore；上拉加载被关闭、正在刷新或加载时不做任何事，返回 false
     */
    public boolean autoLoadMore() {
        if (state != RefreshState.None || !enableLoadMore) {
            return false;
        }
        startLoadMore();
        return true;
    }

    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            // The header closes at once here, while the library first shows its finished state and
            // then animates the header closed.
            setState(RefreshState.None);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            // As in finishRefresh, the footer closes at once, with no finished state or closing
            // animation.
            setState(RefreshState.None);
        }
        return this;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState newState) {
        state = newState;
        header.onStateChanged(newState);
        footer.onStateChanged(newState);
        // Offsets are set directly with no spring animation, so a release, start or finish jumps
        // the content straight into place.
        applyOffset();
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer.getView()) {
                return child;
            }
        }
        return null;
    }

    /**
     * 内容随拖动距离下移或上移，刷新/加载时停在头部/底部高度处
     */
    private void applyOffset() {
        View headerView = header.getView();
        View footerView = footer.getView();
        float offset = dragOffset;
        if (state == RefreshState.Refreshing) {
            offset = headerView.getHeight();
        } else if (state == RefreshState.Loading) {
            offset = -footerView.getHeight();
        }
        headerView.setTranslationY(offset - headerView.getHeight());
        footerView.setTranslationY(offset + footerView.getHeight());
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragging && state == RefreshState.None && canStartDrag(dy)) {
                    // 从这里起由本布局处理拖动，内容收到取消事件
                    dragging = true;
                    pullingDown = dy > 0;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // The content always moves half the finger distance, a fixed rate, while the
                    // library lets the drag rate be changed.
                    drag((pullingDown ? Math.max(dy, 0) : Math.min(dy, 0)) / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean canStartDrag(float dy) {
        View content = getContent();
        if (content == null) {
            return false;
        }
        if (dy > touchSlop) {
            return !content.canScrollVertically(-1);
        }
        return dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)
                && (enableLoadMoreWhenContentNotFull || content.canScrollVertically(-1));
    }

    private void drag(float offset) {
        dragOffset = offset;
        if (offset > 0) {
            setState(offset >= header.getView().getHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (offset < 0) {
            setState(-offset >= footer.getView().getHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            setState(RefreshState.None);
        }
    }

    private void release() {
        RefreshState released = state;
        dragOffset = 0;
        if (released == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (released == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
        }
    }
}
