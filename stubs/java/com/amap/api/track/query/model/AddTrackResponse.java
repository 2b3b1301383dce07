// Stand-in for the AMap track SDK (com.amap.api.track.query.model.AddTrackResponse): the id of the new track.
package com.amap.api.track.query.model;

public class AddTrackResponse extends BaseResponse {

    private final long trid;

    public AddTrackResponse(String errorMsg, long trid) {
        super(errorMsg);
        this.trid = trid;
    }

    public long getTrid() {
        return trid;
    }
}
