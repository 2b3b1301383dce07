/*
 * Orders currently being run for a driver or car, keyed by driver user id and car id.
 */
package com.welnodex.passanger.mvp.http.entity;

import java.util.List;

/**
 * 司机或车辆正在执行的订单
 */
public class RunOrderInfo {
    private String driverUserId;
    private String carId;
    /**
     * An object, not a list: the orders sit one level deeper at getList().getPageList(), and
     * either step may be null.
     */
    private DataBean list;

    public String getDriverUserId() {
        return driverUserId;
    }

    public String getCarId() {
        return carId;
    }

    public DataBean getList() {
        return list;
    }

    public static class DataBean {
        private List<RunOrderData> pageList;

        public List<RunOrderData> getPageList() {
            return pageList;
        }

        /**
         * Each running order keeps only its route and reserve time.
         */
        public static class RunOrderData {
            private String fromAddr;
            private String toAddr;
            private int reserveTime;

            public String getFromAddr() {
                return fromAddr;
            }

            public String getToAddr() {
                return toAddr;
            }

            public int getReserveTime() {
                return reserveTime;
            }
        }
    }
}
