/*
 * Holds one home-screen search result as plain mutable state: private fields, each read and
 * written only through its own getter and setter with no checks, conversions or derived values,
 * plus a nested ContentBean holding a title, an image list and a voice list.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * description： 首页 搜索
 */

public class HomeSearchGongHaiBean {

    /**
     * school_title starts as null and id starts as 0, and nothing in the class requires either to
     * be set before use, so a reader must treat null and 0 as "not filled in".
     */
    private String school_title;

    private int id;

    /**
     * Returns the stored int as is, so a bean that was never given an id reports 0, which cannot
     * be told apart from an explicit id of 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSchool_title() {
        return school_title;
    }

    public void setSchool_title(String school_title) {
        this.school_title = school_title;
    }

    private int user_id;

    /**
     * Holds a reference to a nested ContentBean, null until setContent is called; getContent hands
     * back that same object, so changes made through it show on this bean.
     */
    private ContentBean content;


    /**
     * Stored as an int, so it holds values only up to 2147483647; any wider value cannot be kept
     * in this field.
     */
    private int create_time;


    private int star;
    //名片生效状态（全局0否 1正常 2封号）
    private int school_status;

    /**
     * status and school_status are separate ints that both start at 0; setting one never touches
     * the other, and the bean does not check either against the values listed beside
     * school_status. scope likewise starts at 0, which is not one of the values its comment lists,
     * until setScope runs.
     */
    private int status;
    //1=公海 2=私海，3=内海
    private int scope;

    private String roomid;

    //创建者昵称
    private String user_name;


    private String school_label_title_1;
    private String school_label_title_2;

    private String city_name;

    private String live_room_id;

    /**
     * location, lng and lat are kept as text with no parsing or range check, so any string,
     * including null, is stored exactly as given.
     */
    private String location;
    private String lng;
    private String lat;
    /**
     * people_unid and land_unid are plain ints that default to 0, and the bean keeps no link
     * between them and the nearby_people or nearby_land lists.
     */
    private int people_unid;
    private int land_unid;
    /**
     * user_name, username and nickname are three independent fields; the bean never copies one
     * into another, so reading one returns null if only another was set.
     */
    private String username;
    private String nickname;
    private String headerimg;
    /**
     * This flag is an int while is_active and is_pay_member are Strings, so an unset value here
     * reads as 0 but an unset String flag reads as null.
     */
    private int is_professional_certification;
    private String company_name;
    private String is_active;
    private String experience;
    private String is_pay_member;
    private String im_Identifier;
    /**
     * This title is separate from ContentBean's title, and setting one leaves the other unchanged.
     */
    private String title;
    private String date_time;
    private String date;
    private String time;
    /**
     * img_count and voice_count are stored, not computed, because the bean never counts imgs or
     * the content's voice list, so they can disagree with the list sizes. For example, after
     * setImgs is given a list of three URLs, getImg_count still returns 0 unless setImg_count is
     * also called.
     */
    private int img_count;
    private int voice_count;
    private String scope_name;
    private int is_edit;
    private String mobile;
    private int is_firend;
    /**
     * comment_count and zan_count are held as Strings while img_count is an int, so any arithmetic
     * on them needs conversion by the caller, and a value that was never set is null rather than
     * 0.
     */
    private String comment_count;
    //我的位置到对方位置的距离
    private String juli;
    /**
     * is_zan and is_firend default to 0 when unset, and the bean never validates what ints are put
     * into them.
     */
    private int is_zan;
    private String zan_count;
    /**
     * Each List<?> field accepts a list of any element type; through this wildcard type, callers
     * can read elements only as Object and can add nothing but null, so the element type must be
     * known from wherever the list was built.
     */
    private List<?> news_content;
    private List<?> product_content;
    private List<?> fapai_content;
    private List<?> buy_content;
    private List<?> rent_content;
    /**
     * imgs is the only top-level list typed List<String>, so its elements can be used as strings
     * directly; it is independent of ContentBean.img.
     */
    private List<String> imgs;
    private List<?> imgs_info;
    private List<?> comment;
    private List<?> chatroom;
    private List<?> live_room;
    private List<?> nearby_people;
    private List<?> nearby_land;

    /**
     * Every getter in this class returns the stored value or reference directly, with no default
     * substituted for an unset field.
     */
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getSchool_status() {
        return school_status;
    }

