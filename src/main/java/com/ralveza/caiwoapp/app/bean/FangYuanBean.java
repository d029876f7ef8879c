/*
 * Holds one content string and two separate lists of ChanPinYuYinBean, voice and yuyin, each read
 * and written independently. Setters keep the caller's list reference, so later changes to that
 * list show through the getters.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class FangYuanBean {
    private String content;
    private List<ChanPinYuYinBean> voice;
    private List<ChanPinYuYinBean> yuyin;

    public List<ChanPinYuYinBean> getYuyin() {
        return this.yuyin;
    }

    public void setYuyin(List<ChanPinYuYinBean> yuyin) {
        this.yuyin = yuyin;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVoice(List<ChanPinYuYinBean> voice) {
        this.voice = voice;
    }

    public String getContent() {
        return this.content;
    }

    public List<ChanPinYuYinBean> getVoice() {
        return this.voice;
    }
}
