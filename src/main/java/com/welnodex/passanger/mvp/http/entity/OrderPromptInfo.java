/*
 * Holds a set of order counts and two order ids as plain fields with getter and setter pairs;
 * values are stored and returned unchanged, and each int count reads 0 until set.
 */
package com.welnodex.passanger.mvp.http.entity;

/**
 * Unlike OrderListInfo, this class does not implement Serializable, so default Java serialization
 * of an instance throws NotSerializableException.
 */
public class OrderPromptInfo {
    private int psNum;

    /**
     * personalOrdId and orderId are strings that stay null until set and are not tied to the
     * counts held beside them.
     */
    private String personalOrdId;
    private int rideOrdNum;
    private int personalOrdNum;

    public int getPersonalOrdNum() {
        return personalOrdNum;
    }

    public void setPersonalOrdNum(int personalOrdNum) {
        this.personalOrdNum = personalOrdNum;
    }

    public String getPersonalOrdId() {
        return personalOrdId;
    }

    public void setPersonalOrdId(String personalOrdId) {
        this.personalOrdId = personalOrdId;
    }

    public int getRideOrdNum() {
        return rideOrdNum;
    }

    public void setRideOrdNum(int rideOrdNum) {
        this.rideOrdNum = rideOrdNum;
    }

    public int getCheckOrdNum() {
        return checkOrdNum;
    }

    public void setCheckOrdNum(int checkOrdNum) {
        this.checkOrdNum = checkOrdNum;
    }

    public int getDispatchOrdNum() {
        return dispatchOrdNum;
    }

    public void setDispatchOrdNum(int dispatchOrdNum) {
        this.dispatchOrdNum = dispatchOrdNum;
    }

    public int getOutOrdNum() {
        return outOrdNum;
    }

    public void setOutOrdNum(int outOrdNum) {
        this.outOrdNum = outOrdNum;
    }

    /**
     * outOrdNum and outOrderNum are two distinct fields with their own accessors; setting one
     * leaves the other unchanged, so callers must read the one that was filled.
     */
    public int getOutOrderNum() {
        return outOrderNum;
    }

    public void setOutOrderNum(int outOrderNum) {
        this.outOrderNum = outOrderNum;
    }

    private int checkOrdNum;
    private int dispatchOrdNum;

    private int outOrdNum;
    private int outOrderNum;

    private String orderId;
    private int orderNum;
    private int manageflag;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPsNum() {
        return psNum;
    }

    public void setPsNum(int psNum) {
        this.psNum = psNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * The lowercase f in getManageflag matches the field name, so JavaBeans introspection reports
     * the property as manageflag.
     */
    public int getManageflag() {
        return manageflag;
    }

    public void setManageflag(int manageflag) {
        this.manageflag = manageflag;
    }


}
