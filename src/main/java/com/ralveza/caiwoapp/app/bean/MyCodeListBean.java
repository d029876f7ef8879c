/*
 * Plain holder of three String values, type, erweima and yaoqingma, with a getter and setter for
 * each. Unlike its neighbours it does not extend BaseBean and has no nested data object.
 */
package com.ralveza.caiwoapp.app.bean;

public class MyCodeListBean {
    private String type;
    private String erweima;
    private String yaoqingma;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getErweima() {
        return erweima;
    }

    public void setErweima(String erweima) {
        this.erweima = erweima;
    }

    public String getYaoqingma() {
        return yaoqingma;
    }

    public void setYaoqingma(String yaoqingma) {
        this.yaoqingma = yaoqingma;
    }
}
