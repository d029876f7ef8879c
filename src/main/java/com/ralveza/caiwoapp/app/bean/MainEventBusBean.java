package com.ralveza.caiwoapp.app.bean;

/** Tells the main screen what to switch to or refresh. */
public class MainEventBusBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
