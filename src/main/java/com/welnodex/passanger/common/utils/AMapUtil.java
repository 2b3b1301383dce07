/*
 * Turns AMap search-result points into map-drawing coordinates, and formats route durations and
 * distances as Chinese display text. All three methods are stateless and independent of each
 * other.
 */
package com.welnodex.passanger.common.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

/**
 * 高德地图坐标转换和距离、时长的显示文字
 */
public class AMapUtil {

    /**
     * Copies latitude and longitude straight across, so a null point throws NullPointerException.
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 秒数转成"X小时X分钟"，不足一分钟为"X秒"
     */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            // Integer division drops the leftover seconds: 3725 gives 1小时2分钟.
            return second / 3600 + "小时" + second % 3600 / 60 + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }

    /**
     * 米数转成"X米"，一千米以上为"X.X公里"
     */
    public static String getFriendlyLength(int meter) {
        if (meter >= 1000) {
            // Keeps one decimal place: 2345 metres becomes 2.3公里.
            return String.format(Locale.CHINA, "%.1f公里", meter / 1000f);
        }
        return meter + "米";
    }
}