    public void setSchool_status(int school_status) {
        this.school_status = school_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSchool_label_title_1() {
        return school_label_title_1;
    }

    public void setSchool_label_title_1(String school_label_title_1) {
        this.school_label_title_1 = school_label_title_1;
    }

    public String getSchool_label_title_2() {
        return school_label_title_2;
    }

    public void setSchool_label_title_2(String school_label_title_2) {
        this.school_label_title_2 = school_label_title_2;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getLive_room_id() {
        return live_room_id;
    }

    public void setLive_room_id(String live_room_id) {
        this.live_room_id = live_room_id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getPeople_unid() {
        return people_unid;
    }

    public void setPeople_unid(int people_unid) {
        this.people_unid = people_unid;
    }

    public int getLand_unid() {
        return land_unid;
    }

    public void setLand_unid(int land_unid) {
        this.land_unid = land_unid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeaderimg() {
        return headerimg;
    }

    public void setHeaderimg(String headerimg) {
        this.headerimg = headerimg;
    }

    public int getIs_professional_certification() {
        return is_professional_certification;
    }

    public void setIs_professional_certification(int is_professional_certification) {
        this.is_professional_certification = is_professional_certification;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getIs_pay_member() {
        return is_pay_member;
    }

    public void setIs_pay_member(String is_pay_member) {
        this.is_pay_member = is_pay_member;
    }

    public String getIm_Identifier() {
        return im_Identifier;
    }

    public void setIm_Identifier(String im_Identifier) {
        this.im_Identifier = im_Identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getImg_count() {
        return img_count;
    }

    public void setImg_count(int img_count) {
        this.img_count = img_count;
    }

    public int getVoice_count() {
        return voice_count;
    }

    public void setVoice_count(int voice_count) {
        this.voice_count = voice_count;
    }

    public String getScope_name() {
        return scope_name;
    }

    public void setScope_name(String scope_name) {
        this.scope_name = scope_name;
    }

    public int getIs_edit() {
        return is_edit;
    }

    public void setIs_edit(int is_edit) {
        this.is_edit = is_edit;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIs_firend() {
        return is_firend;
    }

    public void setIs_firend(int is_firend) {
        this.is_firend = is_firend;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public String getZan_count() {
        return zan_count;
    }

    public void setZan_count(String zan_count) {
        this.zan_count = zan_count;
    }

    /**
     * Returns the stored list reference itself, not a copy, so a caller who changes the list
     * through another reference changes this bean's state; the result is null if the list was
     * never set.
     */
    public List<?> getNews_content() {
        return news_content;
    }

    public void setNews_content(List<?> news_content) {
        this.news_content = news_content;
    }

    public List<?> getProduct_content() {
        return product_content;
    }

    public void setProduct_content(List<?> product_content) {
        this.product_content = product_content;
    }

    public List<?> getFapai_content() {
        return fapai_content;
    }

    public void setFapai_content(List<?> fapai_content) {
        this.fapai_content = fapai_content;
    }

    public List<?> getBuy_content() {
        return buy_content;
    }

    public void setBuy_content(List<?> buy_content) {
        this.buy_content = buy_content;
    }

    public List<?> getRent_content() {
        return rent_content;
    }

    public void setRent_content(List<?> rent_content) {
        this.rent_content = rent_content;
    }

    public List<String> getImgs() {
        return imgs;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getImgs; passing null clears the field.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<?> getImgs_info() {
        return imgs_info;
    }

    public void setImgs_info(List<?> imgs_info) {
        this.imgs_info = imgs_info;
    }

    public List<?> getComment() {
        return comment;
    }

    public void setComment(List<?> comment) {
        this.comment = comment;
    }

    public List<?> getChatroom() {
        return chatroom;
    }

    public void setChatroom(List<?> chatroom) {
        this.chatroom = chatroom;
    }

    public List<?> getLive_room() {
        return live_room;
    }

    public void setLive_room(List<?> live_room) {
        this.live_room = live_room;
    }

    public List<?> getNearby_people() {
        return nearby_people;
    }

    public void setNearby_people(List<?> nearby_people) {
        this.nearby_people = nearby_people;
    }

    public List<?> getNearby_land() {
        return nearby_land;
    }

    /**
     * Like every setter here, stores the argument directly with no null check, so the field can
     * become null even if it held a list before.
     */
    public void setNearby_land(List<?> nearby_land) {
        this.nearby_land = nearby_land;
    }

    /**
     * Being a static nested class, it can be created without any outer bean instance, and it
     * follows the same unchecked get-and-set pattern as the outer class.
     */
    public static class ContentBean {
        private String title;
        private List<String> img;
        /**
         * voice uses a wildcard element type like the outer lists, while img is typed
         * List<String>, and both start as null.
         */
        private List<?> voice;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        /**
         * Returns the same list the setter received, so edits to it are shared between the caller
         * and this ContentBean.
         */
        public List<?> getVoice() {
            return voice;
        }

        public void setVoice(List<?> voice) {
            this.voice = voice;
        }
    }
}
