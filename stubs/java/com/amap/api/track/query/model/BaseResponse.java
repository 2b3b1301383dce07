// Stand-in for the AMap track SDK (com.amap.api.track.query.model.BaseResponse): success, or the
// reason of a failure.
package com.amap.api.track.query.model;

public class BaseResponse {

    private final String errorMsg;

    /** errorMsg 为 null 表示成功 */
    public BaseResponse(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return errorMsg == null;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
