/*
 * Plain holder for two strings, beizhu and type, with no base class and no behaviour; both start
 * as null until set.
 */
package com.ralveza.caiwoapp.app.bean;

public class TongXunLuEventBusBean {

    private String beizhu;
    private String type;

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
