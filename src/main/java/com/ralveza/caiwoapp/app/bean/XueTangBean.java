/*
 * Holds a title, a list of image strings and a list of ChanPinYuYinBean entries; it does not
 * extend BaseBean. Both lists are stored and returned by reference, not copied.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class XueTangBean {

    private String title;
    private List<String> img;
    private List<ChanPinYuYinBean> voice;

    public String getTitle() {
        return title;
    }

    public List<String> getImg() {
        return img;
    }

    public List<ChanPinYuYinBean> getVoice() {
        return voice;
    }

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
