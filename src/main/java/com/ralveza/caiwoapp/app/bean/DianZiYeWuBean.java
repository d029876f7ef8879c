/*
 * Holds fourteen String fields for a set of form-like entries, each with a getter and setter that
 * store and return the value unchanged. Unlike the other beans here, it neither extends BaseBean
 * nor nests types. It implements Serializable, so a whole instance can be written out and read
 * back through Java serialization.
 */
package com.ralveza.caiwoapp.app.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or renaming a field makes bytes written with the earlier shape fail to read back, with an
 * InvalidClassException.
 */
public class DianZiYeWuBean implements Serializable {
    /**
     * No field is transient, so all fourteen Strings go into the serialized form. Each starts as
     * null and stays null unless its setter runs.
     */
    private String xiajiaStr;
    private String shangjiaStr;
    /**
     * Held as text, so any numeric use requires parsing by the caller.
     */
    private String jineStr;
    private String shitianlilvStr;
    private String zhengxinStr;
    private String susongStr;
    private String jiekuanreguojiStr;
    private String fukuanfangshiStr;
    private String fanglingStr;
    private String daikuanchengshuStr;
    private String gongzhengStr;
    private String qitaxuqiuStr;
    /**
     * suozaidishiStr and suozaidiquStr are independent Strings; nothing here keeps them in step.
     */
    private String suozaidishiStr;
    private String suozaidiquStr;

    public String getXiajiaStr() {
        return xiajiaStr;
    }

    public void setXiajiaStr(String xiajiaStr) {
        this.xiajiaStr = xiajiaStr;
    }

    public String getShangjiaStr() {
        return shangjiaStr;
    }

    public void setShangjiaStr(String shangjiaStr) {
        this.shangjiaStr = shangjiaStr;
    }

    public String getJineStr() {
        return jineStr;
    }

    public void setJineStr(String jineStr) {
        this.jineStr = jineStr;
    }

    public String getShitianlilvStr() {
        return shitianlilvStr;
    }

    public void setShitianlilvStr(String shitianlilvStr) {
        this.shitianlilvStr = shitianlilvStr;
    }

    public String getZhengxinStr() {
        return zhengxinStr;
    }

    public void setZhengxinStr(String zhengxinStr) {
        this.zhengxinStr = zhengxinStr;
    }

    public String getSusongStr() {
        return susongStr;
    }

    public void setSusongStr(String susongStr) {
        this.susongStr = susongStr;
    }

    public String getJiekuanreguojiStr() {
        return jiekuanreguojiStr;
    }

    public void setJiekuanreguojiStr(String jiekuanreguojiStr) {
        this.jiekuanreguojiStr = jiekuanreguojiStr;
    }

    public String getFukuanfangshiStr() {
        return fukuanfangshiStr;
    }

    public void setFukuanfangshiStr(String fukuanfangshiStr) {
        this.fukuanfangshiStr = fukuanfangshiStr;
    }

    public String getFanglingStr() {
        return fanglingStr;
    }

    public void setFanglingStr(String fanglingStr) {
        this.fanglingStr = fanglingStr;
    }

    public String getDaikuanchengshuStr() {
        return daikuanchengshuStr;
    }

    public void setDaikuanchengshuStr(String daikuanchengshuStr) {
        this.daikuanchengshuStr = daikuanchengshuStr;
    }

    public String getGongzhengStr() {
        return gongzhengStr;
    }

    public void setGongzhengStr(String gongzhengStr) {
        this.gongzhengStr = gongzhengStr;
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
