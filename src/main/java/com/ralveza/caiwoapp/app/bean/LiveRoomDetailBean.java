/*
 * Keeps one live room's full record: a DataBean with the room's fields, declared in name order,
 * plus a nested user_info object for the member flag. getData and the getters return stored values
 * as they are, and each setter replaces one field without touching the others. The record shares
 * most field names with a row of the live-room list but is a separate class, so a change to one
 * class does not appear in the other.
 */
package com.ralveza.caiwoapp.app.bean;

public class LiveRoomDetailBean extends BaseBean {
    /**
     * Null until setData runs; every read of a room field goes through it, so callers check it
     * first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String backimg;
        private String cha;
        private int chatroom_type;
        private String city_name;
        private String company_name;
        private String headerimg;
        private String im_Identifier;
        /**
         * member_count is an int while the list row keeps show_count as text, so converting
         * between the two beans needs a parse in one direction and a toString in the other.
         */
        private int member_count;
        private String notice;
        private String play_back_url;
        private String play_url;
        private String push_url;
        private String pwd;
        /**
         * A String that may be null or empty; code that loads it as an image should handle both
         * cases.
         */
        private String qrcode_pic;
        private String room_id;
        /**
         * section_name and company_name appear here but not on the list row, so they are available
         * only after the detail has been loaded into this bean.
         */
        private String section_name;
        /**
         * start_date_time is unparsed text, as it is on the list row.
         */
        private String start_date_time;
        private String title;
        /**
         * type and chatroom_type are ints that default to 0, so a room whose type was never set
         * looks the same as a room of type 0.
         */
        private int type;
        /**
         * A separate object that stays null when not set, so getUser_info().getIs_pay_member()
         * throws a NullPointerException on such a record; test it before reaching the flag.
         */
        private User_infoBean user_info;
        private String user_name;

        public String getBackimg() {
            return backimg;
        }

        public void setBackimg(String backimg) {
            this.backimg = backimg;
        }

        public String getCha() {
            return cha;
        }

        public void setCha(String cha) {
            this.cha = cha;
        }

        public int getChatroom_type() {
            return chatroom_type;
        }

        public void setChatroom_type(int chatroom_type) {
            this.chatroom_type = chatroom_type;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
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

        public int getMember_count() {
            return member_count;
        }

        public void setMember_count(int member_count) {
            this.member_count = member_count;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getPlay_back_url() {
            return play_back_url;
        }

        public void setPlay_back_url(String play_back_url) {
            this.play_back_url = play_back_url;
        }

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public String getPush_url() {
            return push_url;
        }

        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getQrcode_pic() {
            return qrcode_pic;
        }

        public void setQrcode_pic(String qrcode_pic) {
            this.qrcode_pic = qrcode_pic;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getSection_name() {
            return section_name;
        }

        public void setSection_name(String section_name) {
            this.section_name = section_name;
        }

        public String getStart_date_time() {
            return start_date_time;
        }

        public void setStart_date_time(String start_date_time) {
            this.start_date_time = start_date_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public User_infoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(User_infoBean user_info) {
            this.user_info = user_info;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        /**
         * Holds only is_pay_member. On comment and chatroom rows the field sits directly on the
         * row, but here it must be reached through user_info.
         */
        public static class User_infoBean {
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
