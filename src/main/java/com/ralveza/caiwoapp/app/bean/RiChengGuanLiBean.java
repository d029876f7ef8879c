/*
 * Carries a schedule page as data.data, a list of DataBean entries reached with
 * getData().getData(), each with an int id, title, date, time, apm text and an int
 * schedule_status. Every field has a plain getter and setter with no checks, and the list is
 * handed out by reference, so changes a caller makes to it or to an entry show through the bean.
 * Date, time and apm are kept as separate strings, so any joining into one display text happens
 * outside this type.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of schedule/index: one page of my schedules.
 */
public class RiChengGuanLiBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Both int fields, id and schedule_status, read 0 when never set, so a status of 0
             * also covers a missing value.
             */
            private int id;
            private String title;
            private String date;
            private String time;
            private String apm; //上午 下午
            private int schedule_status; //1 已完成

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getApm() {
                return apm;
            }

            public void setApm(String apm) {
                this.apm = apm;
            }

            public int getSchedule_status() {
                return schedule_status;
            }

            public void setSchedule_status(int schedule_status) {
                this.schedule_status = schedule_status;
            }
        }
    }
}
