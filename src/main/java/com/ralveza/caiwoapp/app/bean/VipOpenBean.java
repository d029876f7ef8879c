/*
 * Extends BaseBean with one nested VipOpenChildBean holding zt and end_date. Both are Strings, so
 * no date parsing or validation happens here.
 */
package com.ralveza.caiwoapp.app.bean;

public class VipOpenBean extends BaseBean {


    private VipOpenChildBean data;

    public VipOpenChildBean getData() {
        return data;
    }

    public void setData(VipOpenChildBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class; constructing it requires an existing VipOpenBean instance.
     */
    public class VipOpenChildBean {

        private String zt;
        private String end_date;

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }
    }
}
