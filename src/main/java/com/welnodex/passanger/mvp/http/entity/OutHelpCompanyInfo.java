/*
 * Result of an outsourced-company lookup: a page header text and a page of companies. Each company
 * has an id, short name, num, an approximate minimum fee and its own list of fee templates. Id,
 * short name and minimum fee have setters, so entries can also be built or relabeled on the
 * client, while num and the templates are read-only.
 */
package com.welnodex.passanger.mvp.http.entity;

import java.util.List;

/**
 * 外协公司列表及其计费模板；shortNameHint、moneyHint、comId只在本地组装选择树时使用
 */
public class OutHelpCompanyInfo {
    private String pageHead;
    private List<PageListBean> pageList;

    public String getPageHead() {
        return pageHead;
    }

    public List<PageListBean> getPageList() {
        return pageList;
    }

    public static class PageListBean {
        private String id;
        private String shortName;
        private String num;
        /**
         * Fees here and in the templates are strings, so comparing or summing them needs parsing.
         */
        private String aboutMinFee;
        private List<OutFeeTemplateListBean> outFeeTemplateList;
        private String shortNameHint;
        private String moneyHint;
        /**
         * Set only through setComId; nothing in this class fills it from the other fields.
         */
        private String comId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getNum() {
            return num;
        }

        public String getAboutMinFee() {
            return aboutMinFee;
        }

        public void setAboutMinFee(String aboutMinFee) {
            this.aboutMinFee = aboutMinFee;
        }

        public List<OutFeeTemplateListBean> getOutFeeTemplateList() {
            return outFeeTemplateList;
        }

        public String getShortNameHint() {
            return shortNameHint;
        }

        public void setShortNameHint(String shortNameHint) {
            this.shortNameHint = shortNameHint;
        }

        public String getMoneyHint() {
            return moneyHint;
        }

        public void setMoneyHint(String moneyHint) {
            this.moneyHint = moneyHint;
        }

        public String getComId() {
            return comId;
        }

        public void setComId(String comId) {
            this.comId = comId;
        }

        /**
         * Fee template offered by one company: its id, display name and approximate fee.
         */
        public static class OutFeeTemplateListBean {
            private String feeTemplateId;
            private String name;
            private String aboutFee;

            public String getFeeTemplateId() {
                return feeTemplateId;
            }

            public String getName() {
                return name;
            }

            public String getAboutFee() {
                return aboutFee;
            }
        }
    }
}
