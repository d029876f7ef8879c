/*
 * Reads a paged reminder reply in which the list sits one level down, at data.data, inside the
 * BaseBean envelope. Nothing in these classes assigns a field, so each holds what the reply
 * parsing put there, or null if it was never set.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of message/lists for application and approval reminders: one page of {content, state}.
 */
public class ApplicationReminderListBean extends BaseBean {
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
            private String content;
            private String state;

            public String getContent() {
                return content;
            }

            public String getState() {
                return state;
            }
        }
    }
}
