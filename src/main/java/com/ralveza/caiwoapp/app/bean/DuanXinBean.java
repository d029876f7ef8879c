/*
 * Wraps one data object holding an int count and an sms string, set and read through plain
 * accessors.
 */
package com.ralveza.caiwoapp.app.bean;

public class DuanXinBean extends BaseBean{

    private DuanXinBeanData data;

    public void setData(DuanXinBeanData data) {
        this.data = data;
    }

    public DuanXinBeanData getData() {
        return data;
    }

    /**
     * Not static, so each instance is tied to an enclosing DuanXinBean and cannot be built without
     * one.
     */
    public class DuanXinBeanData {
        private int firend_apply_count;

        private String sms;

        public void setFirend_apply_count(int firend_apply_count) {
            this.firend_apply_count = firend_apply_count;
        }

        public int getFirend_apply_count() {
            return firend_apply_count;
        }

        public void setSms(String sms) {
            this.sms = sms;
        }

        public String getSms() {
            return sms;
        }
    }
}
