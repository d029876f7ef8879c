/*
 * Lists the visitor entries under data. Each entry keeps its ids, reg_username, date and
 * profession strings beside an int status. All fields except status are read-only, so an entry
 * changes only through setStatus after the reply is read.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of member/tourists_lists: the visitors who registered under the user, waiting for (0) or given (1, 2) an audit.
 */
public class AuditingMessageBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String reg_id;
        private String reg_username;
        private String date;
        private String industry;
        private String professional;
        private String business_types;
        private int status;

        public String getUser_id() {
            return user_id;
        }

        public String getReg_id() {
            return reg_id;
        }

        public String getReg_username() {
            return reg_username;
        }

        public String getDate() {
            return date;
        }

        public String getIndustry() {
            return industry;
        }

        public String getProfessional() {
            return professional;
        }

        public String getBusiness_types() {
            return business_types;
        }

        public int getStatus() {
            return status;
        }

        /**
         * status is the one field a caller can change on an entry, so the list can show a new
         * status in place without reading the reply again.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
