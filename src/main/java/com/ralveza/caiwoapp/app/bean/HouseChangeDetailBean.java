/*
 * Holds a nested tree of mutable values whose fields are named for a property's prices, area,
 * rooms, floors, address and map coordinates. The outer wrapper keeps one DataBean. DataBean keeps
 * flat String and int fields, lists of key/value pairs and photo strings, a SourceDataBean with a
 * second, larger attribute set, and a ZhoubianBean of titled groups of named, located entries.
 * Every method only stores or returns one field, with no checks, parsing or copying, so no field
 * is ever derived from another. Callers reach nested values through chains of getters, and any
 * level that was never set yields null there.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Wrapper around a single DataBean; the only field it declares itself is data, and anything else
 * it carries comes from BaseBean.
 */
public class HouseChangeDetailBean extends BaseBean {

    /**
     * Null until setData is called; getData hands back this same instance, so edits made through
     * the returned object change what this wrapper holds.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat listing fields plus references to nested lists and objects. Several names here also
     * exist in SourceDataBean (fy_price, fy_price_unit, fy_district, fy_town, fy_label,
     * fy_areaname, fy_all_address, lat, lng, im_Identifier). Each class keeps its own copy and
     * nothing copies one into the other, so code that writes one must write the other itself if
     * both are read.
     */
    public static class DataBean {
        /**
         * fy_area_name and fy_areaname below are two separate fields with separate accessors;
         * setting one leaves the other null.
         */
        private String fy_area_name;
        private String fy_all_address;
        private String fy_price_unit;
        private String fy_areaname;
        private String fy_district;// 区县
        private String fy_town;// 商圈
        /**
         * The two rent fields are plain Strings stored apart from the price_per_* fields; no
         * method links them, so a change to fy_rent_price_per_month does not alter
         * price_per_month.
         */
        private String fy_rent_price_per_month;
        private String fy_rent_price_per_day;
        /**
         * fy_price and fy_price_show are independent; the shown value is not computed from
         * fy_price.
         */
        private String fy_price;
        private String fy_price_unit_show;// 价格单位
        private String fy_price_show;// 总价
        private String fy_hx;
        private String fy_label;// 标签
        /**
         * Each amount from here to price_per_day_unit is paired with a separate unit String.
         * Setting price_per_month to "3000" leaves price_per_month_unit as it was (null if never
         * set), so both halves must be set before the pair is shown together.
         */
        private String price_per_year;
        private String price_per_year_unit;
        private String price_per_month;
        private String price_per_month_unit;
        private String price_per_day;
        private String price_per_day_unit;
        /**
         * An unset int reads as 0, so is_yx, is_collection and is_published cannot tell an absent
         * value from an explicit 0.
         */
        private int is_yx;
        /**
         * Coordinates are held as text here, while LocationBean holds them as double; comparing or
         * plotting them together needs a parse such as Double.parseDouble, which throws on null or
         * non-numeric text.
         */
        private String lat;
        private String lng;
        private int is_collection;
        private int is_published;
        private String im_Identifier;
        /**
         * Shared by two accessor pairs, getUsername/setUsername and getUser_name/setUser_name, so
         * whichever setter ran last decides what both getters return.
         */
        private String username;
        /**
         * Unlike the int flags above, is_edit is a String; a caller testing it must compare text,
         * and an unset value is null rather than 0.
         */
        private String is_edit;
        /**
         * buy_sum and buy_per each carry their own unit String, set and read independently,
         * following the same split as the price_per_* pairs.
         */
        private String buy_sum;
        private String buy_sum_unit;
        private String buy_per;
        private String buy_per_unit;
        private String house_area_other;
        private String fy_mj_other;
        private String share_title;
        private String map_img;
        private String source_id;
        private String source_user_name;
        private String source_headerimg;

        /**
         * area_desc, info and photos stay null until set; nothing here replaces null with an empty
         * list, so callers must check before iterating.
         */
        private List<AreaDescBean> area_desc;

        private List<InfoBean> info;

        private List<String> photos;

        /**
         * source_data and zhoubian are null until their setters run, so a chained call such as
         * getSource_data().getFy_room() throws NullPointerException when the parent is absent.
         */
        private SourceDataBean source_data;// 属性详情

        private ZhoubianBean zhoubian;

        /**
         * Accessors below are not in field order; each just reads or writes the single field its
         * name matches, with no validation.
         */
        public String getMap_img() {
            return map_img;
        }

