/*
 * Holds the card response as nested plain objects: a top-level code, msg and data. DataBean
 * carries ids, section and flags, a TopInfoBean header, and three lists of rows. Every class only
 * stores values through getters and setters, and nothing is computed or checked. Readers must
 * handle null in object and list fields, and 0 in int fields, when a value was never set. The row
 * types differ mainly in how deeply their key and value pairs nest.
 */
package com.tencent.liteav.demo.trtcvoiceroom.model;

import com.ralveza.caiwoapp.app.bean.CardShowBean;
import java.util.List;

/**
 * A user's business card (business/show_card): name, avatar and membership, the card's base info, orders and comments.
 */
public class CardDeatilBean {
    /**
     * code and msg are strings that this class never interprets; deciding which code means success
     * is left to the code that reads them.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Null until setData runs, and every card detail below is reached through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Flags and counters here are ints, so an unset one reads 0, the same as an explicit 0.
         */
        private int is_pay_member;

        public int getIs_pay_member() {
            return is_pay_member;
        }

        public void setIs_pay_member(int is_pay_member) {
            this.is_pay_member = is_pay_member;
        }

        /**
         * user_id and section_id are strings, unlike the int f_group_id, so they must be compared
         * with equals rather than ==.
         */
        private String user_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        private String section_id;

        public String getSection_id() {
            return section_id;
        }

        public void setSection_id(String section_id) {
            this.section_id = section_id;
        }

        private String section_name;

        public String getSection_name() {
            return section_name;
        }

        public void setSection_name(String section_name) {
            this.section_name = section_name;
        }

        private int f_group_id;

        public int getF_group_id() {
            return f_group_id;
        }

        public void setF_group_id(int f_group_id) {
            this.f_group_id = f_group_id;
        }

        private int product_read;

        public int getProduct_read() {
            return product_read;
        }

        public void setProduct_read(int product_read) {
            this.product_read = product_read;
        }

        /**
         * The header block; null if never set, and kept apart from the three row lists below.
         */
        private TopInfoBean top_info;

        public TopInfoBean getTop_info() {
            return top_info;
        }

        public void setTop_info(TopInfoBean top_info) {
            this.top_info = top_info;
        }

        /**
         * Each entry is one flat label and value pair, kept in list order; the list is null if
         * never set.
         */
        private List<BaseInfoBean> base_info;

        public List<BaseInfoBean> getBase_info() {
            return base_info;
        }

        public void setBase_info(List<BaseInfoBean> base_info) {
            this.base_info = base_info;
        }

        /**
         * Order rows nest one level deeper: each OrderInfoBean has a key and its own list of key
         * and value pairs.
         */
        private List<OrderInfoBean> order_info;

        public List<OrderInfoBean> getOrder_info() {
            return order_info;
        }

        public void setOrder_info(List<OrderInfoBean> order_info) {
            this.order_info = order_info;
        }

        /**
         * Comment rows, each with a name, avatar, text, time and star count.
         */
        private List<CommentInfoBean> comment_info;

        public List<CommentInfoBean> getComment_info() {
            return comment_info;
        }

        public void setComment_info(List<CommentInfoBean> comment_info) {
            this.comment_info = comment_info;
        }

        public static class TopInfoBean {
            /**
             * All header text fields, including level, credibility and comment_star, are strings,
             * so numeric-looking values need parsing before any arithmetic.
             */
            private String true_name;

            public String getTrue_name() {
                return true_name;
            }

            public void setTrue_name(String true_name) {
                this.true_name = true_name;
            }

            private String header_img;

            public String getHeader_img() {
                return header_img;
            }

            public void setHeader_img(String header_img) {
                this.header_img = header_img;
            }

            private String mobile;

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            private String note;

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            private String sign;

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            private String level;

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            private String credibility;

            public String getCredibility() {
                return credibility;
            }

            public void setCredibility(String credibility) {
                this.credibility = credibility;
            }

            private String comment_star;

            public String getComment_star() {
                return comment_star;
            }

            public void setComment_star(String comment_star) {
                this.comment_star = comment_star;
            }

            /**
             * is_bs and is_professional_certification are int flags, so an unset one reads 0.
             */
            private int is_bs;

            public int getIs_bs() {
                return is_bs;
            }

            public void setIs_bs(int is_bs) {
                this.is_bs = is_bs;
            }

            private int is_professional_certification;

            public int getIs_professional_certification() {
                return is_professional_certification;
            }

            public void setIs_professional_certification(int is_professional_certification) {
                this.is_professional_certification = is_professional_certification;
            }

            /**
             * Reuses CardShowBean's achievement row type, so a change to that class changes the
             * shape of this list too.
             */
            private List<CardShowBean.DataBean.AchievementBean> achievement;

            public List<CardShowBean.DataBean.AchievementBean> getAchievement() {
                return achievement;
            }

            public void setAchievement(List<CardShowBean.DataBean.AchievementBean> achievement) {
                this.achievement = achievement;
            }
        }

        /**
         * One label and its text, both strings that may be null.
         */
        public static class BaseInfoBean {
            private String key;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public static class OrderInfoBean {
            private String key;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            /**
             * Unlike BaseInfoBean, the value here is a list of nested pairs rather than a single
             * string.
             */
            private List<ValueBean> value;

            public List<ValueBean> getValue() {
                return value;
            }

            public void setValue(List<ValueBean> value) {
                this.value = value;
            }

            /**
             * Same shape as BaseInfoBean but declared separately inside OrderInfoBean, so the two
             * types are not interchangeable.
             */
            public static class ValueBean {
                private String key;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /**
         * Shares the true_name and header_img names with TopInfoBean but is its own type, with no
         * link between the two.
         */
        public static class CommentInfoBean {
            private String true_name;

            public String getTrue_name() {
                return true_name;
            }

            public void setTrue_name(String true_name) {
                this.true_name = true_name;
            }

            private String header_img;

            public String getHeader_img() {
                return header_img;
            }

            public void setHeader_img(String header_img) {
                this.header_img = header_img;
            }

            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * datetime stays a raw string; no parsing or time zone is applied here.
             */
            private String datetime;

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            /**
             * star is an int, while the header's comment_star is a string, so one must be
             * converted before the two are compared.
             */
            private int star;

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }
        }
    }
}
