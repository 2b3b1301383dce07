/*
 * Describes a page to open: a class name plus a Propertys object of key/value pairs. Both classes
 * expose getters only, so values reach the fields from outside, not through setters here.
 */
package com.welnodex.passanger.entity;

/**
 * 打开页面用的参数：className为页面类名，propertys为传给页面的键值
 */
public class OtherParamsData {
    private String className;
    private Propertys propertys;

    public String getClassName() {
        return className;
    }

    public Propertys getPropertys() {
        return propertys;
    }

    /**
     * Holds seven fixed key/value pairs, A to G. Values A to D and G are strings, E is an int and
     * F is a boolean. Unused pairs stay null, 0 or false.
     */
    public static class Propertys {
        private String keyA;
        private String valueA;
        private String keyB;
        private String valueB;
        private String keyC;
        private String valueC;
        private String keyD;
        private String valueD;
        private String keyE;
        /**
         * The only numeric value. It is 0 when absent, just as valueF is false when absent.
         */
        private int valueE;
        private String keyF;
        private boolean valueF;
        private String keyG;
        private String valueG;

        public String getKeyA() {
            return keyA;
        }

        public String getValueA() {
            return valueA;
        }

        public String getKeyB() {
            return keyB;
        }

        public String getValueB() {
            return valueB;
        }

        public String getKeyC() {
            return keyC;
        }

        public String getValueC() {
            return valueC;
        }

        public String getKeyD() {
            return keyD;
        }

        public String getValueD() {
            return valueD;
        }

        public String getKeyE() {
            return keyE;
        }

        public int getValueE() {
            return valueE;
        }

        public String getKeyF() {
            return keyF;
        }

        public boolean isValueF() {
            return valueF;
        }

        public String getKeyG() {
            return keyG;
        }

        public String getValueG() {
            return valueG;
        }
    }
}
