package com.ralveza.caiwoapp.app.bean;

/**
 * A work-grid tool kept by the main screen: its icon id and its title.
 */
public class WorkButtomBean {
    private String icon_id;
    private String title;

    public WorkButtomBean(String icon_id, String title) {
        this.icon_id = icon_id;
        this.title = title;
    }

    public String getIcon_id() {
        return icon_id;
    }

    public String getTitle() {
        return title;
    }
}
