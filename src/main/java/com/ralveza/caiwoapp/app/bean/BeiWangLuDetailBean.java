/*
 * Holds a title, a list of image strings, a list of ChanPinYuYinBean entries and three ints:
 * time_out, star and type. Setters store references as given, and getters return them unchanged.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class BeiWangLuDetailBean extends BaseBean {

    private String title;
    /**
     * Both lists are stored and returned by reference. Edits made through a getter's result change
     * this bean, and either list is null until set.
     */
    private List<String> img;
    private List<ChanPinYuYinBean> voice;
    private int time_out;
    private int star;
    private int type;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setVoice(List<ChanPinYuYinBean> voice) {
        this.voice = voice;
    }

    public void setTime_out(int time_out) {
        this.time_out = time_out;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImg() {
        return img;
    }

    public List<ChanPinYuYinBean> getVoice() {
        return voice;
    }

    public int getTime_out() {
        return time_out;
    }

    public int getStar() {
        return star;
    }

    public int getType() {
        return type;
    }
}
