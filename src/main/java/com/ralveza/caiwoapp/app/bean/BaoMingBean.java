/*
 * Returns the new booking under data as four read-only strings: yuyue_date, mobile, note and juli.
 * These are the same names that BaoMingListBean and BaoMingZheDetailBean use on their booking
 * entries.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of near/people_baoming: the booking just made.
 */
public class BaoMingBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String yuyue_date;
        private String mobile;
        private String note;
        private String juli;

        public String getYuyue_date() {
            return yuyue_date;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNote() {
            return note;
        }

        public String getJuli() {
            return juli;
        }
    }
}
