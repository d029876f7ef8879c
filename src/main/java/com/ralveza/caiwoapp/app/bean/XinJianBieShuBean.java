/*
 * Pairs a text value with an isSelect flag that is held as a String. Both come from the
 * constructor and can later be replaced through the setters.
 */
package com.ralveza.caiwoapp.app.bean;

public class XinJianBieShuBean {

    /**
     * Declaring this constructor removes Java's default no-arg constructor, so every instance must
     * be built with both values.
     */
    public XinJianBieShuBean(String string, String isSelect) {
        this.string = string;
        this.isSelect = isSelect;
    }

    private String string;
    private String isSelect;

    public void setString(String string) {
        this.string = string;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getString() {
        return string;
    }

    public String getIsSelect() {
        return isSelect;
    }
}
