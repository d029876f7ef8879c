/*
 * Carries one page of live-room comments: the same four paging ints as the room list, in a class
 * of their own, and a list of comment rows with author details, text and time. Accessors pass
 * values through unchanged.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * A page of a live room's comments (live/live_comment_list).
 */
public class LiveRoomCommentBean extends BaseBean {
    private DataBeanX data;
    public DataBeanX getData() {
        return data;
    }
    public void setData(DataBeanX data) {
        this.data = data;
    }
    public static class DataBeanX {
        /**
         * As in the other paging beans, these counts are set one by one and never checked against
         * each other or against the size of data; for example, per_page 20 can sit beside a list
         * of 3.
         */
        private int total;
        public int getTotal() {
            return total;
        }
        public void setTotal(int total) {
            this.total = total;
        }
        private int per_page;
        public int getPer_page() {
            return per_page;
        }
        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }
        private int current_page;
        public int getCurrent_page() {
            return current_page;
        }
        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }
        private int last_page;
        public int getLast_page() {
            return last_page;
        }
        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }
        private List<DataBean> data;
        public List<DataBean> getData() {
            return data;
        }
        public void setData(List<DataBean> data) {
            this.data = data;
        }
        public static class DataBean {
            /**
             * unid is a String and the only field that identifies a comment itself, so code that
             * removes duplicates across pages has only this field to compare with equals.
             */
            private String unid;
            public String getUnid() {
                return unid;
            }
            public void setUnid(String unid) {
                this.unid = unid;
            }
            private String content;
            public String getContent() {
                return content;
            }
            public void setContent(String content) {
                this.content = content;
            }
            private String user_name;
            public String getUser_name() {
                return user_name;
            }
            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
            private String headerimg;
            public String getHeaderimg() {
                return headerimg;
            }
            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }
            /**
             * date_time stays as received text, so sorting comments by it compares strings, and
             * that matches time order only if every value has the same fixed format.
             */
            private String date_time;
            public String getDate_time() {
                return date_time;
            }
            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }
            private String im_Identifier;
            public String getIm_Identifier() {
                return im_Identifier;
            }
            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
            }
            /**
             * An int that reads 0 when unset; on the detail bean the field with this name sits
             * inside user_info instead of on the row.
             */
            private int is_pay_member;
            public int getIs_pay_member() {
                return is_pay_member;
            }
            public void setIs_pay_member(int is_pay_member) {
                this.is_pay_member = is_pay_member;
            }
        }

    }

}
