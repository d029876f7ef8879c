/*
 * Holds the parsed list of customer sections; each DataBean pairs a section_id with the title
 * shown for it, and getData returns the list exactly as set, or null if none was set.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of customer/f_customer_type: the customer sections shown as tabs.
 */
public class ZhiXiaoHeaderBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One section; both fields are plain strings that are stored and returned unchanged.
     */
    public static class DataBean {
        private String section_id;

        public String getSection_id() {
            return section_id;
        }

        public void setSection_id(String section_id) {
            this.section_id = section_id;
        }

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
