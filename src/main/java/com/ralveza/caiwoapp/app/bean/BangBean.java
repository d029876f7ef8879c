package com.ralveza.caiwoapp.app.bean;

/**
 * A category tab of the work page: its name and whether it is selected ("yes" or "no").
 */
public class BangBean {
    private String string;
    private String select;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }
}
