/*
 * Holds a live-room listing response read with Gson. One DataBean carries three lists, zhibo,
 * yuyue and huifang, all of the same ZhiboBean record type, so code written for one list's records
 * works for the other two. Gson fills fields by name through reflection and does not call the
 * setters, so field names must match the JSON keys. The exception is is_pay_memberX, which
 * @SerializedName maps to the key is_pay_member. Keys missing from the JSON leave fields at null
 * or 0, so getData() and each list getter may return null.
 */
package com.ralveza.caiwoapp.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Adds only data to BaseBean's members; data stays null until it is set or filled by Gson.
 */
public class LiveRoomAllBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so Gson can create it without an enclosing LiveRoomAllBean instance.
     */
    public static class DataBean {
        /**
         * The three lists are independent: Gson fills each from its own JSON array, and nothing
         * here stops the same room_id from appearing in more than one list.
         */
        private List<ZhiboBean> zhibo;

        public List<ZhiboBean> getZhibo() {
            return zhibo;
        }

        public void setZhibo(List<ZhiboBean> zhibo) {
            this.zhibo = zhibo;
        }

        private List<ZhiboBean> yuyue;

        public List<ZhiboBean> getYuyue() {
            return yuyue;
        }

        public void setYuyue(List<ZhiboBean> yuyue) {
            this.yuyue = yuyue;
        }

        private List<ZhiboBean> huifang;

        public List<ZhiboBean> getHuifang() {
            return huifang;
        }

        public void setHuifang(List<ZhiboBean> huifang) {
            this.huifang = huifang;
        }

        /**
         * LiveRoomAllBeans reuses this as its element type, so adding or renaming a field here
         * changes both response shapes.
         */
        public static class ZhiboBean {
            /**
             * room_id and user_id are Strings here, while user_id is an int in
             * JinRongSelectChanPinBean's records. Matching users across the two needs a
             * conversion, such as String.valueOf(7) giving "7".
             */
            private String room_id;
            private String backimg;
            private String title;
            private String notice;
            private String user_id;
            private String user_name;
            private String headerimg;
            private String im_Identifier;
            /**
             * is_open, start_type, chatroom_type, status, is_support_replay and type are ints that
             * this class never interprets; missing JSON keys leave them at 0.
             */
            private int is_open;
            private String pwd;
            private int sort;
            private int update_time;
            /**
             * The annotation makes Gson read and write the JSON key is_pay_member through this
             * field, so the Java name can carry the X while the wire name stays is_pay_member.
             * Renaming the field keeps the JSON binding; changing the annotation value breaks it.
             */
            @SerializedName("is_pay_member")
            private int is_pay_memberX;
            private int start_type;
            private int chatroom_type;
            private int status;
            private String city_name;
            private int is_support_replay;
            private int type;
            /**
             * member_count is an int, but show_count and show_count_unit below are separate
             * Strings, so a displayed value like 1.2 with its unit is stored as two texts rather
             * than one number.
             */
            private int member_count;
            private String play_back_url;
            private String start_date_time;
            private String play_url;
            private int unid;
            /**
             * state is a String and status is an int; both exist side by side, and nothing here
             * keeps them in step.
             */
            private String state;
            /**
             * titleTip is camelCase unlike its neighbors; because Gson binds by name, the JSON key
             * must be exactly titleTip.
             */
            private String titleTip;
            private String show_count;
            private String show_count_unit;
            private String group_id;

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getTitleTip() {
                return titleTip;
            }

            public void setTitleTip(String titleTip) {
                this.titleTip = titleTip;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getShow_count() {
                return show_count;
            }

            public void setShow_count(String show_count) {
                this.show_count = show_count;
            }

            public String getShow_count_unit() {
                return show_count_unit;
            }

            public void setShow_count_unit(String show_count_unit) {
                this.show_count_unit = show_count_unit;
            }

            public int getUnid() {
                return unid;
            }

            public void setUnid(int unid) {
                this.unid = unid;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getBackimg() {
                return backimg;
            }

            public void setBackimg(String backimg) {
                this.backimg = backimg;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getNotice() {
                return notice;
            }

            public void setNotice(String notice) {
                this.notice = notice;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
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

            /**
             * The getter and setter keep the X, so code and bean tools see the property as
             * is_pay_memberX even though the JSON key is is_pay_member.
             */
            public int getIs_pay_memberX() {
                return is_pay_memberX;
            }

            public void setIs_pay_memberX(int is_pay_memberX) {
                this.is_pay_memberX = is_pay_memberX;
            }

            public int getStart_type() {
                return start_type;
            }

            public void setStart_type(int start_type) {
                this.start_type = start_type;
            }

            public int getChatroom_type() {
                return chatroom_type;
            }

            public void setChatroom_type(int chatroom_type) {
                this.chatroom_type = chatroom_type;
            }

            public int getIs_open() {
                return is_open;
            }

            public void setIs_open(int is_open) {
                this.is_open = is_open;
            }

            public String getPwd() {
                return pwd;
            }

            public void setPwd(String pwd) {
                this.pwd = pwd;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(int update_time) {
                this.update_time = update_time;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public int getIs_support_replay() {
                return is_support_replay;
            }

            public void setIs_support_replay(int is_support_replay) {
                this.is_support_replay = is_support_replay;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getMember_count() {
                return member_count;
            }

            public void setMember_count(int member_count) {
                this.member_count = member_count;
            }

            public String getPlay_back_url() {
                return play_back_url;
            }

            public void setPlay_back_url(String play_back_url) {
                this.play_back_url = play_back_url;
            }

            /**
             * start_date_time is held as text, so any date arithmetic needs parsing with a format
             * the caller chooses.
             */
            public String getStart_date_time() {
                return start_date_time;
            }

            public void setStart_date_time(String start_date_time) {
                this.start_date_time = start_date_time;
            }

            public String getPlay_url() {
                return play_url;
            }

            public void setPlay_url(String play_url) {
                this.play_url = play_url;
            }

            private int create_time;

        }
    }
}
