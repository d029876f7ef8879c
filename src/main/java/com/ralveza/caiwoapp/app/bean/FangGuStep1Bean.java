package com.ralveza.caiwoapp.app.bean;

/** Reply to step 1 of a manual valuation (house_pinggu/pinggu_rengong_step1): the new valuation's unid. */
public class FangGuStep1Bean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String unid;

        public String getUnid() {
            return unid;
        }

        public void setUnid(String unid) {
            this.unid = unid;
        }
    }
}
