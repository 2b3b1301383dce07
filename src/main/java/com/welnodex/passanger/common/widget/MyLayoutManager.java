/*
 * A LinearLayoutManager that, during measure, measures every adapter item through the recycler and
 * sums their sizes along the orientation, so the list takes its content's size. The size across
 * the orientation is taken from the first item. An EXACTLY height spec overrides the computed
 * height.
 */
package com.welnodex.passanger.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welnodex.passanger.common.utils.LogUtil;

/**
 * @function: 用于添加recyclerview高度自适应
 */

public class MyLayoutManager extends LinearLayoutManager {

    /**
     * Scratch array reused for every item. If measuring an item throws the caught exception or the
     * view is null, the previous item's values remain and are added again.
     */
    private int[] childSize = new int[2];

    public MyLayoutManager(Context context) {
        super(context);
    }

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        LogUtil.d(state.toString());
        // Worked example: vertically, three items 100, 120 and 80 px tall including margins give
        // height 300, and width is the first item's width plus its margins.
        for (int i = 0; i < getItemCount(); i++) {
            try {
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            } catch (IndexOutOfBoundsException ex) {
            }
            if (getOrientation() == HORIZONTAL) {
                width += childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                height += childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        // Only EXACTLY replaces the computed height. AT_MOST and UNSPECIFIED keep the summed
        // height, even when it exceeds heightSize.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
        }

        setMeasuredDimension(widthSpec, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {
        // Gets the view from the recycler and hands it back after measuring, so no item stays
        // attached because of measuring.
        final View view = recycler.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The vertical padding is passed as space already used when the child's height spec is
            // derived.
            final int heightUsed = getPaddingTop() + getPaddingBottom();

            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, heightUsed, layoutParams.height);

            view.measure(widthSpec, childHeightSpec);

            // Margins are added so the sums in onMeasure include item spacing.
            measuredDimension[0] = view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
            recycler.recycleView(view);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
