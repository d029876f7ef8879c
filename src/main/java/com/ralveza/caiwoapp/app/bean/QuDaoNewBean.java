/*
 * Wraps a two-level reply: the outer data holds a DataBeanX whose own data is the list of DataBean
 * entries, so reading an entry takes getData().getData().get(i), and either level may be null if
 * never set. Each entry carries display and identity strings plus three int fields. isSelect is a
 * String rather than a boolean, and its setter lets a caller change the mark after the entry was
 * built. All accessors are plain field reads and writes with no checks.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class QuDaoNewBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Middle layer only; it adds no fields beyond the list, so a null or empty list here means no
     * entries.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }
        /**
         * The ints is_pay_member, product_read and section_id read 0 when never set, so 0 can't be
         * told apart from a missing value; the string fields read null instead.
         */
        public static class DataBean {
            /**
             * Stored as a String, so callers comparing it must match the exact text they put in,
             * and a fresh entry holds null rather than a false value.
             */
            private String isSelect;
            private String first_pinyin;
            private String headerimg;
            private String im_Identifier;
            private int is_pay_member;
            private String mobile;
            private String nickname;
            private int product_read;
            private int section_id;
            private String user_id;
            private String username;

            public String getIsSelect() {
                return isSelect;
            }

            public void setIsSelect(String isSelect) {
                this.isSelect = isSelect;
            }

            public String getFirst_pinyin() {
                return first_pinyin;
            }

            public void setFirst_pinyin(String first_pinyin) {
                this.first_pinyin = first_pinyin;
            }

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

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getProduct_read() {
                return product_read;
            }

            public void setProduct_read(int product_read) {
                this.product_read = product_read;
            }

            public int getSection_id() {
                return section_id;
            }

            public void setSection_id(int section_id) {
                this.section_id = section_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
