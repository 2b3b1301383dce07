// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.header.ClassicsHeader): a
// one-line text header that names the pull-down state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight(DensityUtil.dp2px(60));
        onStateChanged(RefreshState.None);
    }

    public ClassicsHeader setTextSizeTitle(float size) {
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
            case ReleaseToRefresh:
                setText("释放立即刷新");
                break;
            case Refreshing:
                setText("正在刷新...");
                break;
            default:
                setText("下拉可以刷新");
                break;
        }
    }
}
