/*
 * Shows one equal-width text tab per ViewPager page and keeps the highlighted tab in step with the
 * pager both ways. A tab tap sets the pager's item, and a page change from swiping reaches
 * selectTab through pageListener. selectTab records currentPosition, recolors the tab texts and
 * invalidates, and dispatchDraw then paints the optional dividers and the indicator line over the
 * tabs. Tabs are built from the adapter present when setViewPager is called, so a pager without
 * one gets no tabs.
 */
package com.welnodex.passanger.common.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnodex.passanger.R;

/**
 * ViewPager的页签条：页签取自适配器的页面标题，点击页签切换页面，选中页签文字变色并在下方画指示线
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private ViewPager pager;
    private int currentPosition;
    /** 是否在页签之间画分割线 */
    private boolean drawDivider;
    /** 指示线的宽度取这段文字的宽度，为空时取页签宽度 */
    private String lineWidthText;
    /**
     * Also carries the tab text size, so measureText on lineWidthText matches that text's width in
     * a tab.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        setMinimumHeight(dp(44));
        // 15 sp converted to pixels once; tabs get this size with COMPLEX_UNIT_PX so it is not
        // scaled a second time.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        linePaint.setColor(ContextCompat.getColor(context, R.color.color_orange_ff7e41));
        linePaint.setTextSize(textSize);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.color_e6));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 绑定ViewPager，按适配器的页面标题生成页签
     */
    public void setViewPager(ViewPager pager) {
        // Detached from the previous pager so that, after rebinding, only one pager drives the
        // tabs.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Old tabs are dropped before rebuilding, so the strip has one child per adapter page.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentPosition(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(pager.getCurrentItem());
    }

    /**
     * 切换到指定页
     */
    public void setCurrentPosition(int position) {
        // Out-of-range positions are ignored. selectTab runs here as well as from the listener,
        // and running it twice is harmless because it only sets state and colors.
        if (pager != null && position >= 0 && position < getChildCount()) {
            pager.setCurrentItem(position);
            selectTab(position);
        }
    }

    public void enableDrawDivider(boolean drawDivider) {
        this.drawDivider = drawDivider;
        invalidate();
    }

    /**
     * 指示线的宽度与这段文字同宽
     */
    public void setLineWidth(String text) {
        this.lineWidthText = text;
        invalidate();
    }

    private void selectTab(int position) {
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.color_orange_ff7e41 : R.color.color_666666));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (drawDivider) {
            // Stops before the last tab, so n tabs get n minus 1 dividers, each 1 px wide at a
            // tab's right edge and inset 12 dp from top and bottom.
            for (int i = 0; i < count - 1; i++) {
                View tab = getChildAt(i);
                canvas.drawRect(tab.getRight(), dp(12), tab.getRight() + 1, getHeight() - dp(12), dividerPaint);
            }
        }
        // Guards the case of no tabs, where currentPosition is 0 but no child exists.
        if (currentPosition >= 0 && currentPosition < count) {
            View tab = getChildAt(currentPosition);
            float lineWidth = lineWidthText == null ? tab.getWidth() : linePaint.measureText(lineWidthText);
            // Centers the 2 dp line under the tab: a tab at left 0 that is 200 px wide, with a 60
            // px text, gets a line from 70 to 130.
            float left = tab.getLeft() + (tab.getWidth() - lineWidth) / 2;
            canvas.drawRect(left, getHeight() - dp(2), left + lineWidth, getHeight(), linePaint);
        }
    }
}
