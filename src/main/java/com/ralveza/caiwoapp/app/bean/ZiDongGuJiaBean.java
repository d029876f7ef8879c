/*
 * Wraps a single DataBean whose only field, unid, is the string key of the valuation; data stays
 * null until it is set.
 */
package com.ralveza.caiwoapp.app.bean;

/** Reply to an automatic valuation (house_pinggu/get_house_price): the new valuation's unid. */
public class ZiDongGuJiaBean extends BaseBean {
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
