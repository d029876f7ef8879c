/*
 * Wraps one DataBean of three Strings under a BaseBean; each inner accessor just reads or writes
 * its own field.
 */
package com.ralveza.caiwoapp.app.bean;

public class FaYuanGongGaoBean extends BaseBean {

    /**
     * Null until setData is called, so getData() can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String jmgg;
        private String jmxz;
        private String bdwjs;

        public String getJmgg() {
            return jmgg;
        }

        public void setJmgg(String jmgg) {
            this.jmgg = jmgg;
        }

        public String getJmxz() {
            return jmxz;
        }

        public void setJmxz(String jmxz) {
            this.jmxz = jmxz;
        }

        public String getBdwjs() {
            return bdwjs;
        }

        public void setBdwjs(String bdwjs) {
            this.bdwjs = bdwjs;
        }
    }
}
