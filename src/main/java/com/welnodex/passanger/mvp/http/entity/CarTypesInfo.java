/*
 * Billable car type whose fee arrives as a string, not a number, so any arithmetic needs parsing
 * first.
 */
package com.welnodex.passanger.mvp.http.entity;

/**
 * 计费车型；selected只在本地标记选中
 */
public class CarTypesInfo {
    private String carType;
    private String carTypeName;
    private String carTypeFee;
    /**
     * Defaults to false until setSelected is called.
     */
    private boolean selected;

    public String getCarType() {
        return carType;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getCarTypeFee() {
        return carTypeFee;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
