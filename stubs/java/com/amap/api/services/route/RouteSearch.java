// Stand-in for the AMap search SDK (com.amap.api.services.route.RouteSearch), whose server can't be
// reached here: a drive route is one path of one straight step from start to end, its distance the
// straight-line distance in metres and its duration that distance at 30 km/h; delivered on the main
// looper. Mode, waypoints and avoid areas of the query are not used.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.SeedPlaces;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    /** 估算行车时间用的车速，米每秒（30 公里每小时） */
    private static final double SPEED = 30 * 1000 / 3600.0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        float distance = (float) SeedPlaces.distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
        DriveStep step = new DriveStep(Arrays.asList(from, to), distance);
        // Duration is the straight distance at 30 km/h, e.g. 3000 m gives 360 s; the SDK's comes
        // from the road route.
        DrivePath path = new DrivePath(distance, Math.round(distance / SPEED), Collections.singletonList(step));
        final DriveRouteResult result = new DriveRouteResult(from, to, Collections.singletonList(path));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
