/*
 * Read-only holder of one schedule record with a title, start and end times, and a reminder id and
 * name. No setters exist, so the private fields can only get values from outside these methods,
 * for example by reflection.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of schedule/detail: one schedule with its reminder.
 */
public class CheckScheckBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Times are Strings, so comparing start_time with end_time needs parsing first. remind_id is
     * also a String and must be matched with equals.
     */
    public static class DataBean {
        private String title;
        private String start_time;
        private String end_time;
        private String remind_id;
        private String remind_name;

        public String getTitle() {
            return title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getRemind_id() {
            return remind_id;
        }

        public String getRemind_name() {
            return remind_name;
        }
    }
}
