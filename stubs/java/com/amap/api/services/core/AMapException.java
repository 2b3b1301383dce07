// Stand-in for the AMap search SDK (com.amap.api.services.core.AMapException): the result codes the
// search listeners receive.
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** 成功 */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** 无法作答（种子数据里没有地点） */
    public static final int CODE_AMAP_CLIENT_UNKNOWN_ERROR = 1900;
}
