/*
 * Carries one int state inside a DataBean, read and written through plain getters and setters. An
 * unset state reads as 0 and an unset data as null.
 */
package com.ralveza.caiwoapp.app.bean;

public class ImproveInformationBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
