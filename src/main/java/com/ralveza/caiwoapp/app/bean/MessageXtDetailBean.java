/*
 * Exposes a single message record as a data object with title, content, date and type, all Strings
 * with getters only.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of message/detail: one system message.
 */
public class MessageXtDetailBean extends BaseBean {
    private DataBean data;

    /**
     * Null when no data was set, so check it before reading fields.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String date;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getType() {
            return type;
        }
    }
}
