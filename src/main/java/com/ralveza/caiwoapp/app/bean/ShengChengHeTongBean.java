package com.ralveza.caiwoapp.app.bean;

/** Reply to creating or editing a contract (order/contract, order/editcontract): the signer's mobile and whether an SMS went out. */
public class ShengChengHeTongBean extends BaseBean {
    private String mobile;
    private String sms;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }
}
