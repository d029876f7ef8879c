package com.ralveza.caiwoapp.app.bean;

/** Tells order screens what changed ("refresh", "shauxincollection", ...). */
public class OrderEventBusBean {
    private String order;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
