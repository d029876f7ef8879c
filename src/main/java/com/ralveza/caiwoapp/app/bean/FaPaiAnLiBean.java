/*
 * Holds a list of result entries. Each entry has an area, a name, an image, a start price, an id,
 * an int flag, a ppd string and a list of users. Each user sits two levels down as
 * vip_users[i].user_info, because UserInfo only wraps a UserInfoBean. Reading a user name
 * therefore takes getVip_users().get(i).getUser_info().getUser_name(), and any step of that chain
 * can be null.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** Auction houses matched to the sent criteria (ai/fp_search), with the VIP advisers of each. */
public class FaPaiAnLiBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String fp_area_name;
        private String fp_bd_name;
        private String fp_img;
        /**
         * Kept as a String. Parse it before math or sorting; as text, "1200" comes before "900".
         */
        private String fp_start_price;
        private String id;
        /**
         * An int that reads 0 when missing. Nothing here limits it to 0 or 1.
         */
        private int is_jx;
        private String ppd;
        private List<UserInfo> vip_users;

        public String getFp_area_name() {
            return fp_area_name;
        }

        public void setFp_area_name(String fp_area_name) {
            this.fp_area_name = fp_area_name;
        }

        public String getFp_bd_name() {
            return fp_bd_name;
        }

        public void setFp_bd_name(String fp_bd_name) {
            this.fp_bd_name = fp_bd_name;
        }

        public String getFp_img() {
            return fp_img;
        }

        public void setFp_img(String fp_img) {
            this.fp_img = fp_img;
        }

        public String getFp_start_price() {
            return fp_start_price;
        }

        public void setFp_start_price(String fp_start_price) {
            this.fp_start_price = fp_start_price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_jx() {
            return is_jx;
        }

        public void setIs_jx(int is_jx) {
            this.is_jx = is_jx;
        }

        public String getPpd() {
            return ppd;
        }

        public void setPpd(String ppd) {
            this.ppd = ppd;
        }

        public List<UserInfo> getVip_users() {
            return vip_users;
        }

        public void setVip_users(List<UserInfo> vip_users) {
            this.vip_users = vip_users;
        }

        /**
         * Adds one level: each list element holds user_info, not the user fields themselves.
         */
        public static class UserInfo {
            private UserInfoBean user_info;

            public UserInfoBean getUser_info() {
                return user_info;
            }

            public void setUser_info(UserInfoBean user_info) {
                this.user_info = user_info;
            }
        }

        public static class UserInfoBean {
            private String headerimg;
            /**
             * The mixed case is part of the field name. Code that matches fields by name must use
             * it exactly as written.
             */
            private String im_Identifier;
            /**
             * An int flag that reads 0 when never set, so an unset value looks the same as an
             * explicit 0.
             */
            private int is_pay_member;
            private String user_name;

            public String getHeaderimg() {
                return headerimg;
            }

            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }

            public String getIm_Identifier() {
                return im_Identifier;
            }

            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
            }

            public int getIs_pay_member() {
                return is_pay_member;
            }

            public void setIs_pay_member(int is_pay_member) {
                this.is_pay_member = is_pay_member;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }
}
