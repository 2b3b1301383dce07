/*
 * Implements every track-service lifecycle callback, for starting and stopping the service and
 * gathering, with an empty body, so a subclass overrides only what it needs.
 */
package com.welnodex.amap;

import com.amap.api.track.OnTrackLifecycleListener;

/**
 * 猎鹰轨迹服务生命周期回调的空实现，使用时只重写需要的回调
 */
public class SimpleOnTrackLifecycleListener implements OnTrackLifecycleListener {

    @Override
    public void onStartTrackCallback(int errorCode, String msg) {
    }

    @Override
    public void onStopTrackCallback(int errorCode, String msg) {
    }

    @Override
    public void onStartGatherCallback(int errorCode, String msg) {
    }

    @Override
    public void onStopGatherCallback(int errorCode, String msg) {
    }
}
