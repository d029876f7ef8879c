/*
 * Holds a list of city entries, each with a code, a name and a unid, beside the fields inherited
 * from BaseBean.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** Cities of the automatic valuation (house_pinggu/citys). */
public class ChengShiBean extends BaseBean {
    /**
     * Null until set. A null list and an empty list are different cases for a caller that iterates
     * it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry keeps two separate identifiers, city_code and unid, beside the display name. The
     * code does not tie one to the other.
     */
    public static class DataBean {
        private String city_code;
        private String city_name;
        private String unid;

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getUnid() {
            return unid;
        }

        public void setUnid(String unid) {
            this.unid = unid;
        }
    }
}
