package com.ralveza.caiwoapp.app.bean;

/**
 * Event posted after a nearby location or gathering is published or changed: type names which list
 * reloads ("附近的位置" or "附近的聚点"), string carries the location text.
 */
public class FaBuFuJinBean {

    private String type;
    private String string;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
