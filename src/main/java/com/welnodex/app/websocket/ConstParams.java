/*
 * Shared constants: the result codes the server sends in the code field, which
 * ChatService.handleReceive matches as strings, plus action numbers and message-type markers.
 */
package com.welnodex.app.websocket;

/**
 * 常量设置类
 */

public class ConstParams {
    /**
     * parseMessage also sets 1006 itself when a reply cannot be read, so local parse failures and
     * server errors take the same path.
     */
    public final static String RET_CONN_OK_1000 = "1000";
    public final static String RET_TARGET_OFFLINE_1001 = "1001";
    public final static String RET_SEND_SUCCESS_1002 = "1002";
    public final static String RET_I_RECEIVE_1003 = "1003";
    public final static String RET_SERVICE_HEART_RESPONSE_1004 = "1004";
    public final static String RET_PULL_OFFLINE_MSG_OK_1005 = "1005";
    public final static String RET_ERROR_1006 = "1006";
    public final static String RET_RECEIVE_SUCCESS_1007 = "1007";
    public final static String RET_RECEIVE_SUCCESS_1008 = "1008";

    public final static int SEND_ACTION_SINGLE_1 = 1;
    public final static int SEND_ACTION_SINGLE_2 = 2;
    public final static int SEND_ACTION_SINGLE_3 = 3;
    public final static int SEND_ACTION_SINGLE_4 = 4;
    public final static int SEND_ACTION_SINGLE_6 = 6;

    /**
     * Initial value of WSChat's string settings before init runs.
     */
    public static String emptyStr = "";

    public final static String CHATING_MSG_TYPE_GET = "0";
    public final static String CHATING_MSG_TYPE_SEND = "1";

}