        public void setMap_img(String map_img) {
            this.map_img = map_img;
        }

        public String getBuy_sum() {
            return buy_sum;
        }

        public void setBuy_sum(String buy_sum) {
            this.buy_sum = buy_sum;
        }

        public String getBuy_sum_unit() {
            return buy_sum_unit;
        }

        public void setBuy_sum_unit(String buy_sum_unit) {
            this.buy_sum_unit = buy_sum_unit;
        }

        public String getBuy_per() {
            return buy_per;
        }

        public void setBuy_per(String buy_per) {
            this.buy_per = buy_per;
        }

        public String getBuy_per_unit() {
            return buy_per_unit;
        }

        public void setBuy_per_unit(String buy_per_unit) {
            this.buy_per_unit = buy_per_unit;
        }

        public String getHouse_area_other() {
            return house_area_other;
        }

        public void setHouse_area_other(String house_area_other) {
            this.house_area_other = house_area_other;
        }

        public String getFy_mj_other() {
            return fy_mj_other;
        }

        public void setFy_mj_other(String fy_mj_other) {
            this.fy_mj_other = fy_mj_other;
        }

        /**
         * share_desc is declared further down; Java lets methods use an instance field regardless
         * of where it is declared in the class body.
         */
        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        /**
         * Returns 0 both when the value was never set and when 0 was stored.
         */
        public int getIs_yx() {
            return is_yx;
        }

        public void setIs_yx(int is_yx) {
            this.is_yx = is_yx;
        }

        public String getPrice_per_day() {
            return price_per_day;
        }

        public void setPrice_per_day(String price_per_day) {
            this.price_per_day = price_per_day;
        }

        public String getPrice_per_day_unit() {
            return price_per_day_unit;
        }

        public void setPrice_per_day_unit(String price_per_day_unit) {
            this.price_per_day_unit = price_per_day_unit;
        }

        public String getPrice_per_month() {
            return price_per_month;
        }

        public void setPrice_per_month(String price_per_month) {
            this.price_per_month = price_per_month;
        }

        public String getPrice_per_month_unit() {
            return price_per_month_unit;
        }

        public void setPrice_per_month_unit(String price_per_month_unit) {
            this.price_per_month_unit = price_per_month_unit;
        }

        public String getPrice_per_year() {
            return price_per_year;
        }

        public void setPrice_per_year(String price_per_year) {
            this.price_per_year = price_per_year;
        }

        public String getPrice_per_year_unit() {
            return price_per_year_unit;
        }

        public void setPrice_per_year_unit(String price_per_year_unit) {
            this.price_per_year_unit = price_per_year_unit;
        }

        public String getFy_price_show() {
            return fy_price_show;
        }

        public void setFy_price_show(String fy_price_show) {
            this.fy_price_show = fy_price_show;
        }

        public String getFy_price_unit_show() {
            return fy_price_unit_show;
        }

        public void setFy_price_unit_show(String fy_price_unit_show) {
            this.fy_price_unit_show = fy_price_unit_show;
        }

        public String getFy_all_address() {
            return fy_all_address;
        }

        public void setFy_all_address(String fy_all_address) {
            this.fy_all_address = fy_all_address;
        }

        public String getFy_price_unit() {
            return fy_price_unit;
        }

