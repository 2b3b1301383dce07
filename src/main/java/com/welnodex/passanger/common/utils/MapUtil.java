/*
 * Starts driving navigation from the device's current position to a destination, either in an
 * installed map app addressed by package name or, when starting it throws, in a browser map page.
 * Each opener builds a route URL from its origin arguments, the current address from MyApplication
 * and the description text; isDestValue decides whether the destination also goes out as
 * coordinates or only as text. Destination coordinates come from the static destLatitude and
 * destLongitude fields rather than from the arguments. The Baidu openers first call bd_encrypt,
 * which writes its results into static fields that the URL builder then reads, so those calls must
 * come before the string is built.
 */
package com.welnodex.passanger.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.welnodex.passanger.MyApplication;
import com.welnodex.passanger.common.helper.UserInfoCache;

public class MapUtil {
    /**
     * Destination coordinates shared by all openers; the Amap and Tencent paths send them as they
     * are, the Baidu paths pass them through bd_encrypt first.
     */
    private static float destLatitude;
    private static float destLongitude;
    /**
     * Transformed origin written by bd_encrypt with isDestValue false; the raw origin stays in
     * each method's own arguments.
     */
    private static double originLatitude;
    private static double originLongitude;
    /**
     * Transformed destination written by bd_encrypt with isDestValue true.
     */
    private static double encryptedDestLatitude;
    private static double encryptedDestLongitude;
    /**
     * Output of bd_decrypt.
     */
    private static double decryptedLatitude;
    private static double decryptedLongitude;

    public static void openMap(Context context, String describle) {
        if (TextUtils.isEmpty(describle) || context == null) {
            return;
        }
        double longitude = MyApplication.getInstance().getLongitude();
        double latitude = MyApplication.getInstance().getLatitude();
    }

    //百度
    public static void openBaiduMap(Context context, double origin_longitude, double origin_latitude, String
            describle, boolean isDestValue) {
        try {
            // Both transforms run before the URL is built because the builder reads their results
            // from static fields; the boolean passed here only picks which field pair is written,
            // not the caller's isDestValue.
            bd_encrypt(origin_latitude, origin_longitude, false);
            bd_encrypt(destLatitude, destLongitude, true);

            String origin_address = MyApplication.getInstance().getLocAddress();
            StringBuilder loc = new StringBuilder();
            loc.append("intent://map/direction?")
                    .append("origin=latlng:").append(originLatitude)
                    .append(",").append(originLongitude)
                    .append("|name:").append(origin_address);
            // With isDestValue the destination goes out as transformed latitude,longitude plus a
            // display name; without it only the description text is sent, leaving the app to
            // resolve it.
            if (isDestValue) {
                loc.append("&destination=latlng:").append(encryptedDestLatitude).append(",").append(encryptedDestLongitude)
                        .append("|name:").
                        append(describle);
            } else {
                loc.append("&destination=").append(describle);
            }

            // The #Intent;...;end tail is the intent-URI form that Intent.getIntent parses, fixing
            // the bdapp scheme and the target package; if that package is missing, startActivity
            // throws and the catch below opens the web page instead.
            loc.append("&mode=driving")                                                   //导航路线方式
                    .append("&referer=Autohome|GasStation#Intent;" +
                            "scheme=bdapp;package=com.baidu.BaiduMap;end"
                    );
            LogUtil.d("loc.toString()=============================" + loc.toString());
            context.startActivity(Intent.getIntent(loc.toString()));

        } catch (Exception e) {
            LogUtil.e("e==================" + e);

            // The web fallback runs the same transforms again from the original arguments, so
            // nothing from the failed attempt is reused.
            openWebBaiduMap(context, origin_longitude, origin_latitude, describle, isDestValue);
        }
    }

    public static void openMinimap(Context context, double origin_longitude, double origin_latitude, String describle, boolean isDestValue) {
        try {
            LogUtil.d("describle==================" + describle);

            String sourceName = MyApplication.getInstance().getLocAddress();
            StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=").append("myapp");
            // Unlike the Baidu path, origin and destination go out untransformed, latitude before
            // longitude.
            stringBuffer.append("&slat=").append(origin_latitude).append("&slon=")
                    .append(origin_longitude).append("&sname=").append(sourceName);
            // Without isDestValue only dname is sent as the destination.
            if (isDestValue) {
                stringBuffer.append("&dlat=").append(destLatitude).append("&dlon=").append(destLongitude);
            }
            stringBuffer.append("&dname=").append(describle).append("&dev=").append(0)
                    .append("&t=").append(0);
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
            // Pinning the package makes startActivity throw when that app is absent, which drives
            // the fallback.
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.d("e==================" + e);
            // The Amap web URL always writes destination coordinates, so only coordinate requests
            // go there; name-only requests go to the Baidu web page, which accepts a text
            // destination.
            if (isDestValue) {
                openWebMiniMap(context, origin_longitude, origin_latitude, describle, isDestValue);
            } else {
                openWebBaiduMap(context, origin_longitude, origin_latitude, describle, isDestValue);
            }

        }
    }

