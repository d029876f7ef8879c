/*
 * Carries a set of text values, one String per field, from whoever fills them to whoever reads
 * them. Nothing is parsed, validated or derived, and every getter returns exactly what the
 * matching setter last stored. The class implements Serializable and every field is a String, so
 * an instance can be written and restored whole with Java object serialization. Two fields start
 * as empty strings and the rest start as null, so readers must treat the two groups differently
 * before anything has been set.
 */
package com.ralveza.caiwoapp.app.bean;

import java.io.Serializable;

public class FangDiYeWuBean implements Serializable {
    /**
     * Fields from daikuanchengshuStr down to zhengxinStr have no initializer and stay null until
     * set. Any caller that calls a String method on them first must check for null.
     */
    private String daikuanchengshuStr;
    private String diyarennianlingStr;
    private String fangchanxingzhiStr;
    private String fanglingStr;
    private String fuxifangshiStr;
    private String jiekuanrenghangyeStr;
    private String jiekuanrenguojiStr;
    private String jiekuanrennianlingStr;
    private String jineStr;
    private String mianjiStr;
    private String nianlilvStr;
    private String qitaxuqiu;
    private String qixianStr;
    private String shangjiaStr;
    private String shifougongzhengStr;
    private String susongStr;
    private String zhengxinStr;
    /**
     * suozaidishiStr and suozaidiquStr default to the empty string, so a fresh instance returns ""
     * rather than null from their getters. For example, new
     * FangDiYeWuBean().getSuozaidishiStr().isEmpty() is true, while getJineStr() on the same
     * object returns null.
     */
    private String suozaidishiStr = "";
    private String suozaidiquStr = "";

    /**
     * Creates an instance with every field at its declared default. There is no constructor that
     * takes values, so each field is filled through its setter.
     */
    public FangDiYeWuBean() {
    }

    public String getJineStr() {
        return this.jineStr;
    }

    public void setJineStr(String jineStr) {
        this.jineStr = jineStr;
    }

    public String getQixianStr() {
        return this.qixianStr;
    }

    public void setQixianStr(String qixianStr) {
        this.qixianStr = qixianStr;
    }

    public String getNianlilvStr() {
        return this.nianlilvStr;
    }

    public void setNianlilvStr(String nianlilvStr) {
        this.nianlilvStr = nianlilvStr;
    }

    public String getFuxifangshiStr() {
        return this.fuxifangshiStr;
    }

    public void setFuxifangshiStr(String fuxifangshiStr) {
        this.fuxifangshiStr = fuxifangshiStr;
    }

    public String getZhengxinStr() {
        return this.zhengxinStr;
    }

    public void setZhengxinStr(String zhengxinStr) {
        this.zhengxinStr = zhengxinStr;
    }

    public String getSusongStr() {
        return this.susongStr;
    }

    public void setSusongStr(String susongStr) {
        this.susongStr = susongStr;
    }

    public String getJiekuanrennianlingStr() {
        return this.jiekuanrennianlingStr;
    }

    public void setJiekuanrennianlingStr(String jiekuanrennianlingStr) {
        this.jiekuanrennianlingStr = jiekuanrennianlingStr;
    }

    public String getDiyarennianlingStr() {
        return this.diyarennianlingStr;
    }

    public void setDiyarennianlingStr(String diyarennianlingStr) {
        this.diyarennianlingStr = diyarennianlingStr;
    }

    public String getJiekuanrenguojiStr() {
        return this.jiekuanrenguojiStr;
    }

    public void setJiekuanrenguojiStr(String jiekuanrenguojiStr) {
        this.jiekuanrenguojiStr = jiekuanrenguojiStr;
    }

    public String getJiekuanrenghangyeStr() {
        return this.jiekuanrenghangyeStr;
    }

    public void setJiekuanrenghangyeStr(String jiekuanrenghangyeStr) {
        this.jiekuanrenghangyeStr = jiekuanrenghangyeStr;
    }

    public String getFangchanxingzhiStr() {
        return this.fangchanxingzhiStr;
    }

    public void setFangchanxingzhiStr(String fangchanxingzhiStr) {
        this.fangchanxingzhiStr = fangchanxingzhiStr;
    }

    public String getShangjiaStr() {
        return this.shangjiaStr;
    }

    public void setShangjiaStr(String shangjiaStr) {
        this.shangjiaStr = shangjiaStr;
    }

    public String getMianjiStr() {
        return this.mianjiStr;
    }

    public void setMianjiStr(String mianjiStr) {
        this.mianjiStr = mianjiStr;
    }

    public String getFanglingStr() {
        return this.fanglingStr;
    }

    public void setFanglingStr(String fanglingStr) {
        this.fanglingStr = fanglingStr;
    }

    public String getDaikuanchengshuStr() {
        return this.daikuanchengshuStr;
    }

    public void setDaikuanchengshuStr(String daikuanchengshuStr) {
        this.daikuanchengshuStr = daikuanchengshuStr;
    }

    public String getShifougongzhengStr() {
        return this.shifougongzhengStr;
    }

    public void setShifougongzhengStr(String shifougongzhengStr) {
        this.shifougongzhengStr = shifougongzhengStr;
    }

    public String getQitaxuqiu() {
        return this.qitaxuqiu;
    }

    public void setQitaxuqiu(String qitaxuqiu) {
        this.qitaxuqiu = qitaxuqiu;
    }

    public String getSuozaidishiStr() {
        return this.suozaidishiStr;
    }

    /**
     * Passing null here replaces the "" default, so after setSuozaidishiStr(null) the getter
     * returns null like the other fields.
     */
    public void setSuozaidishiStr(String suozaidishiStr) {
        this.suozaidishiStr = suozaidishiStr;
    }

    public String getSuozaidiquStr() {
        return this.suozaidiquStr;
    }

    /**
     * Follows the same rule as setSuozaidishiStr: the stored value is whatever is passed, null
     * included, with no trimming or check.
     */
    public void setSuozaidiquStr(String suozaidiquStr) {
        this.suozaidiquStr = suozaidiquStr;
    }
}
