/*
 * Holds a list of DataBean groups, each with a sub list of SubBean options carrying id, isSelect
 * and name strings; accessors only store and return, with no copying.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class OrderTypeBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private List<SubBean> sub;

        public List<SubBean> getSub() {
            return sub;
        }

        public void setSub(List<SubBean> sub) {
            this.sub = sub;
        }

        public static class SubBean {
            private String id;
            /**
             * Camel case here, while OrderDrawfBean uses is_select, and a String, so a selected
             * check compares text rather than reading a boolean.
             */
            private String isSelect;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsSelect() {
                return isSelect;
            }

            public void setIsSelect(String isSelect) {
                this.isSelect = isSelect;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
