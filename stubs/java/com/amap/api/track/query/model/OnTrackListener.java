// Stand-in for the AMap track SDK (com.amap.api.track.query.model.OnTrackListener): the results of the
// terminal, track, distance and track-query requests.
package com.amap.api.track.query.model;

public interface OnTrackListener {
    void onQueryTerminalCallback(QueryTerminalResponse response);

    void onCreateTerminalCallback(AddTerminalResponse response);

    void onAddTrackCallback(AddTrackResponse response);

    void onDistanceCallback(DistanceResponse response);

    void onQueryTrackCallback(QueryTrackResponse response);
}
