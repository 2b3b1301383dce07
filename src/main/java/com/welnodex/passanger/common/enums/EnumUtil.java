/*
 * Looks up the display name of an order state code by scanning the constants of OrderStateEnum.
 */
package com.welnodex.passanger.common.enums;

/**
 * 枚举工具
 */
public class EnumUtil {

    /**
     * 按状态码取订单状态的显示名称，没有对应状态时返回""
     */
    public static String getEnumValue(Class<OrderStateEnum> enumClass, int state) {
        // The first match wins; for example 30 gives "已派车", while 50 matches nothing and gives an
        // empty string.
        for (OrderStateEnum item : enumClass.getEnumConstants()) {
            if (item.getState() == state) {
                return item.getValue();
            }
        }
        return "";
    }
}
