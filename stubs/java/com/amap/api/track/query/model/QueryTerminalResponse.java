// Stand-in for the AMap track SDK (com.amap.api.track.query.model.QueryTerminalResponse): the terminal id; 0 when no terminal has the name.
package com.amap.api.track.query.model;

public class QueryTerminalResponse extends BaseResponse {

    private final long tid;

    public QueryTerminalResponse(String errorMsg, long tid) {
        super(errorMsg);
        this.tid = tid;
    }

    public long getTid() {
        return tid;
    }
}
