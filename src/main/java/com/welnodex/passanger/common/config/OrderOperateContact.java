/*
 * Turns an order operation code into a display label. The operation code is first mapped to a
 * 1-based position in the operate_state_arr string array, and that entry is then read through
 * MyApplication's resources. The lookup needs the application instance that onCreate stores.
 */
package com.welnodex.passanger.common.config;

import com.welnodex.passanger.MyApplication;
import com.welnodex.passanger.R;

public class OrderOperateContact {
    /**
     * Operation codes follow the order flow, but their label positions do not follow numeric
     * order; see getOrderStateStr.
     */
    public static final int OPERATE_APPLY_10 = 10;
    public static final int OPERATE_VERIFY_30 = 30;
    public static final int OPERATE_DISPATCH_OUT_35 = 35;
    public static final int OPERATE_DISPATCH_ANOTHER_DRIVER_36 = 36;
    public static final int OPERATE_DISPATCH_SELF_50 = 50;
    public static final int OPERATE_DISPATCH_AUTO_51 = 51;
    public static final int OPERATE_DISPATCH_BIND_52 = 52;
    public static final int OPERATE_GET_INCAR_60 = 60;
    public static final int OPERATE_ARRIVER_70 = 70;
    public static final int OPERATE_CANCEL_80 = 80;
    public static final int OPERATE_COMPELETE_90 = 90;
    public static final int OPERATE_VERIFY_REJECT_100 = 100;//审核不通过（强制转成的）
    public static final int OPERATE_DIASPATCH_REJECT_110 = 110;//（派单失败，无外协）弹窗提示，后台客服处理（转成）
    public static final int OPERATE_DISPATCH_REJECT_115 = 115;//(派单成功，无外协）（绑定车辆成功，无外协）弹窗提示，后台客服处理（转成）
    public static final int OPERATE_PAY_78 = 78;//现金支付（转成）
    public static final int OPERATE_DRIVER_CONFIRMED_76 = 76;//司机确认（转成）

    /**
     * 获取操作的状态名称
     */
    public static String getOrderStateStr(int operate){
        // Any code without a case keeps 17, so operate_state_arr must have at least 17 entries or
        // the lookup below throws ArrayIndexOutOfBoundsException.
        int stateCode = 17;
        // Positions are assigned in case order, not code order: for example, 60 maps to 8, while
        // 100 (listed earlier) maps to 12.
        switch (operate) {
            case OPERATE_APPLY_10://申请订单
                stateCode = 1;
                break;
            case OPERATE_VERIFY_30://审核完成
                stateCode = 2;
                break;
            case OPERATE_DISPATCH_SELF_50://自主派单（调度员）
                stateCode = 3;
                break;
            case OPERATE_DISPATCH_AUTO_51://一键派单
                stateCode = 4;
                break;
            case OPERATE_DISPATCH_BIND_52://调度完成（绑定车辆）(司机接单 今日待执行)
                stateCode = 5;
                break;
            case OPERATE_DISPATCH_OUT_35://外协车辆调度(外协司机接单，今日待执行)
                stateCode = 6;
                break;
            case OPERATE_DISPATCH_ANOTHER_DRIVER_36://调度成其他车辆(当前订单状态改为已取消)
                stateCode = 7;
                break;
            case OPERATE_VERIFY_REJECT_100://审核不通过（强制转成的）
                stateCode = 12;
                break;
            case OPERATE_GET_INCAR_60://上车
                stateCode = 8;
                break;
            case OPERATE_ARRIVER_70://到达目的地
                stateCode = 9;
                break;
            case OPERATE_CANCEL_80://取消订单
                stateCode = 10;
                break;
            case OPERATE_COMPELETE_90://订单完成
                stateCode = 11;
                break;
            case OPERATE_DIASPATCH_REJECT_110://（派单失败，无外协）弹窗提示，后台客服处理（转成）
                stateCode = 13;
                break;
            case OPERATE_DISPATCH_REJECT_115://(派单成功，无外协）（绑定车辆成功，无外协）弹窗提示，后台客服处理（转成）
                stateCode = 14;
                break;
            case OPERATE_DRIVER_CONFIRMED_76://司机确认（转成）
                stateCode = 15;
                break;
            case OPERATE_PAY_78://现金支付（转成）
                stateCode = 16;
                break;
        }
        String[] orderStatus = MyApplication.getInstance().getResources().getStringArray(R.array.operate_state_arr);
        // Converts the 1-based position to an array index; for example, operate 60 gives stateCode
        // 8 and returns orderStatus[7].
        return orderStatus[stateCode - 1];
    }
}
