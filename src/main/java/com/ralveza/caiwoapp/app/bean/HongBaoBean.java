package com.ralveza.caiwoapp.app.bean;

/**
 * One cell of the income calendar: the day ("1".."31", or " " for a blank cell) and the points
 * earned that day ("" when none).
 */
public class HongBaoBean {

    private String string;
    private String string2;

    public HongBaoBean(String string, String string2) {
        this.string = string;
        this.string2 = string2;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getString2() {
        return string2;
    }

    public void setString2(String string2) {
        this.string2 = string2;
    }
}
