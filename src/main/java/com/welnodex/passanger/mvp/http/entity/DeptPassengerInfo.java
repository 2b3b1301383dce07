/*
 * One page of passengers found by a department or name search; each entry has an id, real name,
 * phone and head image URL, and all fields are read-only after parsing.
 */
package com.welnodex.passanger.mvp.http.entity;

import java.util.List;

/**
 * 按部门或姓名查到的乘车人
 */
public class DeptPassengerInfo {
    private List<PageListBean> pageList;

    public List<PageListBean> getPageList() {
        return pageList;
    }

    public static class PageListBean {
        private String id;
        private String realName;
        private String phone;
        private String headUrl;

        public String getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