        public void setFy_price_unit(String fy_price_unit) {
            this.fy_price_unit = fy_price_unit;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getSource_user_name() {
            return source_user_name;
        }

        public void setSource_user_name(String source_user_name) {
            this.source_user_name = source_user_name;
        }

        public String getSource_headerimg() {
            return source_headerimg;
        }

        public void setSource_headerimg(String source_headerimg) {
            this.source_headerimg = source_headerimg;
        }

        public int getIs_published() {
            return is_published;
        }

        public void setIs_published(int is_published) {
            this.is_published = is_published;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        /**
         * Writes the same username field that setUser_name writes.
         */
        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * share_url, like share_desc, is declared after these accessors.
         */
        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        /**
         * share_desc and share_url follow the other String fields' rules: null until set, no check
         * on content.
         */
        private String share_desc;
        private String share_url;

        public String getUsername() {
            return username;
        }

        /**
         * Stores only this DataBean's im_Identifier; SourceDataBean has its own field of the same
         * name that this does not touch.
         */
        public void setIm_Identifier(String im_Identifier) {
            this.im_Identifier = im_Identifier;
        }

        // Alias of setUsername, shares the same field
        public void setUser_name(String username) {
            // Replaces whatever setUsername stored: setUsername("a") then setUser_name("b") leaves
            // both getUsername and getUser_name returning "b".
            this.username = username;
        }

        public String getIm_Identifier() {
            return im_Identifier;
        }

        // Alias of getUsername, shares the same field
        public String getUser_name() {
            return username;
        }

        /**
         * Rent getters return the raw text stored, with no unit attached; the per-day value is not
         * computed from the per-month one.
         */
        public String getFy_rent_price_per_month() {
            return fy_rent_price_per_month;
        }

        public String getFy_rent_price_per_day() {
            return fy_rent_price_per_day;
        }

        public void setFy_rent_price_per_month(String fy_rent_price_per_month) {
            this.fy_rent_price_per_month = fy_rent_price_per_month;
        }

        public void setFy_rent_price_per_day(String fy_rent_price_per_day) {
            this.fy_rent_price_per_day = fy_rent_price_per_day;
        }

        /**
         * is_edit takes any String, including null; nothing restricts it to a fixed set of values.
         */
        public void setIs_edit(String is_edit) {
            this.is_edit = is_edit;
        }

        public String getIs_edit() {
            return is_edit;
        }

        /**
         * Writes fy_area_name only; getFy_areaname reads a different field.
         */
        public void setFy_area_name(String fy_area_name) {
            this.fy_area_name = fy_area_name;
        }

        public String getFy_area_name() {
            return fy_area_name;
        }

        /**
         * Reads fy_areaname, which setFy_area_name never writes.
         */
        public String getFy_areaname() {
            return fy_areaname;
        }

        public void setFy_areaname(String fy_areaname) {
            this.fy_areaname = fy_areaname;
        }

        public String getFy_label() {
            return fy_label;
        }

        public void setFy_label(String fy_label) {
            this.fy_label = fy_label;
        }

        /**
         * Returns DataBean's district text only; SourceDataBean.getFy_district may hold a
         * different value.
         */
        public String getFy_district() {
            return fy_district;
        }

        public void setFy_district(String fy_district) {
            this.fy_district = fy_district;
        }

        public String getFy_town() {
            return fy_town;
        }

        public void setFy_town(String fy_town) {
            this.fy_town = fy_town;
        }

        /**
         * Returns the stored text as is; callers doing arithmetic must parse it and handle null or
         * a blank value.
         */
        public String getFy_price() {
            return fy_price;
        }

        public void setFy_price(String fy_price) {
            this.fy_price = fy_price;
        }

        public String getFy_hx() {
            return fy_hx;
        }

        public void setFy_hx(String fy_hx) {
            this.fy_hx = fy_hx;
        }

        /**
         * getLat and getLng return text; an empty or null value is passed through unchanged.
         */
        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        /**
         * Returns the stored ZhoubianBean or null; no empty object is created on demand.
         */
        public ZhoubianBean getZhoubian() {
            return zhoubian;
        }

        public void setZhoubian(ZhoubianBean zhoubian) {
            this.zhoubian = zhoubian;
        }

        public SourceDataBean getSource_data() {
            return source_data;
        }

        public void setSource_data(SourceDataBean source_data) {
            this.source_data = source_data;
        }

        /**
         * Returns the list reference itself, so adding or removing photos through it changes this
         * bean's list.
         */
        public List<String> getPhotos() {
            return photos;
        }

        /**
         * Keeps the caller's list rather than a copy; later changes the caller makes to that list
         * show up through getPhotos. Duplicates and null entries are kept as given.
         */
        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        /**
         * info and area_desc hold key/value entries in list order; nothing enforces unique keys,
         * so two entries with the same key both remain.
         */
        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public List<AreaDescBean> getArea_desc() {
            return area_desc;
        }

        public void setArea_desc(List<AreaDescBean> area_desc) {
            this.area_desc = area_desc;
        }

        /**
         * Second attribute set for the same record, with fields named for rooms, floors, areas,
         * years, tax, mortgage, ids, timestamps and counters. Most values are Strings; ids,
         * categories, times, sort, views and status are ints and read as 0 when unset. Fields are
         * declared in several places through the class, not only at the top.
         */
        public static class SourceDataBean {

            /**
             * fy_address and the later fy_all_address are separate fields; neither is built from
             * the other.
             */
            private String fy_address;
            /**
             * Independent of DataBean.fy_price; the two may differ if only one is set.
             */
            private String fy_price;
            private String fy_floor;
            private String fy_architectural;
            private String fy_floor_allcount;
            private String fy_img;
            private String fy_authority_year;
            private String fy_authority_xz;
            private String fy_authority_type;
            /**
             * fy_room through fy_balcony are Strings, so totals need parsing first: "3" and "2"
             * joined with + give "32", not 5.
             */
            private String fy_room;
            private String fy_hall;
            private String fy_kitchen;
            private String fy_toilet;
            private String fy_balcony;
            private String fy_building_structure;
            private String fy_house_decoration;
            private String fy_house_floor;
            private String fy_toward;
            private String fy_house_type;
            /**
             * fy_area and fy_area_use are separate texts with no relation enforced between them.
             */
            private String fy_area;
            private String fy_area_use;
            /**
             * Years are held as text, so comparing them as numbers needs a parse; compared as
             * text, "999" sorts after "2010" although it is smaller.
             */
            private String fy_build_year;
            private String fy_use_year;
            private String fy_loan;
            /**
             * District and town reuse DataBean's field names but are separate values.
             */
            private String fy_district;
            private String fy_town;

            private String fy_user_mentality;// 客户心理
            private String fy_village_complete;// 小区状态
            private String fy_tax;// 税费
            private String fy_mortgage;// 抵押

            private String fy_core_key;
            private String fy_label;
            private String fy_zhoubian;

            private String fy_no;// 房源编号
            private String fy_state;
            private String fy_price_unit;// 租金单位
            private String fy_payment_action;// 押付方式

            private String fy_is_fg;// 是否分割

            /**
             * geocoding is stored apart from lat and lng; nothing here converts between them.
             */
            private String geocoding;

            private String lng;
            private String lat;

            private String fy_areaname;
            private String fy_start_date;
            private String fy_free_date;// 空置时间
            private String fy_wide;// 宽
            private String fy_height;// 高
            private String fy_depth;// 深
            private String fy_peitao;// 装修情况
            private String fy_target;// 适合人群


            /**
             * cat1 and cat2 are ints read as 0 when never set.
             */
            private int cat1;
            private int cat2;
            /**
             * user_id is an int and user_name a String; they are stored independently and nothing
             * checks that they belong together.
             */
            private int user_id;
            private String user_name;
            private String im_Identifier;
            /**
             * Times are ints, so no value above 2147483647 can be held; unset times read as 0.
             */
            private int create_time;
            private int update_time;
            private int success_time;
            /**
             * sort, views and status are ints with no range check; a negative or zero value is
             * stored as given.
             */
            private int sort;
            private int views;
            private int status;
            private int publish_time;
            /**
             * more is free text with no structure imposed here.
             */
            private String more;

            // 用户属性、房源属性
            private String fy_region;// 供暖
            private String fy_is_property;// 产权
            private String fy_property;// 房屋性质

            /**
             * Writes fy_all_address, which is declared below with fy_all_rent; declaration order
             * has no effect on access.
             */
            public void setFy_all_address(String fy_all_address) {
                this.fy_all_address = fy_all_address;
            }

            public String getFy_all_address() {
                return fy_all_address;
            }

            /**
             * Here user_name is its own field, unlike DataBean where setUser_name writes username;
             * setting one class's name does not change the other's.
             */
            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUser_name() {
                return user_name;
            }

            /**
             * fy_all_rent is independent of fy_price in this class.
             */
            public void setFy_all_rent(String fy_all_rent) {
                this.fy_all_rent = fy_all_rent;
            }

            public String getFy_all_rent() {
                return fy_all_rent;
            }

            private String fy_all_rent;// 出面总价
            private String fy_all_address;// 小区

            /**
             * The date and size getters below return raw text; fy_wide, fy_height and fy_depth are
             * not combined into any derived value.
             */
            public String getFy_start_date() {
                return fy_start_date;
            }

            public String getFy_free_date() {
                return fy_free_date;
            }

            public String getFy_wide() {
                return fy_wide;
            }

            public String getFy_height() {
                return fy_height;
            }

            public String getFy_depth() {
                return fy_depth;
            }

            public String getFy_peitao() {
                return fy_peitao;
            }

            public String getFy_target() {
                return fy_target;
            }

            public void setFy_start_date(String fy_start_date) {
                this.fy_start_date = fy_start_date;
            }

            public void setFy_free_date(String fy_free_date) {
                this.fy_free_date = fy_free_date;
            }

            public void setFy_wide(String fy_wide) {
                this.fy_wide = fy_wide;
            }

            public void setFy_height(String fy_height) {
                this.fy_height = fy_height;
            }

            public void setFy_depth(String fy_depth) {
                this.fy_depth = fy_depth;
            }

            public void setFy_peitao(String fy_peitao) {
                this.fy_peitao = fy_peitao;
            }

            public void setFy_target(String fy_target) {
                this.fy_target = fy_target;
            }

            /**
             * Returns this class's own fy_price_unit, separate from DataBean.getFy_price_unit.
             */
            public String getFy_price_unit() {
                return fy_price_unit;
            }

            public String getFy_is_property() {
                return fy_is_property;
            }

            public String getFy_property() {
                return fy_property;
            }

            public String getFy_state() {
                return fy_state;
            }

            public String getFy_region() {
                return fy_region;
            }

            public String getFy_is_fg() {
                return fy_is_fg;
            }

            /**
             * Reads fy_office_grade, declared a few lines down.
             */
            public String getFy_office_grade() {
                return fy_office_grade;
            }

            public String getFy_payment_action() {
                return fy_payment_action;
            }

            public void setFy_is_fg(String fy_is_fg) {
                this.fy_is_fg = fy_is_fg;
            }

            public void setFy_office_grade(String fy_office_grade) {
                this.fy_office_grade = fy_office_grade;
            }

            public void setFy_payment_action(String fy_payment_action) {
                this.fy_payment_action = fy_payment_action;
            }

            private String fy_office_grade;// 楼盘档次?

            public void setFy_state(String fy_state) {
                this.fy_state = fy_state;
            }

            public void setFy_region(String fy_region) {
                this.fy_region = fy_region;
            }

            public void setFy_price_unit(String fy_price_unit) {
                this.fy_price_unit = fy_price_unit;
            }

            public void setFy_is_property(String fy_is_property) {
                this.fy_is_property = fy_is_property;
            }

            public void setFy_property(String fy_property) {
                this.fy_property = fy_property;
            }

            /**
             * Reads unid, declared after cat2's accessors; it is an int, so an unset value reads
             * as 0.
             */
            public int getUnid() {
                return unid;
            }

            public void setUnid(int unid) {
                this.unid = unid;
            }

            public int getCat1() {
                return cat1;
            }

            public void setCat1(int cat1) {
                this.cat1 = cat1;
            }

            public int getCat2() {
                return cat2;
            }

            public void setCat2(int cat2) {
                this.cat2 = cat2;
            }

            private int unid;

            public String getFy_no() {
                return fy_no;
            }

            public void setFy_no(String fy_no) {
                this.fy_no = fy_no;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            /**
             * SourceDataBean's own im_Identifier, kept apart from DataBean's.
             */
            public String getIm_Identifier() {
                return im_Identifier;
            }

            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
            }

            public String getFy_areaname() {
                return fy_areaname;
            }

            public void setFy_areaname(String fy_areaname) {
                this.fy_areaname = fy_areaname;
            }

            public String getFy_address() {
                return fy_address;
            }

            public void setFy_address(String fy_address) {
                this.fy_address = fy_address;
            }

            public String getFy_floor() {
                return fy_floor;
            }

            public void setFy_floor(String fy_floor) {
                this.fy_floor = fy_floor;
            }

            public String getFy_architectural() {
                return fy_architectural;
            }

            public void setFy_architectural(String fy_architectural) {
                this.fy_architectural = fy_architectural;
            }

            public String getFy_floor_allcount() {
                return fy_floor_allcount;
            }

            public void setFy_floor_allcount(String fy_floor_allcount) {
                this.fy_floor_allcount = fy_floor_allcount;
            }

            /**
             * fy_img is a single String, separate from DataBean's photos list; neither is filled
             * from the other.
             */
            public String getFy_img() {
                return fy_img;
            }

            public void setFy_img(String fy_img) {
                this.fy_img = fy_img;
            }

            public String getFy_authority_year() {
                return fy_authority_year;
            }

            public void setFy_authority_year(String fy_authority_year) {
                this.fy_authority_year = fy_authority_year;
            }

            public String getFy_authority_xz() {
                return fy_authority_xz;
            }

            public void setFy_authority_xz(String fy_authority_xz) {
                this.fy_authority_xz = fy_authority_xz;
            }

            public String getFy_authority_type() {
                return fy_authority_type;
            }

            public void setFy_authority_type(String fy_authority_type) {
                this.fy_authority_type = fy_authority_type;
            }

            public String getFy_room() {
                return fy_room;
            }

            public void setFy_room(String fy_room) {
                this.fy_room = fy_room;
            }

            public String getFy_hall() {
                return fy_hall;
            }

            public void setFy_hall(String fy_hall) {
                this.fy_hall = fy_hall;
            }

            public String getFy_kitchen() {
                return fy_kitchen;
            }

            public void setFy_kitchen(String fy_kitchen) {
                this.fy_kitchen = fy_kitchen;
            }

            public String getFy_toilet() {
                return fy_toilet;
            }

            public void setFy_toilet(String fy_toilet) {
                this.fy_toilet = fy_toilet;
            }

            public String getFy_balcony() {
                return fy_balcony;
            }

            public void setFy_balcony(String fy_balcony) {
                this.fy_balcony = fy_balcony;
            }

            public String getFy_building_structure() {
                return fy_building_structure;
            }

            public void setFy_building_structure(String fy_building_structure) {
                this.fy_building_structure = fy_building_structure;
            }

            public String getFy_house_decoration() {
                return fy_house_decoration;
            }

            public void setFy_house_decoration(String fy_house_decoration) {
                this.fy_house_decoration = fy_house_decoration;
            }

            public String getFy_house_floor() {
                return fy_house_floor;
            }

            public void setFy_house_floor(String fy_house_floor) {
                this.fy_house_floor = fy_house_floor;
            }

            public String getFy_toward() {
                return fy_toward;
            }

            public void setFy_toward(String fy_toward) {
                this.fy_toward = fy_toward;
            }

            public String getFy_house_type() {
                return fy_house_type;
            }

            public void setFy_house_type(String fy_house_type) {
                this.fy_house_type = fy_house_type;
            }

            public String getFy_area() {
                return fy_area;
            }

            public void setFy_area(String fy_area) {
                this.fy_area = fy_area;
            }

            public String getFy_area_use() {
                return fy_area_use;
            }

            public void setFy_area_use(String fy_area_use) {
                this.fy_area_use = fy_area_use;
            }

            public String getFy_build_year() {
                return fy_build_year;
            }

            public void setFy_build_year(String fy_build_year) {
                this.fy_build_year = fy_build_year;
            }

            public String getFy_use_year() {
                return fy_use_year;
            }

            public void setFy_use_year(String fy_use_year) {
                this.fy_use_year = fy_use_year;
            }

            public String getFy_price() {
                return fy_price;
            }

            public void setFy_price(String fy_price) {
                this.fy_price = fy_price;
            }

            /**
             * A String, unrelated in type to DataBean's ZhoubianBean zhoubian object; nothing
             * converts one to the other.
             */
            public String getFy_zhoubian() {
                return fy_zhoubian;
            }

            public void setFy_zhoubian(String fy_zhoubian) {
                this.fy_zhoubian = fy_zhoubian;
            }

            public String getFy_core_key() {
                return fy_core_key;
            }

            public void setFy_core_key(String fy_core_key) {
                this.fy_core_key = fy_core_key;
            }

            public String getFy_user_mentality() {
                return fy_user_mentality;
            }

            public void setFy_user_mentality(String fy_user_mentality) {
                this.fy_user_mentality = fy_user_mentality;
            }

            public String getFy_village_complete() {
                return fy_village_complete;
            }

            public void setFy_village_complete(String fy_village_complete) {
                this.fy_village_complete = fy_village_complete;
            }

            public String getFy_tax() {
                return fy_tax;
            }

            public void setFy_tax(String fy_tax) {
                this.fy_tax = fy_tax;
            }

            public String getFy_mortgage() {
                return fy_mortgage;
            }

            public void setFy_mortgage(String fy_mortgage) {
                this.fy_mortgage = fy_mortgage;
            }

            public String getFy_label() {
                return fy_label;
            }

            public void setFy_label(String fy_label) {
                this.fy_label = fy_label;
            }

            /**
             * Returns the int as stored; no conversion to a date happens here.
             */
            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public int getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(int update_time) {
                this.update_time = update_time;
            }

            public int getSuccess_time() {
                return success_time;
            }

            public void setSuccess_time(int success_time) {
                this.success_time = success_time;
            }

            public String getGeocoding() {
                return geocoding;
            }

            public void setGeocoding(String geocoding) {
                this.geocoding = geocoding;
            }

            /**
             * getLat and getLng here read this class's fields, not DataBean's.
             */
            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getFy_loan() {
                return fy_loan;
            }

            public void setFy_loan(String fy_loan) {
                this.fy_loan = fy_loan;
            }

            public String getFy_district() {
                return fy_district;
            }

            public void setFy_district(String fy_district) {
                this.fy_district = fy_district;
            }

            public String getFy_town() {
                return fy_town;
            }

            public void setFy_town(String fy_town) {
                this.fy_town = fy_town;
            }

            /**
             * is_publish, declared below, is a separate int from DataBean.is_published; setting
             * one leaves the other unchanged.
             */
            public int getIs_publish() {
                return is_publish;
            }

            public void setIs_publish(int is_publish) {
                this.is_publish = is_publish;
            }

            public int getPublish_time() {
                return publish_time;
            }

            public void setPublish_time(int publish_time) {
                this.publish_time = publish_time;
            }

            private int is_publish;

            /**
             * views holds whatever int was last set; setViews replaces it rather than adding to
             * it.
             */
            public int getViews() {
                return views;
            }

            public void setViews(int views) {
                this.views = views;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }


            /**
             * Returns more as stored, or null when never set.
             */
            public String getMore() {
                return more;
            }

            public void setMore(String more) {
                this.more = more;
            }

        }

        /**
         * Two parallel parts: show, a list of titled groups each holding located entries, and
         * tongji, a list of plain strings. Nothing links an index in one list to an index in the
         * other.
         */
        public static class ZhoubianBean {
            private List<ShowBean> show;
            /**
             * tongji holds plain strings with no key; its length need not match show's.
             */
            private List<String> tongji;

            public List<String> getTongji() {
                return tongji;
            }

            public void setTongji(List<String> tongji) {
                this.tongji = tongji;
            }

            /**
             * Returns the live list or null; order is whatever the setter received.
             */
            public List<ShowBean> getShow() {
                return show;
            }

            public void setShow(List<ShowBean> show) {
                this.show = show;
            }

            /**
             * One group with a tab text, a title text and its entries; tab and title are
             * independent Strings.
             */
            public static class ShowBean {

                private String tab;
                private String title;
                /**
                 * content may be null or empty; callers iterating it must allow both.
                 */
                private List<ContentBean> content;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTab() {
                    return tab;
                }

                public void setTab(String tab) {
                    this.tab = tab;
                }

                public List<ContentBean> getContent() {
                    return content;
                }

                public void setContent(List<ContentBean> content) {
                    this.content = content;
                }

                /**
                 * One entry: name, address and an optional location object.
                 */
                public static class ContentBean {

                    private String name;
                    private String address;
                    /**
                     * Null until setLocation runs, so getLocation().getLat() throws
                     * NullPointerException when no location was set.
                     */
                    private LocationBean location;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }

                    public LocationBean getLocation() {
                        return location;
                    }

                    public void setLocation(LocationBean location) {
                        this.location = location;
                    }

                    /**
                     * Coordinates as doubles; unlike the String lat and lng elsewhere, an unset
                     * value reads as 0.0, which cannot be told apart from a stored 0.0.
                     */
                    public static class LocationBean {

                        private double lat;
                        private double lng;

                        public double getLat() {
                            return lat;
                        }

                        public void setLat(double lat) {
                            this.lat = lat;
                        }

                        public double getLng() {
                            return lng;
                        }

                        public void setLng(double lng) {
                            this.lng = lng;
                        }
                    }
                }
            }
        }

        /**
         * A key/value pair of Strings, same shape as InfoBean but a different type, so a
         * List<AreaDescBean> cannot hold InfoBean items or be passed where a List<InfoBean> is
         * expected.
         */
        public static class AreaDescBean {

            /**
             * Either string may be null or empty; no check is made on set.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Used for DataBean.info; entries keep list order and may repeat a key.
         */
        public static class InfoBean {

            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
