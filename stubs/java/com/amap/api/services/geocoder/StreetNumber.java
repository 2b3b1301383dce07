// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.StreetNumber): the street part of
// a seed place's address (the address without its province, city and district); the seed data has no
// separate house number.
package com.amap.api.services.geocoder;

public class StreetNumber {

    private final String street;
    private final String number;

    StreetNumber(String street, String number) {
        this.street = street;
        this.number = number;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }
}
