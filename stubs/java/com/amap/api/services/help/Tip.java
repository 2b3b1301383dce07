// Stand-in for the AMap search SDK (com.amap.api.services.help.Tip): one suggested seed place.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.SeedPlaces;

public class Tip {

    private final SeedPlaces.Place place;

    Tip(SeedPlaces.Place place) {
        this.place = place;
    }

    public String getName() {
        return place.name;
    }

    public String getAddress() {
        return place.address;
    }

    public LatLonPoint getPoint() {
        return new LatLonPoint(place.lat, place.lng);
    }

    /** 城市加区县，如 北京市朝阳区 */
    public String getDistrict() {
        return place.city + place.district;
    }

    public String getAdcode() {
        return place.adCode;
    }
}
