/*
 * Builds the contact list that gets sent out; unlike the reply classes beside it, it does not
 * extend BaseBean and has setters, so callers create it and fill data themselves.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Phone-book contacts as they are sent to the server (name and mobile).
 */
public class TongXunLuBean {
    /**
     * Null until setData is called; the list is stored as given and is not copied.
     */
    private List<TongXunLuData> data;

    public List<TongXunLuData> getData() {
        return data;
    }

    public void setData(List<TongXunLuData> data) {
        this.data = data;
    }

    public static class TongXunLuData {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
