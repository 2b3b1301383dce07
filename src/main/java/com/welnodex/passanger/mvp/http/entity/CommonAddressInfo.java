/*
 * Carries two saved addresses for one record, a company one and an "often" one, plus an id. Each
 * address is stored as a city, a detail text, a name and a latitude/longitude pair, and every
 * accessor only reads or writes its own field.
 */
package com.welnodex.passanger.mvp.http.entity;

public class CommonAddressInfo {
    /**
     * The company fields and the often fields below form two parallel sets that are filled
     * independently; nothing here checks that either set is complete.
     */
    private String companyAddCity;
    private String companyAddrDetail;
    private String companyAddrName;
    /**
     * Primitive doubles start at 0.0, so a coordinate that was never set reads as 0.0 and cannot
     * be told apart from a real zero.
     */
    private double companyLat;
    private double companyLon;
    private String id;
    private String oftenAddCity;
    private String oftenAddrDetail;
    private String oftenAddrName;
    /**
     * As with the company pair, an unset coordinate here reads as 0.0 rather than null.
     */
    private double oftenLat;
    private double oftenLon;

    public String getCompanyAddCity() {
        return companyAddCity;
    }

    public void setCompanyAddCity(String companyAddCity) {
        this.companyAddCity = companyAddCity;
    }

    public String getCompanyAddrDetail() {
        return companyAddrDetail;
    }

    public void setCompanyAddrDetail(String companyAddrDetail) {
        this.companyAddrDetail = companyAddrDetail;
    }

    public String getCompanyAddrName() {
        return companyAddrName;
    }

    public void setCompanyAddrName(String companyAddrName) {
        this.companyAddrName = companyAddrName;
    }

    public double getCompanyLat() {
        return companyLat;
    }

    public void setCompanyLat(double companyLat) {
        this.companyLat = companyLat;
    }

    public double getCompanyLon() {
        return companyLon;
    }

    public void setCompanyLon(double companyLon) {
        this.companyLon = companyLon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOftenAddCity() {
        return oftenAddCity;
    }

    public void setOftenAddCity(String oftenAddCity) {
        this.oftenAddCity = oftenAddCity;
    }

    public String getOftenAddrDetail() {
        return oftenAddrDetail;
    }

    public void setOftenAddrDetail(String oftenAddrDetail) {
        this.oftenAddrDetail = oftenAddrDetail;
    }

    public String getOftenAddrName() {
        return oftenAddrName;
    }

    public void setOftenAddrName(String oftenAddrName) {
        this.oftenAddrName = oftenAddrName;
    }

    public double getOftenLat() {
        return oftenLat;
    }

    public void setOftenLat(double oftenLat) {
        this.oftenLat = oftenLat;
    }

    public double getOftenLon() {
        return oftenLon;
    }

    public void setOftenLon(double oftenLon) {
        this.oftenLon = oftenLon;
    }
}
