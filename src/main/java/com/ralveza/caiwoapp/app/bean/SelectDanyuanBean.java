/*
 * Holds a flat list of entries, each pairing a gUID string with a display name; the accessors are
 * getGUID and setGUID, so the field's lowercase first letter does not show in the method names.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** Units of a community for the automatic valuation (house_pinggu/get_house_unit). */
public class SelectDanyuanBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String gUID;
        private String name;

        public String getGUID() {
            return gUID;
        }

        public void setGUID(String gUID) {
            this.gUID = gUID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
