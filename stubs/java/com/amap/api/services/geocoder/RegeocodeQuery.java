// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeQuery): a point to
// reverse geocode and the radius (metres) in which nearby places are listed.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;
    private final float radius;

    /** latLonType：坐标类型，如 GeocodeSearch.AMAP；种子地点都用这一种 */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }
}
