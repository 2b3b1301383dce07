/*
 * Draws a driving route on an AMap map. addToMap joins the start point, every point of each step's
 * polyline and the end point into one single-color polyline, then adds markers for the start, the
 * end and any through points, plus the first point of each step when node icons are on. The
 * polyline and every marker are kept in fields so removeFromMap can take them off again.
 * zoomToSpan fits the camera to the points collected by the last addToMap. The setters only take
 * effect on the next addToMap call.
 */
package com.welnodex.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：把路线各段的折线连成一条线画到地图上，并标出起点、终点(和途经点)
 */
public class DrivingRouteOverlay {
    /**
     * 路况颜色：没有路况信息时按畅通显示
     */
    private static final int COLOR_SMOOTH = Color.parseColor("#1DB043");
    /**
     * Used instead of COLOR_SMOOTH when colorful drawing is turned off; the route is always drawn
     * in one of the two colors.
     */
    private static final int COLOR_ROUTE = Color.parseColor("#537EDC");

    private AMap mAMap;
    private DrivePath drivePath;
    private LatLng startPoint;
    private LatLng endPoint;
    private List<LatLonPoint> throughPointList;
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;
    private float routeWidth = 10f;

    /**
     * Filled by addToMap and read by zoomToSpan; before the first addToMap it is empty, so
     * zoomToSpan then frames only the start and end.
     */
    private List<LatLng> routePoints = new ArrayList<>();
    private Polyline polyline;
    /**
     * Every marker added by addToMap, so removeFromMap can remove each one; markers from an
     * earlier addToMap stay here until removeFromMap clears the list.
     */
    private List<Marker> markers = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        this.mAMap = amap;
        this.drivePath = path;
        this.startPoint = AMapUtil.convertToLatLng(start);
        this.endPoint = AMapUtil.convertToLatLng(end);
        this.throughPointList = throughPointList;
    }

    /**
     * 是否显示各路段起点的节点标记
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * 是否按路况着色
     */
    public void setIsColorfulline(boolean isColorfulline) {
        this.isColorfulline = isColorfulline;
    }

    /**
     * 线宽，下次 addToMap 时生效
     */
    public void setRouteWidth(float width) {
        this.routeWidth = width;
    }

    public void addToMap() {
        // Cleared so a repeated call rebuilds the point list instead of appending a second copy of
        // the route.
        routePoints.clear();
        routePoints.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> stepPoints = step.getPolyline();
            // Steps with no points get no node marker, which also keeps get(0) from running on an
            // empty list.
            if (nodeIconVisible && !stepPoints.isEmpty()) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(stepPoints.get(0)))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
            }
            for (LatLonPoint point : stepPoints) {
                routePoints.add(AMapUtil.convertToLatLng(point));
            }
        }
        routePoints.add(endPoint);
        // The polyline runs start, then the points of each step in order, then end; with two steps
        // of 3 and 2 points it has 7 vertices.
        polyline = mAMap.addPolyline(new PolylineOptions().addAll(routePoints).width(routeWidth)
                .color(isColorfulline ? COLOR_SMOOTH : COLOR_ROUTE));

        markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_addstart))));
        markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_addend))));
        // Through points are optional; a null list adds no markers, and each point that is given
        // gets the map's default marker icon.
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(point))));
            }
        }
    }

    public void removeFromMap() {
        // Null before addToMap or after a previous removal, so a second removeFromMap does nothing
        // to the polyline.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * 移动镜头，使起点、终点和整条路线都在视野内
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder().include(startPoint).include(endPoint);
        for (LatLng point : routePoints) {
            builder.include(point);
        }
        // The 50 is the padding in pixels kept between the bounds and the map edges.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
