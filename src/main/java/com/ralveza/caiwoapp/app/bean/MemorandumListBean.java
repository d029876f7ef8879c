/*
 * Models a nested result as plain mutable fields, with no logic of its own. The outer bean carries
 * a picture string and one DataBeanX payload. That payload holds four paging integers, two city
 * lists, two label lists, a user summary, a comment summary and a list of DataBean entries, each
 * of which can point to location, gathering, chat-room and image sub-objects. Nothing here
 * validates or derives a value: each getter returns exactly what its setter last stored, or the
 * Java default (0 for int, null for objects). No call order is required.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Top-level holder adding two fields to whatever BaseBean declares. Callers reach the list content
 * by chaining, for example getData().getData() to get the entry list. Every getter on the way may
 * return null if nothing was set, so each step needs a null check.
 */
public class MemorandumListBean  extends BaseBean{

    //公会二维码
    private String qrcode_pic;

    /**
     * The single payload object. Its type has a field also named data with a different type, so
     * the two getData() calls return different things: DataBeanX here, List<DataBean> one level
     * down.
     */
    private DataBeanX data;


    public String getQrcode_pic() {
        return qrcode_pic;
    }

    public void setQrcode_pic(String qrcode_pic) {
        this.qrcode_pic = qrcode_pic;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }



    /**
     * Declared static, so a DataBeanX can be created on its own without a MemorandumListBean
     * instance. Its own nested types are mixed: DataCity, DataLable, DataCategory and GongHaiUser
     * are non-static inner classes, while DataBean and CommentBean are static.
     */
    public static class DataBeanX {

        //个人头像用户名
        private GongHaiUser user_info;
        /**
         * The four paging values are plain ints with no checks tying them together. A caller
         * comparing current_page with last_page to decide whether to load more gets 0 and 0 when
         * neither was set, so an unset bean looks like the last page.
         */
        private int total;
        private int per_page;
        private int current_page;
        private int last_page;

        //个人等级。是否需要显示学校标签
        private int is_pay_member;

        /**
         * GongHaiUser is an inner (non-static) class of DataBeanX, so code that builds one by hand
         * must write dataBeanX.new GongHaiUser() with an existing DataBeanX.
         */
        public GongHaiUser getUser_info() {
            return user_info;
        }

        public void setUser_info(GongHaiUser user_info) {
            this.user_info = user_info;
        }


        public int getIs_pay_member() {
            return is_pay_member;
        }

        public void setIs_pay_member(int is_pay_member) {
            this.is_pay_member = is_pay_member;
        }

        //        城市列表
        private List<DataCity> city_list;

        /**
         * Returns the stored list reference itself, not a copy, so adding to or clearing the
         * returned list changes what this bean holds.
         */
        public List<DataCity> getCity_list() {
            return city_list;
        }

        public void setCity_list(List<DataCity> city_list) {
            this.city_list = city_list;
        }


        /**
         * label_1 and label_2 both hold DataLable items. label_2's field is declared after its
         * accessors, which Java permits for fields.
         */
        private List<DataLable> label_1;

        public List<DataLable> getLabel_1() {
            return label_1;
        }

        public void setLabel_1(List<DataLable> label_1) {
            this.label_1 = label_1;
        }

        public List<DataLable> getLabel_2() {
            return label_2;
        }

        public void setLabel_2(List<DataLable> label_2) {
            this.label_2 = label_2;
        }

        private List<DataLable> label_2;

        //        学校城市
        private List<DataCity> city;

        /**
         * Same element type as getCity_list() but backed by the separate city field.
         */
        public List<DataCity> getCity() {
            return city;
        }

        public void setCity(List<DataCity> city) {
            this.city = city;
        }

        /**
         * Inner class of DataBeanX, so each DataCity keeps a hidden reference to the DataBeanX it
         * was created from. It pairs a display name with a numeric city_id that defaults to 0 when
         * unset.
         */
        public class DataCity {
            private String name;
            private int city_id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCity_id() {
                return city_id;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }
        }

        /**
         * Inner class of DataBeanX holding two int label values and a title string. Both ints
         * default to 0 when not set, so 0 cannot be told apart from a missing value.
         */
        public class DataLable {
            private int school_label_1;
            private int school_label_2;
            private String title;

            public int getSchool_label_1() {
                return school_label_1;
            }

            public void setSchool_label_1(int school_label_1) {
                this.school_label_1 = school_label_1;
            }

            public int getSchool_label_2() {
                return school_label_2;
            }

