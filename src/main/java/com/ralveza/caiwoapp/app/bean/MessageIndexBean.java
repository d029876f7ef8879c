package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of message/index: the message centre, one row a message type with its newest title and unread count.
 */
public class MessageIndexBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type_id;
        private String name;
        private String title;
        private String date;
        private int unread;

        public String getType_id() {
            return type_id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public int getUnread() {
            return unread;
        }
    }
}
