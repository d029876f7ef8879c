/*
 * Wraps a list of DataBean rows. Each row holds name, telephone, office_time, note,
 * mortgage_number, led_way, archive_time and processing_desc as strings, plus a list of address
 * strings. Only getters exist, so code outside this file can fill the private fields only through
 * reflection, and they stay null otherwise.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of package/estate: one row a real-estate registration centre.
 */
public class ImmovablePropertyBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String telephone;
        private String office_time;
        private String note;
        private String mortgage_number;
        private String led_way;
        private String archive_time;
        private String processing_desc;
        /**
         * address is a list, so one row can carry several address strings. It may be null or
         * empty, and the getter returns the stored list itself.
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

        public String getNote() {
            return note;
        }

        public String getMortgage_number() {
            return mortgage_number;
        }

        public String getLed_way() {
            return led_way;
        }

        public String getArchive_time() {
            return archive_time;
        }

        public String getProcessing_desc() {
            return processing_desc;
        }

        public List<String> getAddress() {
            return address;
        }
    }
}
