/*
 * Holds the fee breakdown of one order together with a list of extra charges, each an
 * OtherOrderFeesBean. Every amount, level and time is kept as a String exactly as set, so no
 * parsing, rounding or range check happens here and callers must convert values themselves. The
 * plain fee fields and their total-prefixed counterparts are stored independently; nothing in this
 * class computes totalFee from the parts or keeps the two sets consistent. Accessors read or write
 * one field each and add no logic.
 */
package com.welnodex.passanger.mvp.http.entity;

import java.io.Serializable;
import java.util.List;

public class OrderFeeDetailInfo implements Serializable {

    /**
     * Identifier fields are opaque strings; none of them is checked against the others or against
     * the ids repeated in each OtherOrderFeesBean.
     */
    private String id;
    private String unionId;
    private String tenantryId;
    private String companyId;
    private String orderId;
    private String carType;
    /**
     * totalFee, orderFee and otherFee are separate strings; no relation between them, or to the
     * money values in otherOrderFees, is computed or checked here.
     */
    private String totalFee;
    private String orderFee;
    private String otherFee;
    /**
     * Per-item fee values kept as text; an absent value stays null rather than zero, so a caller
     * adding them up must handle null.
     */
    private String baseFee;
    private String kiloFee;
    private String durationFee;
    private String lowSpeedFee;
    private String waitFee;
    private String longWayFee;
    private String nightFee;
    private String cancelFee;
    /**
     * These base amounts and levels are strings too, so any numeric comparison against them needs
     * parsing first.
     */
    private String baseKilo;
    private String baseDuration;
    private String longWayLevel;
    private String lowSpeedLevel;
    /**
     * Start and end times are kept as raw strings with no format check, and their order relative
     * to each other is not validated.
     */
    private String nightStartTime;
    private String nightEndTime;
    /**
     * The total-prefixed values are set separately from the fields above; updating one never
     * changes its counterpart.
     */
    private String totalCancelFee;
    private String totalKiloFee;
    private String totalDurationFee;
    private String totalLowSpeedFee;
    private String totalWaitFee;
    private String totalLongWayFee;
    private String totalNightFee;
    /**
     * Stored as given, with no format check.
     */
    private String ruleUrl;

    /**
     * Null until setOtherOrderFees is called; the class never creates an empty list itself.
     */
    private List<OtherOrderFeesBean> otherOrderFees;



    public String getTotalCancelFee() {
        return totalCancelFee;
    }

    public void setTotalCancelFee(String totalCancelFee) {
        this.totalCancelFee = totalCancelFee;
    }

    public String getTotalKiloFee() {
        return totalKiloFee;
    }

    public void setTotalKiloFee(String totalKiloFee) {
        this.totalKiloFee = totalKiloFee;
    }

    public String getTotalDurationFee() {
        return totalDurationFee;
    }

    public void setTotalDurationFee(String totalDurationFee) {
        this.totalDurationFee = totalDurationFee;
    }

    public String getTotalLowSpeedFee() {
        return totalLowSpeedFee;
    }

    public void setTotalLowSpeedFee(String totalLowSpeedFee) {
        this.totalLowSpeedFee = totalLowSpeedFee;
    }

    public String getTotalWaitFee() {
        return totalWaitFee;
    }

    public void setTotalWaitFee(String totalWaitFee) {
        this.totalWaitFee = totalWaitFee;
    }

    public String getTotalLongWayFee() {
        return totalLongWayFee;
    }

    public void setTotalLongWayFee(String totalLongWayFee) {
        this.totalLongWayFee = totalLongWayFee;
    }

    public String getTotalNightFee() {
        return totalNightFee;
    }

    public void setTotalNightFee(String totalNightFee) {
        this.totalNightFee = totalNightFee;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getTenantryId() {
        return tenantryId;
    }

    public void setTenantryId(String tenantryId) {
        this.tenantryId = tenantryId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * Returns the stored text as-is, or null if it was never set.
     */
    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(String orderFee) {
        this.orderFee = orderFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getBaseFee() {
        return baseFee;
    }

    public void setBaseFee(String baseFee) {
        this.baseFee = baseFee;
    }

    public String getKiloFee() {
        return kiloFee;
    }

    public void setKiloFee(String kiloFee) {
        this.kiloFee = kiloFee;
    }

    public String getDurationFee() {
        return durationFee;
    }

    public void setDurationFee(String durationFee) {
        this.durationFee = durationFee;
    }

    public String getLowSpeedFee() {
        return lowSpeedFee;
    }

    public void setLowSpeedFee(String lowSpeedFee) {
        this.lowSpeedFee = lowSpeedFee;
    }

    public String getWaitFee() {
        return waitFee;
    }

    public void setWaitFee(String waitFee) {
        this.waitFee = waitFee;
    }

    public String getLongWayFee() {
        return longWayFee;
    }

    public void setLongWayFee(String longWayFee) {
        this.longWayFee = longWayFee;
    }

    public String getNightFee() {
        return nightFee;
    }

    public void setNightFee(String nightFee) {
        this.nightFee = nightFee;
    }

    public String getCancelFee() {
        return cancelFee;
    }

    public void setCancelFee(String cancelFee) {
        this.cancelFee = cancelFee;
    }

    public String getBaseKilo() {
        return baseKilo;
    }

    public void setBaseKilo(String baseKilo) {
        this.baseKilo = baseKilo;
    }

    public String getBaseDuration() {
        return baseDuration;
    }

    public void setBaseDuration(String baseDuration) {
        this.baseDuration = baseDuration;
    }

    public String getLongWayLevel() {
        return longWayLevel;
    }

    public void setLongWayLevel(String longWayLevel) {
        this.longWayLevel = longWayLevel;
    }

    public String getLowSpeedLevel() {
        return lowSpeedLevel;
    }

    public void setLowSpeedLevel(String lowSpeedLevel) {
        this.lowSpeedLevel = lowSpeedLevel;
    }

    public String getNightStartTime() {
        return nightStartTime;
    }

    public void setNightStartTime(String nightStartTime) {
        this.nightStartTime = nightStartTime;
    }

    public String getNightEndTime() {
        return nightEndTime;
    }

    public void setNightEndTime(String nightEndTime) {
        this.nightEndTime = nightEndTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<OtherOrderFeesBean> getOtherOrderFees() {
        return otherOrderFees;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen here.
     */
    public void setOtherOrderFees(List<OtherOrderFeesBean> otherOrderFees) {
        this.otherOrderFees = otherOrderFees;
    }

    /**
     * One extra charge on the order: a title and a money amount, plus ids held per item; nothing
     * links an item to its parent except that it sits in the parent's list.
     */
    public static class OtherOrderFeesBean {
        private String id;
        private String orderId;
        private String unionId;
        private String tenantryId;
        private String companyId;
        /**
         * carId and userId exist only on the item; the parent object has no matching fields.
         */
        private String carId;
        private String userId;
        private String otherTitle;
        private String money;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public String getTenantryId() {
            return tenantryId;
        }

        public void setTenantryId(String tenantryId) {
            this.tenantryId = tenantryId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Any text is accepted as the title, including null.
         */
        public String getOtherTitle() {
            return otherTitle;
        }

        public void setOtherTitle(String otherTitle) {
            this.otherTitle = otherTitle;
        }

        /**
         * Amount as text, like the parent's fee fields; null when absent.
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
