/*
 * Carries eleven String values, each with a plain getter and setter, and no other behaviour.
 * Unlike the other beans here it does not extend BaseBean but implements Serializable. Because
 * every field is a String, the whole object can go through Java serialization. The implicit
 * no-argument constructor leaves all eleven fields null.
 */
package com.ralveza.caiwoapp.app.bean;

import java.io.Serializable;

public class FaPaiPiPeiBean implements Serializable {
    /**
     * Each field ends in Str and holds text only; nothing here parses numbers out of jineStr or
     * mianjiStr, or checks that any value is set.
     */
    private String paimaizhuangtaiStr;
    private String zulinqingkuangStr;
    private String fangchanxianzhuangStr;
    private String kefoukanfangStr;
    private String suozaidiquStr;
    private String suozaidishiStr;
    private String jineStr;
    private String mianjiStr;
    private String jieduanStr;
    private String qitaxuqiuStr;
    private String fangchanyongtuStr;


    /**
     * The accessors are listed in a different order from the fields; the order has no effect, and
     * each pair touches only its own field.
     */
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

    public String getJieduanStr() {
        return jieduanStr;
    }

    public void setJieduanStr(String jieduanStr) {
        this.jieduanStr = jieduanStr;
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

    public String getKefoukanfangStr() {
        return kefoukanfangStr;
    }

    public void setKefoukanfangStr(String kefoukanfangStr) {
        this.kefoukanfangStr = kefoukanfangStr;
    }

    public String getFangchanxianzhuangStr() {
        return fangchanxianzhuangStr;
    }

    public void setFangchanxianzhuangStr(String fangchanxianzhuangStr) {
        this.fangchanxianzhuangStr = fangchanxianzhuangStr;
    }

    public String getZulinqingkuangStr() {
        return zulinqingkuangStr;
    }

    public void setZulinqingkuangStr(String zulinqingkuangStr) {
        this.zulinqingkuangStr = zulinqingkuangStr;
    }

    public String getPaimaizhuangtaiStr() {
        return paimaizhuangtaiStr;
    }

    /**
     * Stores the value unchecked, so null and empty strings are kept as given.
     */
    public void setPaimaizhuangtaiStr(String paimaizhuangtaiStr) {
        this.paimaizhuangtaiStr = paimaizhuangtaiStr;
    }
}
