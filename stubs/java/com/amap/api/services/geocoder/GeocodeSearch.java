// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch), whose server can't
// be reached here: reverse geocoding answers from the seed places (see RegeocodeAddress), on the
// main looper. With no seed places the listener gets AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SeedPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {

    /** 高德坐标 */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final double lat = query.getPoint().getLatitude();
        final double lng = query.getPoint().getLongitude();
        SeedPlaces.Place nearest = SeedPlaces.nearest(lat, lng);
        List<SeedPlaces.Place> near = new ArrayList<>();
        for (SeedPlaces.Place place : SeedPlaces.all()) {
            if (SeedPlaces.distance(lat, lng, place.lat, place.lng) <= query.getRadius()) {
                near.add(place);
            }
        }
        Collections.sort(near, new Comparator<SeedPlaces.Place>() {
            @Override
            public int compare(SeedPlaces.Place a, SeedPlaces.Place b) {
                return Double.compare(SeedPlaces.distance(lat, lng, a.lat, a.lng), SeedPlaces.distance(lat, lng, b.lat, b.lng));
            }
        });
        List<PoiItem> pois = new ArrayList<>();
        for (SeedPlaces.Place place : near) {
            pois.add(new PoiItem(new LatLonPoint(place.lat, place.lng), place.name, place.address));
        }
        // The address always comes from the nearest seed place however far away it lies, while
        // pois only hold places within the query radius, so a result can carry an address and an
        // empty pois list.
        final RegeocodeResult result = new RegeocodeResult(query, nearest == null ? null : new RegeocodeAddress(nearest, pois));
        final int code = nearest == null ? AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR : AMapException.CODE_AMAP_SUCCESS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }
}
