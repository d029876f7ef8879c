/*
 * A general list of id and name String pairs under BaseBean. Its top-level name DataBean is the
 * same as the nested DataBean classes of other beans in this package, so imports must pick the
 * right one. The nested pair type here is DataBeanData.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class DataBean extends BaseBean {
    private List<DataBeanData> data;

    public List<DataBeanData> getData() {
        return data;
    }

    public void setData(List<DataBeanData> data) {
        this.data = data;
    }

    /**
     * Both values are Strings and null until set. An id compared with another must use equals.
     */
    public static class DataBeanData {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
