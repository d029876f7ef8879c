/*
 * Splits one reply into two parts. juhui is the publisher's own entry with location and contact
 * fields, and baoming is a page whose data list holds one row per booking. A screen reads
 * getData().getJuhui() for the header and getData().getBaoming().getData() for the rows. Nothing
 * here assigns a field, so a part the reply leaves out makes its getter return null. Gson's
 * @SerializedName maps the reply key is_pay_member onto the booking field is_pay_memberX.
 */
package com.ralveza.caiwoapp.app.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of near/people_baoming_list: my published position and one page of its bookings.
 */
public class BaoMingListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Publisher entry. sex and is_open are ints, while lat, lng and is_pay_member are strings,
         * so any numeric use of the coordinates needs a parse first.
         */
        private JuhuiBean juhui;
        private BaomingBean baoming;

        public JuhuiBean getJuhui() {
            return juhui;
        }

        public BaomingBean getBaoming() {
            return baoming;
        }

        public static class JuhuiBean {

            private String unid;
            private String user_name;
            private String headerimg;
            private int sex;
            private String is_pay_member;
            private String lat;
            private String lng;
            private String location;
            private String mobile;
            private String business;
            private int is_open;
            /**
             * show_open_button and yuyue_member are strings, unlike the int is_open, so compare
             * them as text.
             */
            private String show_open_button;
            private String yuyue_member;

            public String getUnid() {
                return unid;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getHeaderimg() {
                return headerimg;
            }

            public int getSex() {
                return sex;
            }

            public String getIs_pay_member() {
                return is_pay_member;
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

            public String getYuyue_member() {
                return yuyue_member;
            }
        }

        /**
         * Page wrapper whose own data list holds the booking rows, so their full path from the
         * reply is data.baoming.data.
         */
        public static class BaomingBean {

            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String unid;
                private String user_name;
                private String headerimg;
                /**
                 * Binds this field to the JSON key is_pay_member. The Java name differs from the
                 * key, so renaming the field does not change which key it reads, but editing the
                 * annotation does. The value is a String here, while CanHuiJiLuBean binds the same
                 * key to an int.
                 */
                @SerializedName("is_pay_member")
                private String is_pay_memberX;
                private String section_name;
                private String juli;
                private String mobile;
                private String note;
                private String yuyue_date;

                public String getUnid() {
                    return unid;
                }

                public String getUser_name() {
                    return user_name;
                }

                public String getHeaderimg() {
                    return headerimg;
                }

                public String getIs_pay_memberX() {
                    return is_pay_memberX;
                }

                public String getSection_name() {
                    return section_name;
                }

                public String getJuli() {
                    return juli;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getNote() {
                    return note;
                }

                public String getYuyue_date() {
                    return yuyue_date;
                }
            }
        }
    }
}
