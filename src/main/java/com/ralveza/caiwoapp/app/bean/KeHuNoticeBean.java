/*
 * Wraps a list of DataBean rows, each holding seven strings: name, mobile, category, progress,
 * date_time, notice_note and birthday_url. Only getters exist, so code outside this file can fill
 * the fields only through reflection, and they stay null otherwise. The getter returns the stored
 * list itself.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of notice/channel and notice/customer: one row a reminder about a contact.
 */
public class KeHuNoticeBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String mobile;
        private String category;
        private String progress;
        /**
         * date_time is kept as text, so any ordering or date arithmetic needs it parsed first.
         */
        private String date_time;
        private String notice_note;
        private String birthday_url;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCategory() {
            return category;
        }

        public String getProgress() {
            return progress;
        }

        public String getDate_time() {
            return date_time;
        }

        public String getNotice_note() {
            return notice_note;
        }

        public String getBirthday_url() {
            return birthday_url;
        }
    }
}