            public void setSchool_label_2(int school_label_2) {
                this.school_label_2 = school_label_2;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Inner class of DataBeanX carrying an int system_type and a title. Its getters are
         * declared before its setters, but each pair reads and writes a single field.
         */
        public class DataCategory {
            private int system_type;
            private String title;

            public String getTitle() {
                return title;
            }

            public int getSystem_type() {
                return system_type;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSystem_type(int system_type) {
                this.system_type = system_type;
            }
        }


        //评论
        private CommentAllBean comment_all;

        public void setComment_all(CommentAllBean comment_all) {
            this.comment_all = comment_all;
        }

        public CommentAllBean getComment_all() {
            return comment_all;
        }


        /**
         * Returns the stored total unchanged. Nothing here checks it against the size of the data
         * list, so the two can differ.
         */
        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPer_page() {
            return per_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        /**
         * Entry list of this page. It shares the name data with the outer bean's field, but the
         * types differ, so getData() means something different at each level.
         */
        private List<DataBean> data;

        /**
         * Returns the list reference itself. A null result means no list was set, which is
         * different from an empty list.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One list entry. It mixes many loosely related fields: counts such as zan_count and
         * comment_count are Strings, while img_count, voice_count, is_zan and is_firend are ints.
         * Fields are scattered between accessors, and several are declared far below the methods
         * that use them, which Java allows.
         */
        public static class DataBean {

            private String date;
            private String is_active;
            private String time;
            /**
             * An int flag defaulting to 0. The same name appears with the same type in
             * CommentBean.
             */
            private int is_firend;
            private String mobile;
            private String system_school_title;
            private String headerimg;

            /**
             * Image strings for the entry. img_count is a separate int that is never derived from
             * this list, so the two can disagree, and both must be set if both are read.
             */
            private List<String> imgs;
            private String user_name;
            private String im_Identifier;
            private int is_edit;
            private int img_count;
            private int voice_count;
            private String juli;
            private String location;
            private int is_zan;
            /**
             * A String here, unlike the int field of the same name in DataBeanX and GongHaiUser.
             */
            private String is_pay_member;
            private String city_name;
            private String school_label_title_1;
            private String school_label_title_2;
            private String company_name;
            /**
             * Stored as free text, not a number, so arithmetic on it needs parsing first.
             */
            private String experience;//从业年限
            /**
             * The field name starts with "set", which makes its accessors getSetTupian and
             * setSetTupian.
             */
            private String setTupian;

            private int is_professional_certification;

            /**
             * A String, unlike the int comment_count in CommentAllBean.
             */
            private String comment_count;

            public String getIs_active() {
                return is_active;
            }

            public String getExperience() {
                return experience;
            }

            public void setIs_active(String is_active) {
                this.is_active = is_active;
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
             * Two optional sub-objects of different types. Either, both or neither may be null,
             * since nothing here enforces that only one is present.
             */
            private LocationBean nearby_people;
            private JuDianBean nearby_land;

            public LocationBean getNearby_people() {
                return nearby_people;
            }

            public void setNearby_people(LocationBean nearby_people) {
                this.nearby_people = nearby_people;
            }

            /**
             * Second getter for the same nearby_people field, under the name getNearby_pelple. It
             * returns exactly what getNearby_people returns.
             */
            public LocationBean getNearby_pelple() {
                return nearby_people;
            }

            public JuDianBean getNearby_land() {
                return nearby_land;
            }

            public void setNearby_land(JuDianBean nearby_land) {
                this.nearby_land = nearby_land;
            }

            /**
             * Second setter for nearby_people. A write through either setNearby_people or
             * setNearby_pelple replaces the value that both getters see.
             */
            public void setNearby_pelple(LocationBean nearby_people) {
                this.nearby_people = nearby_people;
            }

            /**
             * Returns the text as stored. No distance is computed here from the lng/lat strings of
             * the nested beans.
             */
            public String getJuli() {
                return juli;
            }

            public void setJuli(String juli) {
                this.juli = juli;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public int getIs_zan() {
                return is_zan;
            }

            public void setIs_zan(int is_zan) {
                this.is_zan = is_zan;
            }

            /**
             * A String count next to the int is_zan flag, so a "liked" toggle changes two fields
             * of different types that nothing here keeps in step.
             */
            private String zan_count;

            public String getZan_count() {
                return zan_count;
            }

            public void setZan_count(String zan_count) {
                this.zan_count = zan_count;
            }

            public String getIs_pay_member() {
                return is_pay_member;
            }

            public void setIs_pay_member(String is_pay_member) {
                this.is_pay_member = is_pay_member;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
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

            //发牌
            private ProductContentBean fapai_content;
            //租房
            private ProductContentBean rent_content;
            //筹拍
            private ProductContentBean buy_content;
            //市场
            private ProductContentBean product_content;
            //资讯
            private News_content news_content;

            public ProductContentBean getFapai_content() {
                return fapai_content;
            }

            public void setFapai_content(ProductContentBean fapai_content) {
                this.fapai_content = fapai_content;
            }

            public ProductContentBean getRent_content() {
                return rent_content;
            }

            public void setRent_content(ProductContentBean rent_content) {
                this.rent_content = rent_content;
            }

            public ProductContentBean getBuy_content() {
                return buy_content;
            }

            public void setBuy_content(ProductContentBean buy_content) {
                this.buy_content = buy_content;
            }

            public ProductContentBean getProduct_content() {
                return product_content;
            }

            public void setProduct_content(ProductContentBean product_content) {
                this.product_content = product_content;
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

            public int getIs_professional_certification() {
                return is_professional_certification;
            }

            public void setIs_professional_certification(int is_professional_certification) {
                this.is_professional_certification = is_professional_certification;
            }

            public String getSetTupian() {
                return setTupian;
            }

            public void setSetTupian(String setTupian) {
                this.setTupian = setTupian;
            }

//          图片高和宽
            private ImageInfo imgs_info;

            public ImageInfo getImgs_info() {
                return imgs_info;
            }

            public void setImgs_info(ImageInfo imgs_info) {
                this.imgs_info = imgs_info;
            }

//          评论房间号
            private String roomid;
//          聊天房间号
            private ChatRommBean chatroom;

            public String getRoomid() {
                return roomid;
            }

            public void setRoomid(String roomid) {
                this.roomid = roomid;
            }

            public ChatRommBean getChatroom() {
                return chatroom;
            }

            public void setChatroom(ChatRommBean chatroom) {
                this.chatroom = chatroom;
            }

            /**
             * Static nested class, so it can be built without a DataBean. Coordinates, times and
             * member_count are held as Strings, while only unid, user_id, sort and status are
             * ints.
             */
            public static class JuDianBean {

                private int unid;
                private int user_id;
                private String user_name;
                private String headerimg;
                private String mobile;
                private String section_name;
                /**
                 * Coordinates are strings, so map code must parse them, for example with
                 * Double.parseDouble. A null value makes that call throw NullPointerException, and
                 * non-numeric text makes it throw NumberFormatException.
                 */
                private String lng;
                private String lat;
                private String location;
                private String description;
                private String start_time;
                private String end_time;
                private String member_count;
                private String state;
                /**
                 * Both ints default to 0, so an unset status and a status of 0 look the same.
                 */
                private int sort;
                private int status;

                public int getUnid() {
                    return unid;
                }

                public void setUnid(int unid) {
                    this.unid = unid;
                }

                public int getUser_id() {
                    return user_id;
                }

                public void setUser_id(int user_id) {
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

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getSection_name() {
                    return section_name;
                }

                public void setSection_name(String section_name) {
                    this.section_name = section_name;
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

                public String getLocation() {
                    return location;
                }

                public void setLocation(String location) {
                    this.location = location;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getStart_time() {
                    return start_time;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public String getMember_count() {
                    return member_count;
                }

                public void setMember_count(String member_count) {
                    this.member_count = member_count;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }

            /**
             * Static nested class sharing most fields with JuDianBean (ids, name, header image,
             * mobile, section name, lng/lat, location, sort, status). It lacks description,
             * start/end times, member_count and state, and adds business, create_time and
             * update_time. The two types are unrelated, so neither can be passed where the other
             * is expected.
             */
            public static class LocationBean {

                private int unid;
                private int user_id;
                private String user_name;
                private String headerimg;
                private String mobile;
                private String section_name;
                private String business;
                /**
                 * Same string form as JuDianBean's coordinates, so the same parsing rules apply.
                 */
                private String lng;
                private String lat;
                private String location;
                private String create_time;
                private String update_time;
                private int sort;
                private int status;

                public int getUnid() {
                    return unid;
                }

                public void setUnid(int unid) {
                    this.unid = unid;
                }

                public int getUser_id() {
                    return user_id;
                }

                public void setUser_id(int user_id) {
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

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getSection_name() {
                    return section_name;
                }

                public void setSection_name(String section_name) {
                    this.section_name = section_name;
                }

                public String getBusiness() {
                    return business;
                }

                public void setBusiness(String business) {
                    this.business = business;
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

                public String getLocation() {
                    return location;
                }

                public void setLocation(String location) {
                    this.location = location;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public String getUpdate_time() {
                    return update_time;
                }

                public void setUpdate_time(String update_time) {
                    this.update_time = update_time;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }


            /**
             * Static nested class with seven String fields and no numbers, so any numeric room
             * value must be parsed by the caller.
             */
            public static class ChatRommBean {

                /**
                 * The field starts with a capital letter while its accessors are
                 * getRoomId/setRoomId, and its setter uses this. to tell the field from the
                 * same-named parameter.
                 */
                private String RoomId;
                private String backimg;
                private String headerimg;
                private String im_Identifier;
                private String notice;
                private String title;
                private String username;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getRoomId() {
                    return RoomId;
                }

                public void setRoomId(String RoomId) {
                    this.RoomId = RoomId;
                }

                public String getBackimg() {
                    return backimg;
                }

                public void setBackimg(String backimg) {
                    this.backimg = backimg;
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

                public String getNotice() {
                    return notice;
                }

                public void setNotice(String notice) {
                    this.notice = notice;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }
            }


            /**
             * Inner class of DataBean. Both of its fields are ImageHeightInfo instances, each
             * wrapping a single String, so a pixel size has to be parsed before use.
             */
            public class ImageInfo {
                private ImageHeightInfo ImageHeight;
                private ImageHeightInfo ImageWidth;

                public ImageHeightInfo getImageHeight() {
                    return ImageHeight;
                }

                /**
                 * The parameter differs from the field only in the case of its first letter, so
                 * the bare assignment targets the field without needing this.
                 */
                public void setImageHeight(ImageHeightInfo imageHeight) {
                    ImageHeight = imageHeight;
                }

                public ImageHeightInfo getImageWidth() {
                    return ImageWidth;
                }

                public void setImageWidth(ImageHeightInfo imageWidth) {
                    ImageWidth = imageWidth;
                }
            }

            /**
             * Inner class of DataBean wrapping one String value. Being non-static, each instance
             * holds a reference to the DataBean it was created in.
             */
            public class ImageHeightInfo {
                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * Same shape as ImageHeightInfo: one String value with a getter and setter.
             */
            public class ImageWidthInfo {
                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * The backing field is_select is declared further down. Java lets methods use fields
             * declared later in the class.
             */
            public String getIs_select() {
                return is_select;
            }

            public void setIs_select(String is_select) {
                this.is_select = is_select;
            }

            public String getSchool_title() {
                return school_title;
            }

            public void setSchool_title(String school_title) {
                this.school_title = school_title;
            }

            /**
             * The backing int type is declared a few lines below and defaults to 0 when not set.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Returns the stored count. It is not computed from imgs.size(), so the two can
             * disagree.
             */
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

            /**
             * Any value is accepted. A caller choosing among the content fields by this number
             * gets 0 when it was never set.
             */
            private int type;

            public int getIs_edit() {
                return is_edit;
            }

            public void setIs_edit(int is_edit) {
                this.is_edit = is_edit;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getIm_Identifier() {
                return im_Identifier;
            }

            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public String getHeaderimg() {
                return headerimg;
            }

            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }

            public String getSystem_school_title() {
                return system_school_title;
            }

            public void setSystem_school_title(String system_school_title) {
                this.system_school_title = system_school_title;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            /**
             * Returns the int flag exactly as set, defaulting to 0.
             */
            public int getIs_firend() {
                return is_firend;
            }

            public void setIs_firend(int is_firend) {
                this.is_firend = is_firend;
            }

            public String getTime() {
                return time;
            }

            public String getDate() {
                return date;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setDate(String date) {
                this.date = date;
            }

            /**
             * Three String fields serving accessors defined above (getSchool_title, getIs_select)
             * and below (getDate_time).
             */
            private String school_title;
            /**
             * A third time-like string next to date and time, each stored separately with no
             * conversion between them.
             */
            private String date_time;
            private String is_select;

            public String getDate_time() {
                return date_time;
            }

            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }

            /**
             * Four ints that all default to 0. Nothing checks star against a range, so any int,
             * including a negative one, can be stored.
             */
            private int id;
            private int status;
            private int memo_status;
            private int star;

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getMemo_status() {
                return memo_status;
            }

            public void setMemo_status(int memo_status) {
                this.memo_status = memo_status;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Entry title, separate from school_title and system_school_title, which are stored on
             * their own.
             */
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Static nested class of DataBeanX for one comment record. It holds two independent name
         * fields, user_name and username, each with its own accessor pair, so setting one leaves
         * the other unchanged.
         */
        public static class CommentBean {
            private int is_firend;
            private String mobile;
            private String nickname;//工号
            private String user_name;

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getIs_pay_member() {
                return is_pay_member;
            }

            public void setIs_pay_member(String is_pay_member) {
                this.is_pay_member = is_pay_member;
            }

            /**
             * A String, unlike the int is_pay_member of DataBeanX and GongHaiUser.
             */
            private String is_pay_member;//个人等级。是否需要显示学校标记

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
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

            /**
             * The explicit public no-arg constructor sets nothing, so every field starts at its
             * default: 0 for each int and null for each String.
             */
            public CommentBean() {
            }

            private int unid;
            private int school_id;
            private int user_id;
            private int school_comment_unid;
            private String content;
            /**
             * An int, while CommentAllBean2 stores create_time as a long. An int cannot hold
             * values above 2147483647, so moving a value from the long field into this one needs a
             * range check or a cast that may overflow.
             */
            private int create_time;
            private int status;
            private int school_user_id;
            private int is_read;
            private String username;
            private String headerimg;
            private String date_time;
            private String im_Identifier;
            /**
             * Its setter comes before the getters, but getIs_del further down returns this same
             * field.
             */
            private int is_del;

            public void setIs_del(int is_del) {
                this.is_del = is_del;
            }

            public int getUnid() {
                return unid;
            }

            public int getSchool_id() {
                return school_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public int getSchool_comment_unid() {
                return school_comment_unid;
            }

            public String getContent() {
                return content;
            }

            public int getCreate_time() {
                return create_time;
            }

            public int getStatus() {
                return status;
            }

            public int getSchool_user_id() {
                return school_user_id;
            }

            public int getIs_read() {
                return is_read;
            }

            public String getUsername() {
                return username;
            }

            public String getHeaderimg() {
                return headerimg;
            }

            public String getDate_time() {
                return date_time;
            }

            public String getIm_Identifier() {
                return im_Identifier;
            }

            public int getIs_del() {
                return is_del;
            }

            public void setUnid(int unid) {
                this.unid = unid;
            }

            public void setSchool_id(int school_id) {
                this.school_id = school_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setSchool_comment_unid(int school_comment_unid) {
                this.school_comment_unid = school_comment_unid;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSchool_user_id(int school_user_id) {
                this.school_user_id = school_user_id;
            }

            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }

            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }

            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
            }
        }

        /**
         * Inner class of DataBeanX holding the fields read through getUser_info(). is_pay_member
         * here is an int, matching DataBeanX's own field, not the String form in DataBean.
         */
        public class GongHaiUser {

            private String user_name;
            private String headerimg;
            private int is_pay_member;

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

            public int getIs_pay_member() {
                return is_pay_member;
            }

            public void setIs_pay_member(int is_pay_member) {
                this.is_pay_member = is_pay_member;
            }
        }
    }

    /**
     * Static nested class of the top-level bean, so it can be created alone. It pairs an int count
     * with a list of CommentAllBean2, and the count is stored, not derived, so it may differ from
     * the list size.
     */
    public static  class CommentAllBean {
        private int comment_count;
        /**
         * An explicit no-arg constructor that leaves comment_count at 0 and comment_new null.
         */
        public CommentAllBean() {
        }
        /**
         * Declared after the constructor. getComment_new returns this reference itself, and it
         * stays null until setComment_new is called.
         */
        private List<CommentAllBean2> comment_new;

        public void setComment_new(List<CommentAllBean2> comment_new) {
            this.comment_new = comment_new;
        }

        public List<CommentAllBean2> getComment_new() {
            return comment_new;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }
    }

    /**
     * Static nested class with the same id, content, status and read fields as CommentBean. It
     * differs in three ways: create_time is a long, it has a single username field, and it carries
     * no date_time, im_Identifier, is_del or membership fields.
     */
    public static  class CommentAllBean2 {
        private int unid;
        private int school_id;
        private int user_id;
        private int school_comment_unid;
        private String content;
        /**
         * A long, so values beyond the int range fit here even though CommentBean's create_time
         * cannot hold them.
         */
        private long create_time;
        private int status;
        private int school_user_id;
        private int is_read;

        public int getUnid() {
            return unid;
        }

        public int getSchool_id() {
            return school_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getSchool_comment_unid() {
            return school_comment_unid;
        }

        public String getContent() {
            return content;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getStatus() {
            return status;
        }

        public int getSchool_user_id() {
            return school_user_id;
        }

        public int getIs_read() {
            return is_read;
        }

        public String getUsername() {
            return username;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        /**
         * Declared after the getters that return them. Both stay null until their setters below
         * are called.
         */
        private String username;
        private String headerimg;


        public void setUnid(int unid) {
            this.unid = unid;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setSchool_comment_unid(int school_comment_unid) {
            this.school_comment_unid = school_comment_unid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSchool_user_id(int school_user_id) {
            this.school_user_id = school_user_id;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }
    }
}
