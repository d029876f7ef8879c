package com.ralveza.caiwoapp.app.bean;

/**
 * EventBus event about the IM session; type names what happened (e.g. "imMessage").
 */
public class IMEvEntBusBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
