// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeAddress): the address of
// the seed place nearest to the point, plus the seed places within the query radius, nearest first.
// The formatted address is province + city (when it differs from the province) + district + place name.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SeedPlaces;

import java.util.List;

public class RegeocodeAddress {

    private final SeedPlaces.Place place;
    private final List<PoiItem> pois;

    RegeocodeAddress(SeedPlaces.Place place, List<PoiItem> pois) {
        this.place = place;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return place.province + (place.city.equals(place.province) ? "" : place.city) + place.district + place.name;
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getAdCode() {
        return place.adCode;
    }

    public StreetNumber getStreetNumber() {
        String street = place.address;
        for (String part : new String[]{place.province, place.city, place.district}) {
            if (street.startsWith(part)) {
                street = street.substring(part.length());
            }
        }
        return new StreetNumber(street, "");
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
