/*
 * Holds a flat list of selectable entries, each with an int id, a name and an isSelect String that
 * has a setter, so a caller can mark entries in place; id reads 0 and the strings read null until
 * set.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class SelectChengShiBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String isSelect;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }
    }
}
