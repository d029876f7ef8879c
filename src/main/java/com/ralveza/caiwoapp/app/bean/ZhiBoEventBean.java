package com.ralveza.caiwoapp.app.bean;

/**
 * EventBus message between the live-room screens; type names what happened ("chuangjian" a room was created, "jieshu" a broadcast ended).
 */
public class ZhiBoEventBean {
    private String type;
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
}
