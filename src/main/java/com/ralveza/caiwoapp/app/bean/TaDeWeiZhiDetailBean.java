/*
 * Holds one parsed reply as a tree of plain objects. The top level carries is_pay_member and a
 * DataBeanX, which splits into a JuhuiBean for the published position and a BaomingBean for its
 * bookings. Callers go down through getData(), then getJuhui() or getBaoming(), then getData()
 * again for the booking rows. Only getters exist, so callers can read the filled tree but not
 * change it, and any part that was never filled stays null, or 0 for int fields.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of near/people_baoming_list without paging: a published position and its bookings;
 * is_pay_member is the owner's membership.
 */
public class TaDeWeiZhiDetailBean extends BaseBean {

    private int is_pay_member;
    /**
     * Null when the reply has no data object, so check it before calling getJuhui() or
     * getBaoming().
     */
    private DataBeanX data;

    public int getIs_pay_member() {
        return is_pay_member;
    }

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

            private String user_name;
            private String headerimg;
            /**
             * lat and lng arrive as text, so any map or distance use must parse them and handle
             * empty or malformed values.
             */
            private String lat;
            private String lng;
            private String location;
            private String mobile;
            private String business;
            private int is_open;

            public String getUser_name() {
                return user_name;
            }

            public String getHeaderimg() {
                return headerimg;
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
        }

        public static class BaomingBean {

            /**
             * total is taken as sent and is not counted from data, so it can differ from the size
             * of the list.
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

                private String im_Identifier;
                private String mobile;
                private String yuyue_date;
                private String note;

                public String getIm_Identifier() {
                    return im_Identifier;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getYuyue_date() {
                    return yuyue_date;
                }

                public String getNote() {
                    return note;
                }
            }
        }
    }
}
