/*
 * Filters for the order list, each a state code and a label. 0 stands for all orders, and 90, 100
 * and 110 are the same codes as COMPLETE, CANCEL and CHECK_REJECT in OrderStateEnum.
 */
package com.welnodex.passanger.common.enums;

/**
 * 我的订单的状态筛选：0为全部
 */
public enum StatesEnum {
    ALL(0, "全部"),
    COMPLETE(90, "已完成"),
    REJECT(110, "已驳回"),
    CANCEL(100, "已取消");

    private final int state;
    private final String name;

    StatesEnum(int state, String name) {
        this.state = state;
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }
}
