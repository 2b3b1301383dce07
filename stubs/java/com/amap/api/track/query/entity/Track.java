// Stand-in for the AMap track SDK (com.amap.api.track.query.entity.Track): the points of one track in
// the queried time window (possibly one page of them) and the distance of the whole window.
package com.amap.api.track.query.entity;

import java.util.List;

public class Track {

    private final List<Point> points;
    private final double distance;

    public Track(List<Point> points, double distance) {
        this.points = points;
        this.distance = distance;
    }

    public List<Point> getPoints() {
        return points;
    }

    /** 单位米 */
    public double getDistance() {
        return distance;
    }
}
