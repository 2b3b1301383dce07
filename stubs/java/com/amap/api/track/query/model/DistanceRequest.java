// Stand-in for the AMap track SDK (com.amap.api.track.query.model.DistanceRequest): the distance of a
// terminal's track (trid; 0 or below: all its tracks) between two times in epoch milliseconds
// (endTime -1: now).
package com.amap.api.track.query.model;

public class DistanceRequest {

    private final long tid;
    private final long trid;
    private final long startTime;
    private final long endTime;

    public DistanceRequest(long sid, long tid, long trid, long startTime, long endTime) {
        this.tid = tid;
        this.trid = trid;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getTid() {
        return tid;
    }

    public long getTrid() {
        return trid;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
