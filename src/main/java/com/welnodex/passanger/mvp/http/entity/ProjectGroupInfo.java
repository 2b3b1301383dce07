/*
 * Cost-attribution groups the user belongs to, split into department groups and project groups.
 */
package com.welnodex.passanger.mvp.http.entity;

import java.util.List;

/**
 * 用户所在的费用归属：部门和项目
 */
public class ProjectGroupInfo {
    private List<DepartmentBean> department;
    private List<ProjectBean> project;

    public List<DepartmentBean> getDepartment() {
        return department;
    }

    public List<ProjectBean> getProject() {
        return project;
    }

    /**
     * Same shape as ProjectBean, a group id and a name, but a separate type, so the two lists
     * cannot be mixed without conversion.
     */
    public static class DepartmentBean {
        private String groupId;
        private String groupName;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }
    }

    public static class ProjectBean {
        private String groupId;
        private String groupName;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
