package com.tencent.qcloud.tim.uikit;

/** Asks the picture viewer to save ("tupianSave"). */
public class SaveBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
