package com.ralveza.caiwoapp.app.bean;

/** Posted when an auction listing is published (string "yes") or the library's edit mode changes (type "yes"/"no"). */
public class FapaiEventBean {
    private String type;
    private String string;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setString(String string) {
        this.string = string;
    }
}
