package com.tencent.qcloud.tim.uikit;

/** Tells the message screens what to refresh or search. */
public class MessageEventBean {
    private String type;
    private String beizhu;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }
}
