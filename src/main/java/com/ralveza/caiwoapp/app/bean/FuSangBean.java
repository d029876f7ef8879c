/*
 * Holds a list of rows, each with an id, a username and an isSelect value, all strings. Every
 * field has a setter, so a screen can flip isSelect in place to track which rows are chosen.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class FuSangBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * A string, not a boolean; callers decide which texts count as selected.
         */
        private String isSelect;
        private String username;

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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
