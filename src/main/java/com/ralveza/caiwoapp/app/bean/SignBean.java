package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of the sign-in: the points it earned.
 */
public class SignBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int point;

        public int getPoint() {
            return point;
        }
    }
}
