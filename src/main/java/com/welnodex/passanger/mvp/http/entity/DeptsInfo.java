/*
 * Recursive department tree node; walking the tree means recursing through getList, which can be
 * null at any level.
 */
package com.welnodex.passanger.mvp.http.entity;

import java.util.List;

/**
 * 部门树的一个节点，list为下级部门
 */
public class DeptsInfo {
    private String id;
    private String name;
    private List<DeptsInfo> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DeptsInfo> getList() {
        return list;
    }
}
