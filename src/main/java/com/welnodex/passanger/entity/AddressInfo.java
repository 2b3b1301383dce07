/*
 * Serializable holder for a picked address: place name, full address, city, an area code and
 * coordinates. Being Serializable lets it travel in a Bundle.
 */
package com.welnodex.passanger.entity;

import java.io.Serializable;

/**
 * 地址：地点名称、详细地址、城市、区域编码和经纬度；选址页面通过Bundle传回
 */
public class AddressInfo implements Serializable {
    private String aoiname;
    private String address;
    private String city;
    /**
     * Has a setter but no getter in this class. It defaults to 0.
     */
    private int area_code;
    /**
     * Latitude and longitude default to 0.0 until set, so an unset location reads as 0, 0.
     */
    private double latitude;
    private double longitude;

    public String getAoiname() {
        return aoiname;
    }

    public void setAoiname(String aoiname) {
        this.aoiname = aoiname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea_code(int area_code) {
        this.area_code = area_code;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
