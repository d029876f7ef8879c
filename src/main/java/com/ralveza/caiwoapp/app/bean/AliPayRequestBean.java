/*
 * Holds two strings, data and pay_order_no, on top of whatever BaseBean carries. The accessors
 * store and return them unchanged, with no checks.
 */
package com.ralveza.caiwoapp.app.bean;

public class AliPayRequestBean extends BaseBean {

    private String data;
    private String pay_order_no;

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getPay_order_no() {
        return pay_order_no;
    }

    public void setPay_order_no(String pay_order_no) {
        this.pay_order_no = pay_order_no;
    }
}
