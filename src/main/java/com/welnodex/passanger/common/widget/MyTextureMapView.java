/*
 * An AMap TextureMapView that lets the base class handle each touch but always reports the touch
 * as consumed. Once the map receives a down event, the rest of the gesture is not handed back to
 * its ancestors.
 */
package com.welnodex.passanger.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.TextureMapView;

/**
 * @function: 设置高德地图拖动主scrollview时不滑动
 */

public class MyTextureMapView extends TextureMapView {
    public MyTextureMapView(Context context) {
        super(context);
    }

    public MyTextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyTextureMapView(Context context, AMapOptions aMapOptions) {
        super(context, aMapOptions);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base class's return value is discarded.
        super.onTouchEvent(ev);
        return true;
    }
}
