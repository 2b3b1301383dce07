// Stand-in for the AMap track SDK (com.amap.api.track.TrackParam): the service and terminal a track
// service runs for, and the notification of its foreground service (there is no such service here).
package com.amap.api.track;

import android.app.Notification;

public class TrackParam {

    private final long tid;

    /**
     * The service id is dropped in this stub, while the SDK's TrackParam keeps it.
     */
    public TrackParam(long sid, long tid) {
        this.tid = tid;
    }

    public long getTid() {
        return tid;
    }

    public void setNotification(Notification notification) {
    }
}
