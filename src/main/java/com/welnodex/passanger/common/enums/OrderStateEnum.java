/*
 * Pairs each order state code with its display name. The codes are sparse, 10 to 40 and then 90 to
 * 120, so a code maps to a state only through getState, not through ordinal().
 */
package com.welnodex.passanger.common.enums;

/**
 * 订单状态：状态码和显示名称
 */
public enum OrderStateEnum {
    WAIT_CHECK(10, "待审批"),
    CHECKED(20, "待派车"),
    DISPATCHED(30, "已派车"),
    GOING(40, "行程中"),
    COMPLETE(90, "已完成"),
    CANCEL(100, "已取消"),
    CHECK_REJECT(110, "审批驳回"),
    DISPATCH_REJECT(120, "派车驳回");

    private final int state;
    private final String value;

    OrderStateEnum(int state, String value) {
        this.state = state;
        this.value = value;
    }

    public int getState() {
        return state;
    }

    public String getValue() {
        return value;
    }
}
