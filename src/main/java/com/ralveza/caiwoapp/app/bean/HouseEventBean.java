/*
 * Holds a pair of strings with no base class and no logic. Both stay null until set.
 */
package com.ralveza.caiwoapp.app.bean;

public class HouseEventBean {

    private String string;
    private String type;

    public void setString(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
