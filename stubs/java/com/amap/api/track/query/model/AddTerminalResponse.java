// Stand-in for the AMap track SDK (com.amap.api.track.query.model.AddTerminalResponse): the id of the new terminal.
package com.amap.api.track.query.model;

public class AddTerminalResponse extends BaseResponse {

    private final long tid;

    public AddTerminalResponse(String errorMsg, long tid) {
        super(errorMsg);
        this.tid = tid;
    }

    public long getTid() {
        return tid;
    }
}
