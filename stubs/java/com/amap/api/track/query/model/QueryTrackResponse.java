// Stand-in for the AMap track SDK (com.amap.api.track.query.model.QueryTrackResponse): the tracks of a
// terminal in the queried time window.
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.Track;

import java.util.List;

public class QueryTrackResponse extends BaseResponse {

    private final List<Track> tracks;

    public QueryTrackResponse(String errorMsg, List<Track> tracks) {
        super(errorMsg);
        this.tracks = tracks;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
