/*
 * Unwraps one page of sign-ups from data.data. Each row names the publisher (unid, user_name,
 * headerimg) and gives description, location, an int is_open and the sign-up time string
 * bm_create_date_time. Nothing here assigns a field.
 */
package com.ralveza.caiwoapp.app.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of near/land_baoming_me_list: one page of the gatherings I signed up for.
 */
public class CanHuiJiLuBean extends BaseBean {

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
            private String user_name;
            private String headerimg;
            /**
             * Binds the key is_pay_member to an int here, while BaoMingListBean binds the same key
             * to a String. A non-numeric value makes Gson fail to parse this reply.
             */
            @SerializedName("is_pay_member")
            private int is_pay_memberX;
            private String description;
            private String location;
            private int is_open;
            /**
             * Kept as the reply's string; sorting or comparing rows by it needs parsing first.
             */
            private String bm_create_date_time;

            public String getUnid() {
                return unid;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getHeaderimg() {
                return headerimg;
            }

            public int getIs_pay_memberX() {
                return is_pay_memberX;
            }

            public String getDescription() {
                return description;
            }

            public String getLocation() {
                return location;
            }

            public int getIs_open() {
                return is_open;
            }

            public String getBm_create_date_time() {
                return bm_create_date_time;
            }
        }
    }
}
