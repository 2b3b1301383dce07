// Stand-in for the AMap track SDK (com.amap.api.track.query.model.AddTerminalRequest): create a
// terminal with a name in a service.
package com.amap.api.track.query.model;

public class AddTerminalRequest {

    private final String name;
    private final long sid;

    public AddTerminalRequest(String name, long sid) {
        this.name = name;
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public long getSid() {
        return sid;
    }
}
