// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient): a device with no
// receiver. startLocation reports, once, the position of the system property welnodex.location
// ("lat,lng"; default the first place of the seed data) with the address fields of the nearest seed
// place, to the listener on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.SeedPlaces;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored. AMap's client uses it for mode, interval and once-only location,
     * while this stub always reports once.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        final AMapLocation location = locate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation();
        double[] position = SeedPlaces.devicePosition();
        if (position == null) {
            location.errorCode = 1;
            location.errorInfo = "无法定位：未设置 welnodex.location，种子数据也没有地点";
            return location;
        }
        location.setLatitude(position[0]);
        location.setLongitude(position[1]);
        SeedPlaces.Place place = SeedPlaces.nearest(position[0], position[1]);
        if (place != null) {
            location.address = place.address;
            location.province = place.province;
            location.city = place.city;
            location.district = place.district;
            location.aoiName = place.name;
            location.adCode = place.adCode;
        }
        return location;
    }
}
