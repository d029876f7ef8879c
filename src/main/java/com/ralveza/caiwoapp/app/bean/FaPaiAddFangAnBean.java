package com.ralveza.caiwoapp.app.bean;

/** Tells the auction plan screens what changed. */
public class FaPaiAddFangAnBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
