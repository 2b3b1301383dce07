// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.ClassicsFooter): a
// one-line text footer that names the pull-up state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight(DensityUtil.dp2px(60));
        onStateChanged(RefreshState.None);
    }

    public ClassicsFooter setTextSizeTitle(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case ReleaseToLoad:
                setText("释放立即加载");
                break;
            case Loading:
                setText("正在加载...");
                break;
            default:
                setText("上拉加载更多");
                break;
        }
    }
}
