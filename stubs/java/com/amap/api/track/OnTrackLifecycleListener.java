// Stand-in for the AMap track SDK (com.amap.api.track.OnTrackLifecycleListener): the results of
// starting and stopping the track service and the gathering (status codes in AMapTrackClient).
package com.amap.api.track;

public interface OnTrackLifecycleListener {
    void onStartTrackCallback(int status, String msg);

    void onStopTrackCallback(int status, String msg);

    void onStartGatherCallback(int status, String msg);

    void onStopGatherCallback(int status, String msg);
}
