/*
 * Pairs a text value with a String selection marker. The only constructor needs both values, and
 * isSelect is held as text rather than a boolean, so any string can mark the state.
 */
package com.ralveza.caiwoapp.app.bean;

public class FangChanXingZhiBean {
    private String string;
    private String isSelect;

    public FangChanXingZhiBean(String string, String isSelect) {
        this.string = string;
        this.isSelect = isSelect;
    }
    public String getString() {
        return string;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setString(String string) {
        this.string = string;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
