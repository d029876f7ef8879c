/*
 * Wraps the single string returned after an avatar change inside data; getData() is null when the
 * reply carries no data object.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of member/avatar: the new avatar's address.
 */
public class UpdateHeadBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String headimg;

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }
    }
}
