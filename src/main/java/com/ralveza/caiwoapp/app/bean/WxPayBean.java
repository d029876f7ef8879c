/*
 * Holds the WeChat Pay values returned under data, one string each, with setters so a DataBean can
 * also be filled in code.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of pay/wx_charge: what WeChat Pay needs to pay the pending top-up.
 */
public class WxPayBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * appid, partnerid, prepayid, noncestr and timestamp, together with sign, form the app
         * payment request. sign is the server's signature over those values, so they must be
         * passed on unchanged or WeChat rejects the payment.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp stays text and is passed on exactly as received, since it is one of the values
         * that sign covers.
         */
        private String timestamp;
        private String sign;
        /**
         * pay_order_no is separate from prepayid, which belongs to WeChat's side of the payment.
         */
        private String pay_order_no;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getPay_order_no() {
            return pay_order_no;
        }

        public void setPay_order_no(String pay_order_no) {
            this.pay_order_no = pay_order_no;
        }
    }
}
