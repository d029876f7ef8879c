package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** The loan periods the server offers, as their names ("12个月", …). */
public class YongKuanZhouqiBean extends BaseBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
