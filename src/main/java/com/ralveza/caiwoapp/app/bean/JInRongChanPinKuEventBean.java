package com.ralveza.caiwoapp.app.bean;

/** Tells the product library screens that a product's collection state changed. */
public class JInRongChanPinKuEventBean {
    private int collection;
    private String state;

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
