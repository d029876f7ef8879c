/*
 * Wraps the business, mobile and note of one sign-up as read-only strings in a data object, beside
 * the BaseBean code and msg.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of near/land_baoming_detail_me: my sign-up to a gathering.
 */
public class BaoMingDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String business;
        private String mobile;
        private String note;

        public String getBusiness() {
            return business;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNote() {
            return note;
        }
    }
}
