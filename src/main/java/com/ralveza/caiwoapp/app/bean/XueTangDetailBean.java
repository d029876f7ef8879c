/*
 * Extends BaseBean with one DataBean payload that gathers strings, int counters and flags, image
 * and voice lists, a ZanDataBean list, four ProductContentBean sections, a News_content object,
 * and location and chatroom objects typed from MemorandumListBean. The outer class also declares
 * UserInfo and CommentBenas, which DataBean's user_info and comment fields use; ZanDataBean nests
 * ZanItemBean. Every member is a field accessor, and nothing here computes, validates or copies a
 * value.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class XueTangDetailBean extends BaseBean {


    /**
     * Null until setData runs, so every read through getData() needs that check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an XueTangDetailBean instance, even though
     * its user_info field has the non-static UserInfo type.
     */
    public static class DataBean {

        private String experience;
        private String company_name;
        /**
         * Typed as a class nested inside MemorandumListBean.DataBeanX.DataBean, so any change to
         * that nested class changes what this field can hold.
         */
        private MemorandumListBean.DataBeanX.DataBean.LocationBean nearby_people;

        private MemorandumListBean.DataBeanX.DataBean.JuDianBean nearby_land;

        private String juli;
        /**
         * Kept in the order received. zan_count is a separate String that nothing ties to this
         * list's size, so a list of 3 entries can sit beside a count of "10".
         */
        private List<ZanDataBean> zan_user_list;
        private String zan_count;
        /**
         * An int held beside the String zan_count; the two are independent, and an unset is_zan
         * reads as 0.
         */
        private int is_zan;

        private String location;
        private String scope_name;

        /**
         * Typed as the non-static inner class UserInfo, so a value for it can only be built from
         * an XueTangDetailBean object.
         */
        private UserInfo user_info;
        private String qrcode_pic;

        /**
         * An int here while ZanItemBean.is_pay_member is a String, so comparing them requires
         * converting one side.
         */
        private int is_pay_member;
        private String school_label_title_1;
        private String school_label_title_2;
        private String city_name;

        /**
         * buy_content, product_content, rent_content and fapai_content share the
         * ProductContentBean type but are four separate fields; filling one leaves the others
         * null.
         */
        private ProductContentBean buy_content;
        private ProductContentBean product_content;

        private ProductContentBean rent_content;

        private ProductContentBean fapai_content;

        private News_content news_content;
        /**
         * A String kept apart from comment.total; nothing keeps the two in step, so they can
         * disagree.
         */
        private String comment_count;

        private MemorandumListBean.DataBeanX.DataBean.ChatRommBean chatroom;
        private int is_firend;
        private String mobile;
        private String im_Identifier;
        /**
         * Stored as a raw String with no parsing or format check.
         */
        private String date_time;
        /**
         * Distinct from user_name, which is declared further down, and from user_info's user_name.
         * Each has its own accessors, so setting one never updates the others.
         */
        private String username;
        private String headerimg;
        /**
         * Holds the CommentBenas block with its page counters and comment list; it is null unless
         * setComment is called.
         */
        private CommentBenas comment;
        private String system_school_title;
        private String extension;
        /**
         * Held as a String, while the similar flags is_firend and is_zan are ints.
         */
        private String is_active;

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

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        /**
         * Returns the same reference that getNearby_pelple returns, because both read this one
         * field.
         */
        public MemorandumListBean.DataBeanX.DataBean.LocationBean getNearby_people() {
            return nearby_people;
        }

        public void setNearby_people(MemorandumListBean.DataBeanX.DataBean.LocationBean nearby_people) {
            this.nearby_people = nearby_people;
        }

        /**
         * Second getter for nearby_people. It exists beside getNearby_people, and the two always
         * return the same object.
         */
        public MemorandumListBean.DataBeanX.DataBean.LocationBean getNearby_pelple() {
            return nearby_people;
        }

        /**
         * Writes the same field as setNearby_people, so whichever of the two setters runs last
         * decides the value.
         */
        public void setNearby_pelple(MemorandumListBean.DataBeanX.DataBean.LocationBean nearby_people) {
            this.nearby_people = nearby_people;
        }

        public MemorandumListBean.DataBeanX.DataBean.JuDianBean getNearby_land() {
            return nearby_land;
        }

        public void setNearby_land(MemorandumListBean.DataBeanX.DataBean.JuDianBean nearby_land) {
            this.nearby_land = nearby_land;
        }

        public String getJuli() {
            return juli;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * bean.
         */
        public List<ZanDataBean> getZan_user_list() {
            return zan_user_list;
        }

        public void setZan_user_list(List<ZanDataBean> zan_user_list) {
            this.zan_user_list = zan_user_list;
        }

        public String getZan_count() {
            return zan_count;
        }

        public void setZan_count(String zan_count) {
            this.zan_count = zan_count;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getScope_name() {
            return scope_name;
        }

        public void setScope_name(String scope_name) {
            this.scope_name = scope_name;
        }

        /**
         * Null unless set. Its mobile, headerimg, company_name, experience and im_Identifier
         * duplicate DataBean's own fields of those names without any syncing.
         */
        public UserInfo getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
        }

        public String getQrcode_pic() {
            return qrcode_pic;
        }

        public void setQrcode_pic(String qrcode_pic) {
            this.qrcode_pic = qrcode_pic;
        }

        public int getIs_pay_member() {
            return is_pay_member;
        }

        public void setIs_pay_member(int is_pay_member) {
            this.is_pay_member = is_pay_member;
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

        public ProductContentBean getProduct_content() {
            return product_content;
        }

        public void setProduct_content(ProductContentBean product_content) {
            this.product_content = product_content;
        }

        public ProductContentBean getBuy_content() {
            return buy_content;
        }

        public void setBuy_content(ProductContentBean buy_content) {
            this.buy_content = buy_content;
        }

        public ProductContentBean getRent_content() {
            return rent_content;
        }

        public void setRent_content(ProductContentBean rent_content) {
            this.rent_content = rent_content;
        }

        public ProductContentBean getFapai_content() {
            return fapai_content;
        }

        public void setFapai_content(ProductContentBean fapai_content) {
            this.fapai_content = fapai_content;
        }

        public News_content getNews_content() {
            return news_content;
        }

        public void setNews_content(News_content news_content) {
            this.news_content = news_content;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        /**
         * Reads a field declared further down the class. Java allows that inside methods, and the
         * int is 0 if never set.
         */
        public int getIs_professional_certification() {
            return is_professional_certification;
        }

        public void setIs_professional_certification(int is_professional_certification) {
            this.is_professional_certification = is_professional_certification;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public MemorandumListBean.DataBeanX.DataBean.ChatRommBean getChatroom() {
            return chatroom;
        }

        public void setChatroom(MemorandumListBean.DataBeanX.DataBean.ChatRommBean chatroom) {
            this.chatroom = chatroom;
        }

        /**
         * Declared after the accessors that use them; field order has no effect on those methods.
         */
        private String user_name;
        private int is_professional_certification;


        /**
         * An int here while ZanDataBean.user_id is a String, so matching a ZanDataBean entry to
         * this user needs a conversion.
         */
        private int user_id;
        private String title;
        private int type;
        /**
         * img and voice are stored and returned by reference; an empty list and null are both
         * possible and are not distinguished here.
         */
        private List<String> img;
        private List<ChanPinYuYinBean> voice;


        /**
         * Both counters default to 0 and accept any int, including negatives, since no setter
         * checks the range.
         */
        private int human_count;
        private int view_count;
        private String school_title;
        private String scope;

        public int getIs_firend() {
            return is_firend;
        }

        public void setIs_firend(int is_firend) {
            this.is_firend = is_firend;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIm_Identifier() {
            return im_Identifier;
        }

        public void setIm_Identifier(String im_Identifier) {
            this.im_Identifier = im_Identifier;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public String getDate_time() {
            return date_time;
        }

        public String getUsername() {
            return username;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }

        /**
         * Replaces the whole CommentBenas block; the separate comment_count string is left as it
         * was.
         */
        public void setComment(CommentBenas comment) {
            this.comment = comment;
        }

        public CommentBenas getComment() {
            return comment;
        }

        public String getSystem_school_title() {
            return system_school_title;
        }

        public void setSystem_school_title(String system_school_title) {
            this.system_school_title = system_school_title;
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }


        /**
         * Returns 0 when setHuman_count was never called.
         */
        public int getHuman_count() {
            return human_count;
        }

        public int getView_count() {
            return view_count;
        }

        public void setHuman_count(int human_count) {
            this.human_count = human_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getScope() {
            return scope;
        }

        public void setSchool_title(String school_title) {
            this.school_title = school_title;
        }

        public String getSchool_title() {
            return school_title;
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

        /**
         * Returns the list set last, or null if setImg was never called.
         */
        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public List<ChanPinYuYinBean> getVoice() {
            return voice;
        }

        public void setVoice(List<ChanPinYuYinBean> voice) {
            this.voice = voice;
        }


        /**
         * Static nested class, so unlike UserInfo it can be created without an outer instance. It
         * pairs a String user_id with a ZanItemBean.
         */
        public static class ZanDataBean {

            private String user_id;
            private ZanItemBean user_info;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public ZanItemBean getUser_info() {
                return user_info;
            }

            public void setUser_info(ZanItemBean user_info) {
                this.user_info = user_info;
            }

            /**
             * Static nested class whose four fields are all Strings, including is_pay_member,
             * which DataBean keeps as an int.
             */
            public static class ZanItemBean {

                private String headerimg;
                private String im_Identifier;
                private String user_name;
                private String is_pay_member;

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
            }
        }
    }

    /**
     * Non-static inner class of XueTangDetailBean, so an instance always needs an enclosing
     * XueTangDetailBean (outer.new UserInfo()). All six fields are Strings that start as null.
     */
    public class UserInfo {
        private String user_name;
        private String mobile;
        private String headerimg;
        private String company_name;
        private String experience;
        private String im_Identifier;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getIm_Identifier() {
            return im_Identifier;
        }

        public void setIm_Identifier(String im_Identifier) {
            this.im_Identifier = im_Identifier;
        }
    }

    /**
     * Static nested class holding four int counters and one comment list. No method checks that
     * current_page is at most last_page, or that the list size fits per_page, so per_page 10 with
     * 3 items is stored exactly as given.
     */
    public static class CommentBenas {
        private int per_page;
        private int total;
        private int current_page;
        private int last_page;
        private List<MemorandumListBean.DataBeanX.CommentBean> data;

        public int getTotal() {
            return total;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        /**
         * Stores the caller's list directly, so later changes to that list show through getData.
         */
        public void setData(List<MemorandumListBean.DataBeanX.CommentBean> data) {
            this.data = data;
        }

        public List<MemorandumListBean.DataBeanX.CommentBean> getData() {
            return data;
        }
    }
}
