package com.ralveza.caiwoapp.app.bean;

/** One interest rate of a product: the period (key), the rate (value) and its time unit. */
public class ProductLiLvBean {
    private String key;
    private String value;
    private String time;

    public ProductLiLvBean() {
    }

    public ProductLiLvBean(String key, String value, String time) {
        this.key = key;
        this.value = value;
        this.time = time;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
