/*
 * Holds an id, a string and an isselect marker, all Strings. It does not extend BaseBean, and
 * because isselect is text, callers compare it as a string rather than as a boolean.
 */
package com.ralveza.caiwoapp.app.bean;

public class ScreenBean {
    private String id;
    private String string;
    private String isselect;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getString() {
        return string;
    }

    public String getIsselect() {
        return isselect;
    }

    public void setString(String string) {
        this.string = string;
    }

    public void setIsselect(String isselect) {
        this.isselect = isselect;
    }
}
