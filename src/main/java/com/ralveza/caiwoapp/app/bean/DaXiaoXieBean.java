package com.ralveza.caiwoapp.app.bean;

/**
 * One row of the capitals table: the capital (title) and the figure or unit it stands for (subTitle).
 */
public class DaXiaoXieBean {
    private String title;
    private String subTitle;

    public DaXiaoXieBean(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
