/*
 * Car types a company can use, each with a key, a label, an image URL and an allowed passenger
 * range from minNum to maxNum.
 */
package com.welnodex.passanger.mvp.http.entity;

import java.util.List;

/**
 * 企业可用的用车类型（字典car_type）
 */
public class UseCarTypes {
    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {
        private String key;
        private String label;
        private String imgUrl;
        // 乘车人数范围
        private int minNum;
        /**
         * Ints, so both stay 0 when the response omits them.
         */
        private int maxNum;

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getMinNum() {
            return minNum;
        }

        public int getMaxNum() {
            return maxNum;
        }
    }
}
