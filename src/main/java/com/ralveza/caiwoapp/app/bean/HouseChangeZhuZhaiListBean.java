/*
 * Holds one page of results in three levels: the outer object wraps a page object, the page object
 * holds paging counters and a list of entries, and each entry holds many attributes. Every method
 * is a plain getter or setter on exactly one field, so nothing is computed, validated or kept
 * consistent. A getter returns what was last set, or 0 for int and null for object fields if
 * nothing was. Lists and nested objects are kept and returned by reference, so edits made through
 * either side are shared. Two accessor pairs write the same field.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Adds one field on top of BaseBean. data stays null until setData is called, so a reader must
 * check it before asking for the page.
 */
public class HouseChangeZhuZhaiListBean extends BaseBean {

    private DataBeanX data;

    /**
     * Returns the stored reference itself, so the same DataBeanX instance is shared with whoever
     * set it.
     */
    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * One page of results: four int counters that start at 0 and a list that starts at null. The
     * counters are stored independently, so nothing keeps them consistent with each other or with
     * the list length. For example, total 45 with per_page 10 gives 5 under ceiling division, but
     * last_page returns whatever was set, even 0 or a value that disagrees.
     */
    public static class DataBeanX {

        /**
         * Each counter is an int, so it tops out at 2147483647, and negative values are accepted
         * exactly as set.
         */
        private int total;
        private int per_page;
        private int current_page;
        private int last_page;
        /**
         * Null until set. An empty list and a null list are different states, and a reader must
         * handle both.
         */
        private List<DataBean> data;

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

        /**
         * There is no bounds check against last_page: a current_page of 7 with last_page 5 is
         * stored as is. Code that decides whether more pages remain must compare the two itself.
         */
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
         * Returns the live list, not a copy, so adding or removing items through it changes this
         * page.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Keeps the caller's list object, so later changes the caller makes to that list also
         * appear here.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One entry of the page. Most values, including prices, areas, floor counts and years, are
         * Strings, so any arithmetic or numeric sorting needs parsing that handles null, empty or
         * non-numeric text. The int fields read 0 when never set, which cannot be told apart from
         * an explicit 0. Two fields are declared further down among the accessors rather than
         * here.
         */
        public static class DataBean {

