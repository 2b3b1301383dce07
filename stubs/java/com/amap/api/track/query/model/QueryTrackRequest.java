// Stand-in for the AMap track SDK (com.amap.api.track.query.model.QueryTrackRequest): the tracks of a
// terminal (trid; 0 or below: all its tracks) between two times in epoch milliseconds, their points
// paged (page from 1). The stand-in keeps the raw points: denoise, map matching, threshold, drive
// mode, recoup and gap are not applied.
package com.amap.api.track.query.model;

public class QueryTrackRequest {

    private final long tid;
    private final long trid;
    private final long startTime;
    private final long endTime;
    private final int page;
    private final int pageSize;

    public QueryTrackRequest(long sid, long tid, long trid, long startTime, long endTime, int denoise, int mapmatch,
                             int threshold, int drivemode, int recoup, int gap, int ispoints, int page, int pageSize) {
        this.tid = tid;
        this.trid = trid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.page = page;
        this.pageSize = pageSize;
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

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
