/*
 * Serializable wrapper around one list of DeptsInfo items; the list stays null until setList is
 * called.
 */
package com.welnodex.passanger.mvp.http.entity;

import java.io.Serializable;
import java.util.List;

public class DeptsDataInfo implements Serializable {

    private List<DeptsInfo> list;

    public List<DeptsInfo> getList() {
        return list;
    }

    public void setList(List<DeptsInfo> list) {
        this.list = list;
    }
}
