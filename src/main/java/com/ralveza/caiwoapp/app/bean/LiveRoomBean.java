/*
 * Nests four int paging numbers and a list of room records inside DataBeanX; each room carries its
 * title, owner, play, push and play-back URLs, group id and view count. Every accessor stores or
 * returns its value unchanged with no checks, so the object is only as consistent as what was set
 * into it. Reference fields start null and ints start 0.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * A page of live rooms (live/list).
 */
public class LiveRoomBean extends BaseBean {
    /**
     * This field is named data, like the list inside DataBeanX, so getData().getData() is the room
     * list, and the two levels are easy to confuse.
     */
    private DataBeanX data;
    public DataBeanX getData() {
        return data;
    }
    public void setData(DataBeanX data) {
        this.data = data;
    }
    public static class DataBeanX {
        /**
         * The four paging ints are independent fields, and nothing derives one from another. With
         * total 45 and per_page 10, last_page still holds whatever was set, or 0 if nothing was,
         * so a loop that stops when current_page >= last_page would stop at once in that case.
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
        /**
         * Returned as the stored list itself; it is null when unset, so check it before iterating,
         * and edits made through it change this page.
         */
        private List<DataBean> data;
        public List<DataBean> getData() {
            return data;
        }
        public void setData(List<DataBean> data) {
            this.data = data;
        }
        public static class DataBean {
            /**
             * room_id is a String here, so compare ids with equals, not ==, when matching them
             * against ids from other beans.
             */
            private String room_id;
            public String getRoom_id() {
                return room_id;
            }
            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }
            private String backimg;
            public String getBackimg() {
                return backimg;
            }
            public void setBackimg(String backimg) {
                this.backimg = backimg;
            }
            private String title;
            public String getTitle() {
                return title;
            }
            public void setTitle(String title) {
                this.title = title;
            }
            private String notice;
            public String getNotice() {
                return notice;
            }
            public void setNotice(String notice) {
                this.notice = notice;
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
            private String im_Identifier;
            public String getIm_Identifier() {
                return im_Identifier;
            }
            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
            }
            private String pwd;
            public String getPwd() {
                return pwd;
            }
            public void setPwd(String pwd) {
                this.pwd = pwd;
            }
            private String city_name;
            public String getCity_name() {
                return city_name;
            }
            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }
            /**
             * chatroom_type and type are ints while state below is a String, so each needs its own
             * kind of comparison; an unset int reads 0 and cannot be told apart from a value set
             * to 0.
             */
            private int chatroom_type;
            public int getChatroom_type() {
                return chatroom_type;
            }
            public void setChatroom_type(int chatroom_type) {
                this.chatroom_type = chatroom_type;
            }
            private int type;
            public int getType() {
                return type;
            }
            public void setType(int type) {
                this.type = type;
            }
            private String state;
            public String getState() {
                return state;
            }
            public void setState(String state) {
                this.state = state;
            }
            /**
             * start_date_time is held as unparsed text; any date logic must parse it and handle
             * null.
             */
            private String start_date_time;
            public String getStart_date_time() {
                return start_date_time;
            }
            public void setStart_date_time(String start_date_time) {
                this.start_date_time = start_date_time;
            }
            /**
             * The play, push and play-back addresses are three separate strings; any of them may
             * be null or empty independently of the others.
             */
            private String play_url;
            public String getPlay_url() {
                return play_url;
            }
            public void setPlay_url(String play_url) {
                this.play_url = play_url;
            }
            private String push_url;
            public String getPush_url() {
                return push_url;
            }
            public void setPush_url(String push_url) {
                this.push_url = push_url;
            }
            private String play_back_url;
            public String getPlay_back_url() {
                return play_back_url;
            }
            public void setPlay_back_url(String play_back_url) {
                this.play_back_url = play_back_url;
            }
            private String group_id;
            public String getGroup_id() {
                return group_id;
            }
            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }
            /**
             * The count is text, and its unit is held in show_count_unit, so a displayed figure
             * joins the two strings; doing arithmetic on show_count requires parsing it first.
             */
            private String show_count;
            public String getShow_count() {
                return show_count;
            }
            public void setShow_count(String show_count) {
                this.show_count = show_count;
            }
            private String show_count_unit;
            public String getShow_count_unit() {
                return show_count_unit;
            }
            public void setShow_count_unit(String show_count_unit) {
                this.show_count_unit = show_count_unit;
            }
        }

    }

}
