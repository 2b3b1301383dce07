// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshHeader): the view
// shown above the content while pulling down and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    View getView();

    /** colors[0] 为背景色，colors[1] 为文字颜色 */
    void setPrimaryColors(@ColorInt int... colors);

    void onStateChanged(RefreshState state);
}
