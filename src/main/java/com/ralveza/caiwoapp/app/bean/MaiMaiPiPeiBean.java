/*
 * Holds ten text values, each with a getter and a setter and no logic in between; a caller stores
 * the ones it needs and reads them back unchanged. Nothing is parsed, joined or checked, so each
 * string carries whatever its setter was given.
 */
package com.ralveza.caiwoapp.app.bean;

import java.io.Serializable;

/**
 * Implements Serializable with only String fields, so every field can be written and read back by
 * Java serialization.
 */
public class MaiMaiPiPeiBean implements Serializable{
    /**
     * Every field starts as "" rather than null, so a getter returns "" until a setter replaces
     * it. Setters accept null without a check, after which the getter returns null.
     */
    private String leixingStr = "";
    private String fangchanyongtuStr = "";
    private String jineStr = "";
    private String mianjiStr = "";
    private String huxingStr = "";
    private String zhuangxiuStr = "";
    private String xuequStr = "";
    private String qitaxuqiuStr = "";
    private String suozaidishiStr = "";
    private String suozaidiquStr = "";

    public String getLeixingStr() {
        return leixingStr;
    }

    public void setLeixingStr(String leixingStr) {
        this.leixingStr = leixingStr;
    }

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

    public String getHuxingStr() {
        return huxingStr;
    }

    public void setHuxingStr(String huxingStr) {
        this.huxingStr = huxingStr;
    }

    public String getZhuangxiuStr() {
        return zhuangxiuStr;
    }

    public void setZhuangxiuStr(String zhuangxiuStr) {
        this.zhuangxiuStr = zhuangxiuStr;
    }

    public String getXuequStr() {
        return xuequStr;
    }

    public void setXuequStr(String xuequStr) {
        this.xuequStr = xuequStr;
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
