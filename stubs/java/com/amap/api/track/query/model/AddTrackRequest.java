// Stand-in for the AMap track SDK (com.amap.api.track.query.model.AddTrackRequest): create a track
// under a terminal.
package com.amap.api.track.query.model;

public class AddTrackRequest {

    private final long tid;

    public AddTrackRequest(long sid, long tid) {
        this.tid = tid;
    }

    public long getTid() {
        return tid;
    }
}
