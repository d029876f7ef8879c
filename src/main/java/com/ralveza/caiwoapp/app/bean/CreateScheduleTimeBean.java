/*
 * Read-only list of id and name String pairs. No setters exist, so entries get their values only
 * from outside these methods.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of schedule/remind: the reminder choices of a schedule.
 */
public class CreateScheduleTimeBean extends BaseBean {
    private List<CreateScheduleTimeData> data;

    public List<CreateScheduleTimeData> getData() {
        return data;
    }

    /**
     * Both fields are Strings, so matching an id against a stored one, such as a remind_id, must
     * use equals rather than ==.
     */
    public static class CreateScheduleTimeData {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
