/*
 * Holds an evaluation reply: DataBeanX describes one profile with name, avatar, IM identifier,
 * star, membership flag, credibility and comment total, and carries a list of DataBean entries.
 * Each entry repeats a reviewer's name, avatar, star and membership flag beside the content, date
 * and order references. Accessors only store and return, so the int fields read as 0 when unset
 * and the others as null.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class OrderEvaluteBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Held as text, and nothing here ties it to the length of data, so the total and the list
         * are read separately.
         */
        private String comment_total;
        private String credibility;
        private List<DataBeanX.DataBean> data;
        private String header_img;
        private String im_Identifier;
        /**
         * An int flag, not a boolean, and an unset value also reads as 0, so absent and zero
         * cannot be told apart.
         */
        private int is_pay_member;
        /**
         * star is an int here and on each DataBean; nothing in either class bounds its range.
         */
        private int star;
        private String username;

        public String getComment_total() {
            return comment_total;
        }

        public void setComment_total(String comment_total) {
            this.comment_total = comment_total;
        }

        public String getCredibility() {
            return credibility;
        }

        public void setCredibility(String credibility) {
            this.credibility = credibility;
        }

        public List<DataBeanX.DataBean> getData() {
            return data;
        }

        public void setData(List<DataBeanX.DataBean> data) {
            this.data = data;
        }

        public String getHeader_img() {
            return header_img;
        }

        public void setHeader_img(String header_img) {
            this.header_img = header_img;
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

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Each entry keeps its own header_img, username, star and is_pay_member, separate from the
         * same-named fields on DataBeanX, so the outer fields do not describe the entries.
         */
        public static class DataBean {
            private String content;
            private String date;
            private String header_img;
            private int is_pay_member;
            /**
             * order_id and order_sn are two separate strings per entry; nothing here derives one
             * from the other.
             */
            private String order_id;
            private String order_sn;
            private String section_id;
            private int star;
            private String username;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getHeader_img() {
                return header_img;
            }

            public void setHeader_img(String header_img) {
                this.header_img = header_img;
            }

            public int getIs_pay_member() {
                return is_pay_member;
            }

            public void setIs_pay_member(int is_pay_member) {
                this.is_pay_member = is_pay_member;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getSection_id() {
                return section_id;
            }

            public void setSection_id(String section_id) {
                this.section_id = section_id;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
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
