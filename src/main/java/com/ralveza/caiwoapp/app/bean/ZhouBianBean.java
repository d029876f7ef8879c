/*
 * Same two String fields as XinJianBieShuBean but with no declared constructor, so it uses the
 * default one and both fields start as null.
 */
package com.ralveza.caiwoapp.app.bean;

public class ZhouBianBean {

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
