/*
 * Groups the shared codes used across the app: SDK IDs, paging size, content types, role codes,
 * dispatch and order-state codes, and push action codes. Three static helpers turn some of these
 * codes into display names. Each helper returns a fixed fallback when the input does not match any
 * code.
 */
package com.welnodex.passanger.common.config;

public class Constants {
    public static final int VERSION = 1;

    public static final int MT = 1;

    public static final String APP_ID_TTS = "YOUR_IFLYTEK_APP_ID";//讯飞API ID

    public static final String APP_ID_BUGLY = "YOUR_BUGLY_APP_ID";//bugly

    public static final int PAGE_SIZE = 10;

    public static final String FORM_URLENCODED = "application/x-www-form-urlencoded";//Content-Type:application/x-www-form-urlencoded
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";//Content-Type:multipart/form-data（上传文件）
    public static final String APPLICATION_JSON = "application/json";//Content-Type:application/json

    /**
     * Role codes are strings, so compare them with equals and not ==.
     */
    public static final String ROLE_TYPE_PASSENGER = "1";//乘客
    public static final String ROLE_TYPE_DRIVER = "2";//司机
    public static final String ROLE_TYPE_CHECKER = "3";//审核人员
    public static final String ROLE_TYPE_DISPATCHER = "4";//调度人员
    public static final String ROLE_TYPE_OUT_DISPATCHER = "5";//外协和代驾调度人员

    public static final int APP_ROLE = 0;/*app当前登录角色*/

    public static final int COME_BACK = 0; //往返
    public static final int COME_BACK_NO = 1;//不往返

    /**
     * These two are not final, so any code can reassign them at runtime.
     */
    public static int NEED_FEE_NOT = 0;
    public static int NEED_FEE = 1;

    public static final String PROP_SELF_1 = "1";
    public static final String PROP_OUT_HELP_2 = "2";
    public static final String PROP_INTERNET_3 = "3";

    public static final String NOT_OUT_0 = "0";
    public static final String IS_OUT_1 = "1";

    public static final String OUT_STATE_WAIT_1 = "1";
    public static final String OUT_STATE_REJECT_2 = "2";
    public static final String OUT_STATE_SUCCESS_3 = "3";

    public static final String OUT_DISPATCH_PASS = "1";
    public static final String OUT_DISPATCH_REJECT = "2";

    /**
     * These use the same numbers as the STATE_ constants in OrderStateContact, so a life-state
     * value such as 33 can be turned into a label by passing its string form to
     * OrderStateContact.getOrderStateStr.
     */
    public static final int ORDER_LIFE_STATE_WAIT_CHECK_10 = 10;
    public static final int ORDER_LIFE_STATE_WAIT_DISPATCH_20 = 20;
    public static final int ORDER_LIFE_STATE_DISPATCHED_30 = 30;
    public static final int ORDER_LIFE_STATE_RECEIVED_33 = 33;
    public static final int ORDER_LIFE_STATE_DRIVING_40 = 40;
    public static final int ORDER_LIFE_STATE_ARRIVED_60 = 60;
    public static final int ORDER_LIFE_STATE_WAIT_PAY_70 = 70;
    public static final int ORDER_LIFE_STATE_WAIT_APPRAISE_80 = 80;
    public static final int ORDER_LIFE_STATE_COMPELETED_90 = 90;
    public static final int ORDER_LIFE_STATE_CANCELED_100 = 100;
    public static final int ORDER_LIFE_STATE_CHECK_REJECT_110 = 110;
    public static final int ORDER_LIFE_STATE_DISPATCH_REJECT_120 = 120;
    public static final int ORDER_LIFE_STATE_ERROR_130 = 130;

    /**
     * Push action numbers overlap with other groups: 40 means order cancel here but driving among
     * the life-state codes, so a number only has meaning within its own group.
     */
    public static final int JPUSH_ACTION_WAIT_CHECK = 21;//（待审核）增加一个单号
    public static final int JPUSH_ACTION_CHECKED = 22;//（待调度）审核通过
    public static final int JPUSH_ACTION_WAIT_DISPATCH = 23;//（待调度）自己取消了订单/接单失败
    public static final int JPUSH_ACTION_DISPATCHED = 24;//（已分配）调度员分配了车辆
    public static final int JPUSH_ACTION_DRIVER_START = 25;//司机发车
    public static final int JPUSH_ACTION_DRIVER_ARRIVE = 26;//司机到达目的地
    public static final int JPUSH_ACTION_END_DRIVE = 27;//结束驾驶
    public static final int JPUSH_ACTION_WAIT_DISPATCHED_FROM_OUT = 28;//（待调度）外协派单失败
    public static final int JPUSH_ACTION_AUTHORITY_CHANGE = 56;//授权变更
    public static final int JPUSH_ACTION_CHECK_REJECT = 41;//（审核驳回）审核驳回我的订单
    public static final int JPUSH_ACTION_DISPATCH_REJECT = 42;//派单驳回
    public static final int JPUSH_ACTION_DISPATCH_REJECT_FROM_OUT = 43;//外协派单驳回
    public static final int JPUSH_ACTION_DISPATCH_ANOTHER_DRIVER = 45;//（已取消）调度员分配了车辆给其他人
    public static final int JPUSH_ACTION_ORDER_CANCEL_NOTIFY_OUT_COMPANY = 55;// 订单取消，通知外协公司
    public static final int JPUSH_ACTION_ORDER_CANCEL = 40;//订单取消
    public static final int JPUSH_ACTION_OTHER_DEVICE_LOGIN = 6;//账号在其他设备登录

    /**
     * Unmatched types return an empty string; for example, 4 returns the personal-car name, while
     * 2 has no case and returns "".
     */
    public static String getApplyOrderTypeName(int applyOrderType) {
        String name = "";
        switch (applyOrderType) {
            // These case labels can refer to constants declared below because they are
            // compile-time constants.
            case APPLY_ORDER_TYPE_COMPANY: name="企业车"; break;
            case APPLY_ORDER_TYPE_PERSONAL: name="个人车"; break;
            case APPLY_ORDER_TYPE_INTERNET: name="网约车"; break;
            case APPLY_ORDER_TYPE_RENT_CAR: name="租车"; break;
        }
        return name;
    }

    public static final int APPLY_ORDER_TYPE_COMPANY = 1;
    public static final int APPLY_ORDER_TYPE_PERSONAL = 4;
    public static final int APPLY_ORDER_TYPE_RENT_CAR = 5;
    public static final int APPLY_ORDER_TYPE_INTERNET = 3;

    /**
     * Calling equals on the constant makes a null prop safe; null or any unknown value returns
     * "-".
     */
    public static String getPropNameByProp(String prop) {
        String name = "-";
        if(PROP_SELF_1.equals(prop)) name = "自有车";
        else if(PROP_OUT_HELP_2.equals(prop)) name = "外协车";
        else if(PROP_INTERNET_3.equals(prop)) name = "网约车";
        return name;
    }

    /**
     * Uses the same pattern as getPropNameByProp, but for the three outside-dispatch states;
     * anything else, including null, returns "-".
     */
    public static String getStateNameByValue(String prop) {
        String name = "-";
        if(OUT_STATE_WAIT_1.equals(prop)) name = "等待外协派车";
        else if(OUT_STATE_REJECT_2.equals(prop)) name = "外协派车驳回";
        else if(OUT_STATE_SUCCESS_3.equals(prop)) name = "外协派车成功";
        return name;
    }

}
