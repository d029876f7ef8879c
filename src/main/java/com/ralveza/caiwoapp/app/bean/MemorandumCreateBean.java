/*
 * Holds a title, a list of image strings and a list of ChanPinYuYinBean entries, set only through
 * setters since no getters are declared.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class MemorandumCreateBean {
    private String title;
    private List<String> img;
    private List<ChanPinYuYinBean> voice;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setVoice(List<ChanPinYuYinBean> voice) {
        this.voice = voice;
    }
}
