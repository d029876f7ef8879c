/*
 * Wraps the id of one created record inside data. data is null until set, so check getData()
 * before calling getId(). The id is a String and must be compared with equals.
 */
package com.ralveza.caiwoapp.app.bean;

public class CreateOrderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