            private String fy_core_key;
            private String fy_district;
            private String fy_town;
            /**
             * Like create_time, update_time and success_time, this is an int. Any value must fit
             * in an int (at most 2147483647) before it can be passed to the setter.
             */
            private int publish_time;
            /**
             * Backs two accessor pairs, so a write through either pair is what the other pair
             * reads. For example, setIs_publish(1) makes getIs_published() return 1.
             */
            private int is_published;
            private int unid;
            private int cat1;
            private int cat2;
            private String fy_no;
            private int user_id;
            private String im_Identifier;
            /**
             * Separate from fy_area_name further down. The two names differ only by an underscore
             * and have their own accessors, so setting one leaves the other unchanged, or null if
             * never set.
             */
            private String fy_areaname;
            private String fy_address;
            private String fy_floor;
            private String fy_floor_allcount;
            private String fy_img;
            private String fy_authority_year;
            private String fy_authority_xz;
            private String fy_authority_type;
            private String fy_room;
            private String fy_hall;
            private String fy_kitchen;
            private String fy_toilet;
            private String fy_balcony;
            private String fy_building_structure;
            private String fy_house_decoration;
            private String fy_toward;
            private String fy_house_type;
            private String fy_area;
            private String fy_area_use;
            private String fy_build_year;
            private String fy_use_year;
            private String fy_price;
            private String fy_user_mentality;
            private String fy_village_complete;
            private String fy_tax;
            private String fy_mortgage;
            /**
             * Single-string form. fy_labels holds a list, and the two are never synchronized, so
             * code reading labels must pick which one it relies on.
             */
            private String fy_label;
            private String fy_state;
            /**
             * Each price_per_* value has a matching *_unit field. Both are free text and set
             * independently, so a price can be present with a null unit or the other way round.
             */
            private String price_per_day;
            private String price_per_day_unit;
            private String price_per_month;
            private String price_per_month_unit;
            private String price_per_year;
            private String price_per_year_unit;
            /**
             * Stored apart from price_per_day and price_per_month above. No accessor copies
             * between the two families, so they can hold different values for the same entry.
             */
            private String fy_rent_price_per_day;
            private String fy_rent_price_per_month;
            private String select;
            private String fy_price_per;
            private String fy_architectural;
            private int is_yx;
            private int create_time;
            private int update_time;
            private int success_time;
            /**
             * Declared as Object, so it can hold any type. A reader must check the runtime type
             * before casting, because a wrong cast throws ClassCastException.
             */
            private Object geocoding;
            /**
             * Coordinates are text. Double.parseDouble throws NumberFormatException on empty or
             * non-numeric text and NullPointerException on null, so a reader must guard against
             * both.
             */
            private String lat;
            private String lng;
            private int sort;
            private String fy_loan;
            private int views;
            private int status;
            /**
             * Untyped like geocoding, so its shape is only known at runtime and must be checked
             * before any cast.
             */
            private Object more;
            private String isShow;
            private List<String> fy_labels;
            private String fy_region;
            /**
             * This type is nested inside ChanPinListBean, so changing that class changes what this
             * entry can hold. The entry also keeps its own user_name, headerimg and mobile, which
             * are never filled from or synced with user_info.
             */
            private ChanPinListBean.DataBeanX.DataBeanUser user_info;
            /**
             * The raw and _show variants (fy_price with fy_price_show, fy_price_unit with
             * fy_price_unit_show) are separate fields. Nothing derives the display form from the
             * raw one, so each must be set on its own.
             */
            private String fy_price_show;
            private String fy_price_unit_show;
            private String fy_price_unit;
            private String source_id;
            private String source_user_name;
            private String source_headerimg;
            private String user_name;
            private String headerimg;
            private String mobile;
            /**
             * An int rather than a boolean, so an unset value reads as 0.
             */
            private int is_collection;
            private String fy_area_name;
            /**
             * Separate from fy_address. Nothing here joins district, town and address into it, so
             * it holds only what was set directly.
             */
            private String fy_all_address;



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

            public String getPrice_per_month() {
                return price_per_month;
            }

            public void setPrice_per_month(String price_per_month) {
                this.price_per_month = price_per_month;
            }

            public String getPrice_per_year() {
                return price_per_year;
            }

            public void setPrice_per_year(String price_per_year) {
                this.price_per_year = price_per_year;
            }

            public String getPrice_per_day_unit() {
                return price_per_day_unit;
            }

            public void setPrice_per_day_unit(String price_per_day_unit) {
                this.price_per_day_unit = price_per_day_unit;
            }

            public String getPrice_per_month_unit() {
                return price_per_month_unit;
            }

            public void setPrice_per_month_unit(String price_per_month_unit) {
                this.price_per_month_unit = price_per_month_unit;
            }

            public String getPrice_per_year_unit() {
                return price_per_year_unit;
            }

            public void setPrice_per_year_unit(String price_per_year_unit) {
                this.price_per_year_unit = price_per_year_unit;
            }

            /**
             * Returns only fy_all_address and never falls back to fy_address when it is null.
             */
            public String getFy_all_address() {
                return fy_all_address;
            }

            public void setFy_all_address(String fy_all_address) {
                this.fy_all_address = fy_all_address;
            }

            /**
             * Returns the shared instance, which is null when no user object was set.
             */
            public ChanPinListBean.DataBeanX.DataBeanUser getUser_info() {
                return user_info;
            }

