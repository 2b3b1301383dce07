// Stand-in for the AMap track SDK (com.amap.api.track.query.model.DistanceResponse): the distance
// (metres) along the points gathered in the queried time window.
package com.amap.api.track.query.model;

public class DistanceResponse extends BaseResponse {

    private final double distance;

    public DistanceResponse(String errorMsg, double distance) {
        super(errorMsg);
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
