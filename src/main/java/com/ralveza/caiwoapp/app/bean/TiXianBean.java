/*
 * Carries back only pay_order_no inside data, and setData can replace that object.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of wallet/withdrawal: the ledger row of the withdrawal.
 */
public class TiXianBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The only value returned for the withdrawal; it is null if the reply left it out.
         */
        private String pay_order_no;

        public String getPay_order_no() {
            return pay_order_no;
        }

        public void setPay_order_no(String pay_order_no) {
            this.pay_order_no = pay_order_no;
        }
    }
}
