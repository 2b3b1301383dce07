// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.internal.InternalClassics): the
// one-line text view that ClassicsHeader and ClassicsFooter share, in the layout's primary colours.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * A TextView in this stub; the library's InternalClassics is a RelativeLayout holding separate
 * title, arrow and progress views.
 */
public abstract class InternalClassics<T extends InternalClassics> extends TextView {

    protected InternalClassics(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight(DensityUtil.dp2px(60));
    }

    @SuppressWarnings("unchecked")
    public T setTextSizeTitle(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return (T) this;
    }

    public View getView() {
        return this;
    }

    public void setPrimaryColors(@ColorInt int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }
}
