/*
 * Carries two strings to the picture viewer, string and imageStr, through plain getters and
 * setters, and both are null until set.
 */
package com.tencent.qcloud.tim.uikit;

/** Tells the picture viewer which picture changed. */
public class PictureBean {
    private String string;
    private String imageStr;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getImageStr() {
        return imageStr;
    }

    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }
}
