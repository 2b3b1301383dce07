/*
 * Holds one order lifecycle step: a long timestamp, a person, display text and a state string. It
 * has getters only.
 */
package com.welnodex.passanger.entity;

/**
 * 订单生命周期中的一条记录
 */
public class OrderLifeListInfo {
    private long timeMill;
    private String person;
    private String info_text;
    private String state;

    public long getTimeMill() {
        return timeMill;
    }

    public String getPerson() {
        return person;
    }

    public String getInfo_text() {
        return info_text;
    }

    public String getState() {
        return state;
    }
}
