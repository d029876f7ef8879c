/*
 * Pairs one text content value with a list of ChanPinYuYinBean entries; both stay null until their
 * setters run, with no checks.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * 产品语音列表
 */

public class ChanPinYuYinBeanData {
    private String content;
    private List<ChanPinYuYinBean> yuyin;

    public String getContent() {
        return content;
    }

    public List<ChanPinYuYinBean> getYuyin() {
        return yuyin;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setYuyin(List<ChanPinYuYinBean> yuyin) {
        this.yuyin = yuyin;
    }
}
