/*
 * Converts a state string to an int, maps that code to a 1-based position, and returns the label
 * at that position from order_state_arr. The helper is null-safe: empty input, non-numeric input
 * and numeric codes without a case all fall back to the same default position. Resources are read
 * through the application instance, which must already exist.
 */
package com.welnodex.passanger.common.config;

import android.text.TextUtils;

import com.welnodex.passanger.MyApplication;
import com.welnodex.passanger.R;

/**
 * Maps server order-state codes, sent as strings, to labels from the order_state_arr resource.
 */
public class OrderStateContact {
    /**
     * The constants are declared in no particular numeric order; their label positions are set
     * only by the switch below.
     */
    public static final int STATE_10 = 10;
    public static final int STATE_20 = 20;
    public static final int STATE_30 = 30;
    public static final int STATE_31 = 31;
    public static final int STATE_32 = 32;
    public static final int STATE_25 = 25;
    public static final int STATE_26 = 26;
    public static final int STATE_33 = 33;
    public static final int STATE_34 = 34;
    public static final int STATE_35 = 35;
    public static final int STATE_37 = 37;
    public static final int STATE_40 = 40;
    public static final int STATE_60 = 60;
    public static final int STATE_70 = 70;
    public static final int STATE_80 = 80;
    public static final int STATE_90 = 90;
    public static final int STATE_100 = 100;//审核不通过（强制转成的）
    public static final int STATE_110 = 110;//（派单失败，无外协）弹窗提示，后台客服处理（转成）
    public static final int STATE_120 = 120;//(派单成功，无外协）（绑定车辆成功，无外协）弹窗提示，后台客服处理（转成）
    public static final int STATE_125 = 125;//待定级
    public static final int STATE_130 = 130;

    /**
     * 获取订单状态名称
     */
    public static String getOrderStateStr(String stateCode){
        // 未知或无法解析的状态码使用第10项
        int state = 10;
        // A null or empty stateCode skips parsing entirely and keeps the default.
        if (!TextUtils.isEmpty(stateCode)) {
            try {
                // Input like "abc" throws NumberFormatException, and the catch below leaves state
                // unchanged; a numeric code without a case, such as "100", also keeps the default.
                switch (Integer.parseInt(stateCode)) {
                    case STATE_10:
                        state = 1; break;
                    case STATE_20:
                        state = 2; break;
                    case STATE_30:
                        state = 3; break;
                    case STATE_35:
                        state = 4; break;
                    case STATE_40:
                        state = 5; break;
                    case STATE_60:
                        state = 6; break;
                    case STATE_70:
                        state = 7; break;
                    case STATE_80:
                        state = 8; break;
                    case STATE_90:
                        state = 9; break;
                    case STATE_110:
                        state = 11; break;
                    case STATE_120:
                        state = 12; break;
                    case STATE_130:
                        state = 13; break;
                    case STATE_31:
                        // Codes added later take positions 14 to 21, so 31 maps to 16 even though
                        // 25 maps to 14.
                        state = 16; break;
                    case STATE_25:
                        state = 14; break;
                    case STATE_26:
                        state = 15; break;
                    case STATE_32:
                        state = 17; break;
                    case STATE_33:
                        state = 18; break;
                    case STATE_34:
                        state = 19; break;
                    case STATE_37:
                        state = 20; break;
                    case STATE_125:
                        state = 21; break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reads its own array: operate_state_arr holds the operation labels of OrderOperateContact.
        String[] orderStatus = MyApplication.getInstance().getResources().getStringArray(R.array.order_state_arr);
        // Position 21 is the highest used, so order_state_arr needs at least 21 entries; for
        // example, "35" gives state 4 and returns orderStatus[3].
        return orderStatus[state - 1];
    }
}
