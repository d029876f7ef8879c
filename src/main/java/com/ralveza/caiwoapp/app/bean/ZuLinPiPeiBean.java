/*
 * Holds seven String values, each behind a plain getter and setter with no checks, defaults or
 * conversion, so every value stays null until its setter runs and any text, null or empty
 * included, is stored as given.
 */
package com.ralveza.caiwoapp.app.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java derives one from the class shape;
 * adding, removing or retyping a field changes it, and copies serialized earlier then fail to
 * load.
 */
public class ZuLinPiPeiBean implements Serializable {
    private String suozaidiquStr;
    private String fangchanyongtuStr;
    private String jineStr;
    private String mianjiStr;
    private String zhuangxiuStr;
    private String qitaxuqiuStr;
    private String suozaidishiStr;

    public String getFangchanyongtuStr() {
        return fangchanyongtuStr;
    }

    public void setFangchanyongtuStr(String fangchanyongtuStr) {
        this.fangchanyongtuStr = fangchanyongtuStr;
    }

    public String getJineStr() {
        return jineStr;
    }

    public void setJineStr(String jineStr) {
        this.jineStr = jineStr;
    }

    public String getMianjiStr() {
        return mianjiStr;
    }

    public void setMianjiStr(String mianjiStr) {
        this.mianjiStr = mianjiStr;
    }

    public String getZhuangxiuStr() {
        return zhuangxiuStr;
    }

    public void setZhuangxiuStr(String zhuangxiuStr) {
        this.zhuangxiuStr = zhuangxiuStr;
    }

    public String getQitaxuqiuStr() {
        return qitaxuqiuStr;
    }

    public void setQitaxuqiuStr(String qitaxuqiuStr) {
        this.qitaxuqiuStr = qitaxuqiuStr;
    }

    public String getSuozaidishiStr() {
        return suozaidishiStr;
    }

    public void setSuozaidishiStr(String suozaidishiStr) {
        this.suozaidishiStr = suozaidishiStr;
    }

    public String getSuozaidiquStr() {
        return suozaidiquStr;
    }

    public void setSuozaidiquStr(String suozaidiquStr) {
        this.suozaidiquStr = suozaidiquStr;
    }
}
