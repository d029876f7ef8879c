/*
 * Wraps a response whose data array Gson reads as a list of OrderDetailBean's nested PlanBean
 * entries.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class SelectSchemeBean extends BaseBean {
    private List<OrderDetailBean.DataBean.PlanBean> data;

    public List<OrderDetailBean.DataBean.PlanBean> getData() {
        return data;
    }

    public void setData(List<OrderDetailBean.DataBean.PlanBean> data) {
        this.data = data;
    }
}
