/*
 * Holds a list of DataBean records, one per bill, each with plain strings: a date, a mail address,
 * a mail-status label, a start and end date, and a type with its name. Getters and setters only
 * read and write the fields, with no checks or conversion, so a field that is never set stays
 * null.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of wallet/export_history: the bills I asked to be mailed.
 */
public class HistoricalBillBean extends BaseBean {

    /**
     * Null until setData is called. The getter returns this same list object, so a caller that
     * changes the list changes the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All dates are kept as strings exactly as given and are never parsed, so their format is
         * whatever the source supplies.
         */
        private String date;
        private String email;
        private String email_status_name;
        private String start_date;
        private String end_date;
        /**
         * type and type_name are separate strings, and nothing here keeps them consistent with
         * each other.
         */
        private String type;
        private String type_name;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEmail_status_name() {
            return email_status_name;
        }

        public void setEmail_status_name(String email_status_name) {
            this.email_status_name = email_status_name;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
