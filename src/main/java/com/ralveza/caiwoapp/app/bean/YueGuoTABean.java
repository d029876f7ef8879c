/*
 * One row class, DataBean, serves both replies, so each row holds the fields of both and a given
 * reply fills only some of them, leaving the rest null or 0. Rows sit two levels down, under
 * getData() and then getData() again. Only getters exist, so callers can read rows but not change
 * them.
 */
package com.ralveza.caiwoapp.app.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of near/people_baoming_me_list (the bookings I made, with the position booked) and
 * near/land_history (the gatherings I published): one page of rows.
 */
public class YueGuoTABean extends BaseBean {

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
             * The key is_pay_member lands in is_pay_memberX through the annotation. Here it is an
             * int, whereas WoDeJuHuiBean reads the same key into a String, so the two values
             * cannot be compared without conversion. Changing the annotation's string leaves this
             * field at 0.
             */
            @SerializedName("is_pay_member")
            private int is_pay_memberX;
            private String section_name;
            /**
             * user_info carries its own user_name beside the row's user_name; the two are separate
             * values and either may be null.
             */
            private UserInfoBean user_info;
            private String lat;
            private String lng;
            private String location;
            private String mobile;
            private String business;
            private String description;
            private String start_time;
            private String end_time;
            /**
             * member_count and baoming_count are text, so parse them before any arithmetic and
             * handle empty values.
             */
            private String member_count;
            /**
             * is_open is an int while show_open_button is text, so each needs a comparison of its
             * own type.
             */
            private int is_open;
            private String show_open_button;
            private String baoming_count;
            /**
             * The bm_ fields sit beside the row's own mobile and start_time, so bm_mobile and
             * mobile are distinct values. bm_yuyue_date and bm_create_date_time are text and need
             * parsing for any date logic.
             */
            private String bm_yuyue_date;
            private String bm_mobile;
            private String bm_note;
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

            public String getSection_name() {
                return section_name;
            }

            public UserInfoBean getUser_info() {
                return user_info;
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

            public String getDescription() {
                return description;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getMember_count() {
                return member_count;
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

            public String getBm_yuyue_date() {
                return bm_yuyue_date;
            }

            public String getBm_mobile() {
                return bm_mobile;
            }

            public String getBm_note() {
                return bm_note;
            }

            public String getBm_create_date_time() {
                return bm_create_date_time;
            }

            public static class UserInfoBean {

                private String im_Identifier;
                private String user_name;

                public String getIm_Identifier() {
                    return im_Identifier;
                }

                public String getUser_name() {
                    return user_name;
                }
            }
        }
    }
}
