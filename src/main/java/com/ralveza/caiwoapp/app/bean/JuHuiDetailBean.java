/*
 * Holds one DataBean of strings: unid, user_name, headerimg, section_name, location, mobile,
 * description, start and end time, member_count and share texts. It also holds two ints and a
 * nested UserInfoBean with an IM identifier, a name and a pay-member flag. There are getters and
 * no setters, so code outside this file can fill the fields only through reflection, and they read
 * null or 0 otherwise.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of near/land_detail: one gathering, its owner, its sign-up count and my own sign-up's
 * mobile (bm_mobile).
 */
public class JuHuiDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String unid;
        private String user_name;
        private String headerimg;
        private String section_name;
        private UserInfoBean user_info;
        private String location;
        private String mobile;
        private String description;
        private String start_time;
        private String end_time;
        /**
         * member_count is a String while baoming_count is an int, so comparing them needs a parse
         * first, and Integer.parseInt throws on null or non-numeric text.
         */
        private String member_count;
        /**
         * is_open is an int that reads 0 when never set, so a missing value cannot be told apart
         * from an explicit 0.
         */
        private int is_open;
        private int baoming_count;
        private String bm_mobile;
        private String share_title;
        private String share_desc;
        private String share_url;

        public String getUnid() {
            return unid;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public String getSection_name() {
            return section_name;
        }

        public UserInfoBean getUser_info() {
            return user_info;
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

        public int getBaoming_count() {
            return baoming_count;
        }

        public String getBm_mobile() {
            return bm_mobile;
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

        public static class UserInfoBean {

            private String im_Identifier;
            private String user_name;
            /**
             * is_pay_member is a string flag, unlike the int is_open above, so the two are tested
             * in different ways.
             */
            private String is_pay_member;

            public String getIm_Identifier() {
                return im_Identifier;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getIs_pay_member() {
                return is_pay_member;
            }
        }
    }
}
