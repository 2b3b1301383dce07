/*
 * Draws a vertical column of index letters, each in an equal slice of the view's height, and maps
 * a touch to the slice under the finger. While a finger is down, the touched letter is highlighted
 * and the listener hears each change of letter rather than every move. Lifting or cancelling
 * clears both the highlight and the background.
 */
package com.welnodex.passanger.common.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.welnodex.passanger.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表右侧的字母索引条：按住或滑动时回调当前字母
 */
public class SideBar extends View {
    private List<String> letters = new ArrayList<>();
    /** 按住时是否显示背景 */
    private boolean showTouchBg;
    /**
     * -1 means no letter is touched.
     */
    private int touchedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置索引字母
     *
     * @param letters     字母列表
     * @param showTouchBg 按住时是否显示背景
     */
    public void setLetter(List<String> letters, boolean showTouchBg) {
        this.letters = letters;
        this.showTouchBg = showTouchBg;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // A 520 px tall bar with 26 letters gives 20 px per letter, so letter i is centered at 20i
        // + 10.
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == touchedIndex
                    ? ContextCompat.getColor(getContext(), R.color.color_orange_ff7e41)
                    : ContextCompat.getColor(getContext(), R.color.color_666666));
            // Subtracting the mean of ascent and descent moves the baseline so each glyph is
            // centered vertically on that point.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            // With no letters, the touch is not consumed and passes on.
            return false;
        }
        // A touch at y 105 in a 520 px bar with 26 letters gives 5.25, truncated to index 5;
        // out-of-range indexes are dropped by the check below.
        int index = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                setBackgroundColor(Color.TRANSPARENT);
                invalidate();
                break;
            default:
                if (showTouchBg) {
                    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_e6));
                }
                if (index != touchedIndex && index >= 0 && index < letters.size()) {
                    touchedIndex = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(index));
                    }
                    invalidate();
                }
                break;
        }
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
