/*
 * One page of cars available for dispatch; each entry carries an id, a number and a car type name,
 * and all of them are read-only once parsed.
 */
package com.welnodex.passanger.mvp.http.entity;

import java.util.List;

/**
 * 可派的车辆列表
 */
public class CarInfo {
    private List<PageListBean> pageList;

    public List<PageListBean> getPageList() {
        return pageList;
    }

    public static class PageListBean {
        private String carId;
        private String number;
        private String carTypeName;

        public String getCarId() {
            return carId;
        }

        public String getNumber() {
            return number;
        }

        public String getCarTypeName() {
            return carTypeName;
        }
    }
}
