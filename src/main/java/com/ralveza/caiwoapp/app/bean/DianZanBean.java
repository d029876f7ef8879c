package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of school/zan: is_first 1 when this was the user's first like of the post, with the reward money.
 */
public class DianZanBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int is_first;
        private String money;

        public int getIs_first() {
            return is_first;
        }

        public String getMoney() {
            return money;
        }
    }
}
