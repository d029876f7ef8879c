/*
 * Holds the valuation companies a manual valuation can offer, as returned under data. Each
 * DataBean carries one company's texts, logo reference, title, unid and is_allow_select. All of
 * these are strings kept as received, with no parsing or checks done here.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** Valuation companies of a manual valuation (house_pinggu/rengong_assessment). */
public class FangChanPingGuGongSiBean extends BaseBean {
    /**
     * Null until set. getData hands back this very list, so changes made through it reach the
     * bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a string, so callers compare its text rather than a boolean. It is null when the
         * reply omits it.
         */
        private String is_allow_select;
        private String pingguo_company_desct;
        private String pingguo_company_logo;
        private String pingguo_company_title;
        private String title;
        /**
         * The company's identifier as a string; nothing here checks that it is present or unique.
         */
        private String unid;

        public String getIs_allow_select() {
            return is_allow_select;
        }

        public void setIs_allow_select(String is_allow_select) {
            this.is_allow_select = is_allow_select;
        }

        public String getPingguo_company_desct() {
            return pingguo_company_desct;
        }

        public void setPingguo_company_desct(String pingguo_company_desct) {
            this.pingguo_company_desct = pingguo_company_desct;
        }

        public String getPingguo_company_logo() {
            return pingguo_company_logo;
        }

        public void setPingguo_company_logo(String pingguo_company_logo) {
            this.pingguo_company_logo = pingguo_company_logo;
        }

        public String getPingguo_company_title() {
            return pingguo_company_title;
        }

        public void setPingguo_company_title(String pingguo_company_title) {
            this.pingguo_company_title = pingguo_company_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUnid() {
            return unid;
        }

        public void setUnid(String unid) {
            this.unid = unid;
        }
    }
}
