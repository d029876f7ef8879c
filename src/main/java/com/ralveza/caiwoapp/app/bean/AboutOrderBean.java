package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of the order look-up in the chat screen: the user who placed the order.
 */
public class AboutOrderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;

        public String getUser_id() {
            return user_id;
        }
    }
}
