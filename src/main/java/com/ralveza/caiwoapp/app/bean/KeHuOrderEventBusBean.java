/*
 * A mutable holder pairing two strings, ziliao and type, with plain setters and getters and no
 * validation; both stay null until set.
 */
package com.ralveza.caiwoapp.app.bean;

public class KeHuOrderEventBusBean {
    private String ziliao;
    private String type;

    public void setZiliao(String ziliao) {
        this.ziliao = ziliao;
    }
    public String getZiliao() {
        return ziliao;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }

}
