package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class YongKuanZhouqiBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
