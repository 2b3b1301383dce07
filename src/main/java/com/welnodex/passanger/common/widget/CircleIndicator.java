/*
 * Draws one dot per ViewPager page, based on the adapter's count, and redraws when the selected
 * page changes. setViewPager attaches the listener, onMeasure sizes the row, and onDraw paints the
 * current page's dot orange.
 */
package com.welnodex.passanger.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.welnodex.passanger.R;

/**
 * ViewPager的圆点指示器：每页一个圆点，当前页为橙色，其余为灰色；只有一页或没有页时不画
 */
public class CircleIndicator extends View {
    private ViewPager viewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The dot radius is 3dp; gap is the centre-to-centre spacing, three radii.
     */
    private final float radius;
    private final float gap;

    /**
     * Only a page selection triggers a redraw. A change in page count is picked up only when
     * setViewPager is called again.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        gap = radius * 3;
    }

    /**
     * 绑定ViewPager；适配器更换后再调用一次
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Detaches from the previous pager so it no longer invalidates this view.
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: radius is 6px and gap is 18px, so four pages need 72px plus
        // padding.
        int width = (int) (getCount() * gap + getPaddingLeft() + getPaddingRight());
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count <= 1) {
            return;
        }
        // Centres the row: a width of 72 with four dots gives startX 9 and centres at 9, 27, 45
        // and 63.
        float startX = (getWidth() - (count - 1) * gap) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(ContextCompat.getColor(getContext(),
                    i == viewPager.getCurrentItem() ? R.color.color_orange_ff7e41 : R.color.color_e6));
            canvas.drawCircle(startX + i * gap, y, radius, paint);
        }
    }
}
