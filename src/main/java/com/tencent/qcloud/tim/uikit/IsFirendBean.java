package com.tencent.qcloud.tim.uikit;

/** Whether the chat partner is a friend ("yes"). */
public class IsFirendBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
