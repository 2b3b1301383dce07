// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout): the
// settings the app's default initializer and header creator call.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

public interface RefreshLayout {

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    RefreshLayout setEnableOverScrollBounce(boolean enabled);

    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled);

    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
