/*
 * Wraps a single BeiWangLuDetailBean as data, stored and returned by reference and null until set.
 */
package com.ralveza.caiwoapp.app.bean;

public class BeiWangLuDetailBean2 extends  BaseBean {

    private BeiWangLuDetailBean data;

    public void setData(BeiWangLuDetailBean data) {
        this.data = data;
    }

    public BeiWangLuDetailBean getData() {
        return data;
    }
}
