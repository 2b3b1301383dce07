// Helper shared by the AMap search, location and track stand-ins (not an AMap class): the places of
// the seed data file (key "places" of the file named by the system property welnodex.seed, default
// stubs/server/seed.json), the nearest place to a point, straight-line distances, and the device
// position (system property welnodex.location "lat,lng", default the first place).
package com.amap.api.services.core;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;
import java.util.List;

public class SeedPlaces {

    public static class Place {
        public String name;
        public String address;
        public String province;
        public String city;
        public String district;
        public String adCode;
        public double lat;
        public double lng;
    }

    private static class Seed {
        List<Place> places;
    }

    /**
     * 每次都重新读文件，设置可以随时改；文件不存在时没有地点
     */
    public static List<Place> all() {
        File file = new File(System.getProperty("welnodex.seed", "stubs/server/seed.json"));
        if (!file.isFile()) {
            return Collections.emptyList();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            Seed seed = new Gson().fromJson(reader, Seed.class);
            return seed == null || seed.places == null ? Collections.<Place>emptyList() : seed.places;
        } catch (IOException e) {
            throw new IllegalStateException("读取种子文件失败：" + file, e);
        }
    }

    /**
     * 离该点最近的地点，没有地点时为 null
     */
    public static Place nearest(double lat, double lng) {
        Place nearest = null;
        double best = Double.MAX_VALUE;
        for (Place place : all()) {
            double d = distance(lat, lng, place.lat, place.lng);
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        return nearest;
    }

    /**
     * 两点间的球面直线距离，单位米
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /**
     * 设备所在位置 {纬度, 经度}：welnodex.location 未设置时取第一个地点，都没有时为 null
     */
    public static double[] devicePosition() {
        String setting = System.getProperty("welnodex.location");
        if (setting != null && !setting.trim().isEmpty()) {
            String[] parts = setting.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        }
        List<Place> places = all();
        return places.isEmpty() ? null : new double[]{places.get(0).lat, places.get(0).lng};
    }
}
