/*
 * Detail of a personal-car order: id, code, state, route, starting mileage, reserve time and
 * passenger count, all read-only after parsing.
 */
package com.welnodex.passanger.mvp.http.entity;

/**
 * 个人车订单详情
 */
public class PersonalOrderDetailInfo {
    private String id;
    /**
     * Numeric state code with no mapping in this class.
     */
    private int state;
    private String orderCode;
    private String fromAddr;
    private String toAddr;
    private String startMileage;
    /**
     * An int, while startMileage above is a string.
     */
    private int reserveTime;
    private int passengerNum;

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getFromAddr() {
        return fromAddr;
    }

    public String getToAddr() {
        return toAddr;
    }

    public String getStartMileage() {
        return startMileage;
    }

    public int getReserveTime() {
        return reserveTime;
    }

    public int getPassengerNum() {
        return passengerNum;
    }
}
