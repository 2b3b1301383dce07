/*
 * One page of drivers that can be dispatched, each given as a driver id and a name, read-only
 * after parsing.
 */
package com.welnodex.passanger.mvp.http.entity;

import java.util.List;

/**
 * 可派的司机列表
 */
public class DriverInfo {
    private List<PageListBean> pageList;

    public List<PageListBean> getPageList() {
        return pageList;
    }

    public static class PageListBean {
        private String driverId;
        private String driverName;

        public String getDriverId() {
            return driverId;
        }

        public String getDriverName() {
            return driverName;
        }
    }
}