    public static void openTecentmap(Context context, double origin_longitude, double origin_latitude, String describle, boolean isDestValue) {
        try {
            LogUtil.d("describle==================" + describle);
            StringBuffer stringBuffer = new StringBuffer();
            String sorcer = MyApplication.getInstance().getLocAddress();
            // Origin and destination names are always sent; the origin coordinate is
            // latitude,longitude, and tocoord is added only when isDestValue is set.
            stringBuffer.append("qqmap://map/routeplan?type=drive").append("&from=").append(sorcer)
                    .append("&to=").append(describle).append("&fromcoord=")
                    .append(origin_latitude).append(",").append(origin_longitude);
            if (isDestValue) {
                stringBuffer.append("&tocoord=").append(destLatitude).append(",")
                        .append(destLongitude);
            }
            // Intent.getIntent parses the qqmap URL into an intent; setPackage then limits it to
            // one app, so a missing app ends in the catch.
            Intent intent = Intent.getIntent(stringBuffer.toString());
            intent.setPackage("com.tencent.map");
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.d("e==================" + e);
            // Same fallback split as openMinimap.
            if (isDestValue) {
                openWebMiniMap(context, origin_longitude, origin_latitude, describle, isDestValue);
            } else {
                openWebBaiduMap(context, origin_longitude, origin_latitude, describle, isDestValue);
            }

        }
    }

    // web start
    public static void openWebBaiduMap(Context context, double origin_longitude, double
            origin_latitude, String describle, boolean isDestValue) {
        // The selected city from UserInfoCache becomes the region parameter, and output=html asks
        // for a web page rather than an app hand-off.
        String city = UserInfoCache.getInstance().getSelectCity();              //***市
        bd_encrypt(origin_latitude, origin_longitude, false);
        bd_encrypt(destLatitude, destLongitude, true);

        String origin_address = MyApplication.getInstance().getLocAddress();
        StringBuilder loc = new StringBuilder();
        loc.append("http://api.map.baidu.com/direction?")
                .append("origin=latlng:").append(originLatitude)
                .append(",").append(originLongitude)
                .append("|name:").append(origin_address);

        if (isDestValue) {
            loc.append("&destination=latlng:").append(encryptedDestLatitude).append(",").append(encryptedDestLongitude)
                    .append("|name:").
                    append(describle);
        } else {
            loc.append("&destination=").append(describle);
        }

        loc.append("&region=").append(city)                                           //城市名称
                .append("&mode=driving")                                                      //导航路线方式
                .append("&output=html")
                .append("&src=").append("myApp");
        LogUtil.d("loc.toString()=============================" + loc.toString());
        Uri mUri = Uri.parse(loc.toString());
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        // There is no catch here, so if no app handles the http link the exception goes back to
        // the caller, including out of the catch blocks that use this as a fallback.
        context.startActivity(mIntent);
    }

    public static void openWebMiniMap(Context context, double origin_longitude, double origin_latitude, String describle, boolean isDestValue) {
        String sourcer = MyApplication.getInstance().getLocAddress();
        StringBuilder loc = new StringBuilder();
        // Coordinates are written longitude first, then latitude, then a name, the reverse of the
        // app URLs, using the raw destination fields.
        loc.append("http://uri.amap.com/navigation?")
                .append("from=").append(origin_longitude).append(",").append(origin_latitude).append(",").append(sourcer)
                .append("&to=").append(destLongitude).append(",").append(destLatitude).append(",").append(describle)
                .append("&mode=car")
                .append("&src=").append("myApp");

        Uri mUri = Uri.parse(loc.toString());
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        context.startActivity(mIntent);
    }

    // web end

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // catch leaves packageInfo null, which yields false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            LogUtil.d("是否安装该地图APP？？？？？？？？？？--------没有安装");
            return false;
        } else {
            LogUtil.d("是否安装该地图APP？？？？？？？？？？--------已经安装");
            return true;
        }
    }

    public static void bd_encrypt(double gg_lat, double gg_lon, boolean isDestValue) {
        // x is longitude and y latitude; the point is taken as polar radius z and angle theta,
        // each nudged by a tiny sine or cosine term, then shifted by 0.006 in latitude and 0.0065
        // in longitude.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        // For input latitude 0, longitude 0, z is 0 and theta is 0.000003, so the stored result is
        // latitude 0.006, longitude 0.0065; the flag chooses whether the destination or the origin
        // field pair is written.
        if (isDestValue) {
            encryptedDestLatitude = z * Math.sin(theta) + 0.006;
            encryptedDestLongitude = z * Math.cos(theta) + 0.0065;
        } else {
            originLatitude = z * Math.sin(theta) + 0.006;
            originLongitude = z * Math.cos(theta) + 0.0065;
        }
    }

    // 解密方法
    public static void bd_decrypt(double bd_lat, double bd_lon) {
        // Undoes the shift first, then subtracts the same small terms; for input latitude 0.006,
        // longitude 0.0065 both x and y are 0, z is 0 and the stored result is 0, 0.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        decryptedLongitude = z * Math.cos(theta);
        decryptedLatitude = z * Math.sin(theta);
    }

}
