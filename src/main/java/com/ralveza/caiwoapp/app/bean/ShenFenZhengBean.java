/*
 * Nests the result two levels deep, so the recognized value is read as
 * getData().getData().getId(); DataBeanX and DataBean each stay null until set, so every level
 * needs a check before the string is used.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of ocr/idcard: the ID number read off an ID card photo.
 */
public class ShenFenZhengBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String id; //身份证号

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
