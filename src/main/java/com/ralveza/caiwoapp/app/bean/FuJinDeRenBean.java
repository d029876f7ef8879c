/*
 * The reply's data splits in two parts. yuehui_list holds one YuehuiListBean per nearby entry,
 * with the poster's profile, position, distance text, time span, member count and share texts.
 * yuyue tells through is_show whether to show the user's own block, and carries its gathering in
 * juhui. Every class here has getters only, so an instance keeps whatever values it was filled
 * with.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of near/people and near/land: the open positions or gatherings near a point, nearest
 * first, and the user's own block (yuyue).
 */
public class FuJinDeRenBean extends BaseBean {

    /**
     * Null when unfilled. Callers reach both parts through it, so they must check it before
     * calling either getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept in the order received; nothing here sorts it, so the nearest-first order rests on
         * the reply.
         */
        private List<YuehuiListBean> yuehui_list;
        private YuyueBean yuyue;

        public List<YuehuiListBean> getYuehui_list() {
            return yuehui_list;
        }

        public YuyueBean getYuyue() {
            return yuyue;
        }

        /**
         * One nearby entry. Every field is a string except sex, which is the only int.
         */
        public static class YuehuiListBean {

            private String unid;
            private String im_Identifier;
            private String user_name;
            private String headerimg;
            /**
             * An int, so it reads 0 rather than null when the reply omits it.
             */
            private int sex; //1 男
            private String is_pay_member;
            private String section_name;
            /**
             * Coordinates come as strings; any use as numbers must parse them and handle null or
             * empty text.
             */
            private String lat;
            private String lng;
            private String location;
            /**
             * Shown as received; nothing here computes it from lat and lng.
             */
            private String juli; //距离
            private String mobile;
            private String business;
            private String description;
            /**
             * Start and end times are plain strings; nothing here checks their format or that the
             * end follows the start.
             */
            private String start_time;
            private String end_time;
            /**
             * The count is held as text, not as a number.
             */
            private String member_count;
            /**
             * A string flag, so compare its text; a missing value is null, not 0.
             */
            private String is_baoming; //0 未报名
            /**
             * The three share fields are passed along as given, and any of them may be null.
             */
            private String share_title;
            private String share_desc;
            private String share_url;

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

            public int getSex() {
                return sex;
            }

            public String getIs_pay_member() {
                return is_pay_member;
            }

            public String getSection_name() {
                return section_name;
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

            public String getJuli() {
                return juli;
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

            public String getIs_baoming() {
                return is_baoming;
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

            /**
             * Returns the same is_pay_member field as getIs_pay_member, so both give the same
             * value.
             */
            public String getIs_pay_memberX() {
                return is_pay_member;
            }
        }

        /**
         * The user's own block: the show flag, the gathering's unid as a string, the yuyue_member
         * text and the gathering's details in juhui.
         */
        public static class YuyueBean {

            /**
             * Defaults to 0 when the reply omits it, so a missing value does not match the 1 case.
             */
            private int is_show; //1 有人约我
            /**
             * Held as a string, while the unid inside juhui is an int; comparing the two needs a
             * conversion.
             */
            private String juhui_unid;
            private String yuyue_member;
            /**
             * Typed by the lowercase class address below, and null when the reply has no
             * gathering.
             */
            private address juhui;

            public int getIs_show() {
                return is_show;
            }

            public String getJuhui_unid() {
                return juhui_unid;
            }

            public String getYuyue_member() {
                return yuyue_member;
            }

            public address getJuhui() {
                return juhui;
            }

            public static class address {

                /**
                 * An int here, unlike the string unid of the list rows, and 0 when absent.
                 */
                private int unid;
                private String baoming_headerimg;
                private String description;
                private String business;
                private String location;
                /**
                 * As in the list rows, coordinates here are strings that must be parsed before any
                 * numeric use.
                 */
                private String lat;
                private String lng;
                private String mobile;
                private String member_count;
                private String start_time;
                private String end_time;

                public int getUnid() {
                    return unid;
                }

                public String getBaoming_headerimg() {
                    return baoming_headerimg;
                }

                public String getDescription() {
                    return description;
                }

                public String getBusiness() {
                    return business;
                }

                public String getLocation() {
                    return location;
                }

                public String getLat() {
                    return lat;
                }

                public String getLng() {
                    return lng;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getMember_count() {
                    return member_count;
                }

                public String getStart_time() {
                    return start_time;
                }

                public String getEnd_time() {
                    return end_time;
                }
            }
        }
    }
}
