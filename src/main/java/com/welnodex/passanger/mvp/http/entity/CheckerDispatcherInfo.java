/*
 * One page of approvers or dispatchers for an order, each reduced to a real name and a phone
 * number, with getters only.
 */
package com.welnodex.passanger.mvp.http.entity;

import java.util.List;

/**
 * 订单流程中的审批人或调度员
 */
public class CheckerDispatcherInfo {
    private List<PageListBean> pageList;

    public List<PageListBean> getPageList() {
        return pageList;
    }

    public static class PageListBean {
        private String realName;
        private String phone;

        public String getRealName() {
            return realName;
        }

        public String getPhone() {
            return phone;
        }
    }
}
