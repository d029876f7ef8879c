/*
 * Nests one list of message rows inside DataBeanX, exposed through getters only, apart from
 * is_read.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of message/lists for system messages: one page of {id, title, date, is_read (0 unread)}.
 */
public class MessageBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            private String title;
            private String date;
            private int is_read;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }

            public int getIs_read() {
                return is_read;
            }

            /**
             * This is the only setter in these classes, so is_read is the only value code can
             * change after construction. Calling it changes only this object's field, and the
             * other fields keep the values they were built with.
             */
            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }
        }
    }
}
