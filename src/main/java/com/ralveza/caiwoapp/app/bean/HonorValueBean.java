/*
 * Wraps a list of records, each holding four strings: content, a time, an order id and a section
 * id. There are getters but no setters or constructor, so code outside this file can fill the
 * private fields only through reflection, and they stay null otherwise.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of member/credibility: the honour-value records, each tied to an order of a section.
 */
public class HonorValueBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String time;
        private String order_id;
        private String section_id;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getSection_id() {
            return section_id;
        }
    }
}