            public void setUser_info(ChanPinListBean.DataBeanX.DataBeanUser user_info) {
                this.user_info = user_info;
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

            public int getIs_published() {
                return is_published;
            }

            public void setIs_published(int is_published) {
                this.is_published = is_published;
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

            public int getIs_collection() {
                return is_collection;
            }

            public void setIs_collection(int is_collection) {
                this.is_collection = is_collection;
            }

            /**
             * Declared among the accessors rather than with the other fields. Java treats it like
             * any other field, and it defaults to null.
             */
            private String is_edit;

            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }
            public String getIsShow() {
                return isShow;
            }

            public void setFy_region(String fy_region) {
                this.fy_region = fy_region;
            }
            public String getFy_region() {
                return fy_region;
            }


            public String  getFy_rent_price_per_month() {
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
             * Stores the list reference, so edits the caller makes afterwards show up through
             * getFy_labels.
             */
            public void setFy_labels(List<String> fy_labels) {
                this.fy_labels = fy_labels;
            }

            public List<String> getFy_labels() {
                return fy_labels;
            }

            public void setFy_state(String fy_state) {
            this.fy_state = fy_state;
             }
            public String getFy_state() {
                return fy_state;
            }

            public void setFy_price_per(String fy_price_per) {
            this.fy_price_per = fy_price_per;
            }

            public String getFy_price_per() {
                return fy_price_per;
            }

            public void setFy_architectural(String fy_architectural) {
            this.fy_architectural = fy_architectural;
            }
            public  String getFy_architectural() {
                return fy_architectural;
            }

            public void setSelect(String select) {
            this.select = select;
            }
            public  String getSelect() {
                return select;
            }

            /**
             * This is a String, unlike int flags such as is_collection, so comparisons must use
             * equals rather than ==.
             */
            public String getIs_edit() {
                return is_edit;
            }

            public void setIs_edit(String is_edit) {
                this.is_edit = is_edit;
            }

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

            public String getFy_floor_allcount() {
                return fy_floor_allcount;
            }

            public void setFy_floor_allcount(String fy_floor_allcount) {
                this.fy_floor_allcount = fy_floor_allcount;
            }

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

            /**
             * Returns the raw text. Converting it, for example with new BigDecimal(value), throws
             * NumberFormatException on empty or malformed text and NullPointerException on null.
             */
            public String getFy_price() {
                return fy_price;
            }

            public void setFy_price(String fy_price) {
                this.fy_price = fy_price;
            }

            public String getFy_zhoubian() {
                return fy_zhoubian;
            }

            public void setFy_zhoubian(String fy_zhoubian) {
                this.fy_zhoubian = fy_zhoubian;
            }

            /**
             * Declared after its accessors. Declaration order does not matter for instance fields
             * used in methods, and the field is null until set.
             */
            private String fy_zhoubian;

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
             * create_time, update_time and success_time are independent ints with no ordering
             * enforced. update_time may be smaller than create_time, or 0 when unset.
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

            /**
             * Hands back the stored Object untouched; see the geocoding field for the casting
             * caveat.
             */
            public Object getGeocoding() {
                return geocoding;
            }

            public void setGeocoding(Object geocoding) {
                this.geocoding = geocoding;
            }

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

            // Same field as getIs_published / setIs_published
            public int getIs_publish() {
                return is_published;
            }

            public void setIs_publish(int is_published) {
                this.is_published = is_published;
            }

            public int getPublish_time() {
                return publish_time;
            }

            public void setPublish_time(int publish_time) {
                this.publish_time = publish_time;
            }

            /**
             * The setter replaces the count outright; nothing here increments it.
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

            public Object getMore() {
                return more;
            }

            public void setMore(Object more) {
                this.more = more;
            }

            /**
             * Reads fy_area_name, not fy_areaname. The two are unrelated fields.
             */
            public String getFy_area_name() {
                return fy_area_name;
            }

            public void setFy_area_name(String fy_area_name) {
                this.fy_area_name = fy_area_name;
            }
        }
    }
}
