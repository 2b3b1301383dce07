/*
 * Dictionary query result as a list of key-label pairs.
 */
package com.welnodex.passanger.mvp.http.entity;

import java.util.List;

/**
 * 数据字典：按名称查询的标签列表（如用车备注）
 */
public class DictInfo {
    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {
        private String key;
        private String label;

        public ValueBean() {
        }

        /**
         * Takes the label first and the key second, the reverse of the field order.
         */
        public ValueBean(String label, String key) {
            this.label = label;
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Returns this so a label can be set in a chain, unlike setKey.
         */
        public ValueBean setLabel(String label) {
            this.label = label;
            return this;
        }
    }
}
