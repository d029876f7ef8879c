/*
 * Holds a flat list of DataBean rows, each an id string and a title string; the accessors only
 * store and return, so an unset list or field reads as null.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class OrderProgressListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
