package com.ralveza.caiwoapp.app.bean;

/** A voice note of a product or listing: its name and file path or URL. */
public class ChanPinYuYinBean {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
