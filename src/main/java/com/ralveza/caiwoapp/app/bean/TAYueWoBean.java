/*
 * Holds a page as data.data, a list of DataBean entries reached by getData().getData(); these
 * types expose getters only, so entries can't be changed through them after construction. Each
 * entry keeps lat and lng as strings, so a map position needs both parsed to numbers, and a null
 * or malformed value is passed through as is.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of near/people_history: one page of my published positions.
 */
public class TAYueWoBean extends BaseBean {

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

            private String unid;
            private String lat;
            private String lng;
            private String location;
            private String mobile;
            private String business;
            /**
             * is_open is an int that reads 0 when never set, while show_open_button is a String;
             * nothing here ties one to the other.
             */
            private int is_open;
            private String show_open_button;
            private String baoming_count;
            private String create_datetime;

            public String getUnid() {
                return unid;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getLocation() {
                return location;
            }

            public String getMobile() {
                return mobile;
            }

            public String getBusiness() {
                return business;
            }

            public int getIs_open() {
                return is_open;
            }

            public String getShow_open_button() {
                return show_open_button;
            }

            public String getBaoming_count() {
                return baoming_count;
            }

            public String getCreate_datetime() {
                return create_datetime;
            }
        }
    }
}
