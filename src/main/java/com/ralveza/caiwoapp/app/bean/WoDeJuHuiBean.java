/*
 * Parses into a nested tree: DataBeanX splits into JuhuiBean for the gathering itself and
 * BaomingBean for its sign-ups, whose data list holds one DataBean per person. Gson writes the
 * fields directly, so the classes offer only getters and callers can only read them. The
 * is_pay_member key of each sign-up reaches is_pay_memberX through @SerializedName, the one field
 * in this file whose name differs from its key.
 */
package com.ralveza.caiwoapp.app.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of near/land_baoming_list: a gathering and one page of its sign-ups.
 */
public class WoDeJuHuiBean extends BaseBean {

    /**
     * Null when the reply has no data object, so check it before reaching juhui or baoming.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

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
            private int sex;
            private String lat;
            private String lng;
            private String location;
            private String mobile;
            private String description;
            private String start_time;
            private String end_time;
            /**
             * member_count is text, is_open is an int and show_open_button is text again, so
             * compare each one using its own type.
             */
            private String member_count;
            private int is_open;
            private String show_open_button;
            private String yuyue_member;
            /**
             * share_title, share_desc and share_url are independent strings, and each is null if
             * the reply left it out.
             */
            private String share_title;
            private String share_desc;
            private String share_url;

            public String getUnid() {
                return unid;
            }

            public int getSex() {
                return sex;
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

            public String getYuyue_member() {
                return yuyue_member;
            }

            public String getShare_title() {
                return share_title;
            }

            public String getShare_desc() {
                return share_desc;
            }

            public String getShare_url() {
                return share_url;
            }
        }

        public static class BaomingBean {

            /**
             * total comes from the reply and is not the size of data; since a reply carries one
             * page, data may hold fewer rows than total.
             */
            private int total;
            private List<DataBean> data;

            public int getTotal() {
                return total;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String unid;
                /**
                 * unid and im_Identifier sit side by side as separate strings, and neither is
                 * derived from the other.
                 */
                private String im_Identifier;
                private String user_name;
                private String headerimg;
                /**
                 * The key is is_pay_member but the field is is_pay_memberX. Renaming the field is
                 * harmless, while changing the annotation's string breaks the mapping and leaves
                 * the field null. Here the value is a String, whereas YueGuoTABean reads the same
                 * key into an int.
                 */
                @SerializedName("is_pay_member")
                private String is_pay_memberX;
                private String section_name;
                private String business;
                private String mobile;
                private String note;
                /**
                 * from_source is kept as raw text; nothing here maps it to a fixed set of values.
                 */
                private String from_source;

                public String getUnid() {
                    return unid;
                }

                public String getIm_Identifier() {
                    return im_Identifier;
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

                public String getBusiness() {
                    return business;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getNote() {
                    return note;
                }

                public String getFrom_source() {
                    return from_source;
                }
            }
        }
    }
}
