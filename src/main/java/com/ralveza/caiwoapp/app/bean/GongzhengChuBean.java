/*
 * Each DataBean gives an office's name, telephone, office_time and a list of address strings.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of the office look-ups (package/notarization, package/hydj, package/credit): one row an office.
 */
public class GongzhengChuBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String telephone;
        private String office_time;
        /**
         * A list, so one office may have several address lines, or none when the list is empty or
         * null.
         */
        private List<String> address;

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getOffice_time() {
            return office_time;
        }

        public List<String> getAddress() {
            return address;
        }
    }
}
