/*
 * Holds a reminder page as data.data, a list of DataBean entries read through getData().getData().
 * Only is_read has a setter, so it is the one field a caller can change on an entry after it was
 * built; every other field keeps whatever value it held and can only be read here.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of message/lists for schedule reminders: one page of reminders of the user's schedules.
 */
public class RiChengBean extends BaseBean {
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
            private String date;
            /**
             * An int, so it reads 0 when never set; the other fields are strings and read null.
             */
            private int is_read;
            private String schedule_id;
            private String schedule_title;
            private String schedule_distance;
            private String schedule_unit;

            public String getId() {
                return id;
            }

            public String getDate() {
                return date;
            }

            public int getIs_read() {
                return is_read;
            }

            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }

            public String getSchedule_id() {
                return schedule_id;
            }

            public String getSchedule_title() {
                return schedule_title;
            }

            public String getSchedule_distance() {
                return schedule_distance;
            }

            public String getSchedule_unit() {
                return schedule_unit;
            }
        }
    }
}
