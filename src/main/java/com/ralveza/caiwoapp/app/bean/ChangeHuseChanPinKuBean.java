/*
 * Holds a response whose payload is a list of records plus one int setting, nested three levels
 * deep. The outer class carries a DataBean, the DataBean carries is_allow_public and a List of
 * PublicListBean, and each PublicListBean is a flat record of seventy-six fields with a getter and
 * setter apiece. No method computes anything: each getter returns the stored value and each setter
 * overwrites it. A reader therefore walks getData(), then getPublic_list(), then the per-record
 * getters. Every level can be null until its setter runs, so callers must check data and
 * public_list before iterating.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Adds only the data field to whatever BaseBean declares, so any status or message handling comes
 * from the parent, not from here.
 */
public class ChangeHuseChanPinKuBean extends BaseBean {


    /**
     * Null until setData is called; getData hands back the same DataBean reference, so edits made
     * through it change this object's payload as well.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created and filled without an enclosing
     * ChangeHuseChanPinKuBean instance, for example in a test or when building a payload by hand.
     */
    public static class DataBean {

        /**
         * Primitive int, so an absent value reads as 0 rather than null; callers cannot tell a
         * value that was never set from an explicit 0.
         */
        private int is_allow_public;
        /**
         * Neither guarded nor copied. It is null until set and may be empty, and getPublic_list
         * returns the live list, so adding or removing entries through it alters this DataBean.
         * Duplicate records are kept as given.
         */
        private List<PublicListBean> public_list;

        /**
         * Returns the raw int; no mapping to a boolean is made here.
         */
        public int getIs_allow_public() {
            return is_allow_public;
        }

        public void setIs_allow_public(int is_allow_public) {
            this.is_allow_public = is_allow_public;
        }

        public List<PublicListBean> getPublic_list() {
            return public_list;
        }

        /**
         * Stores the caller's list reference directly, so later changes the caller makes to that
         * list show up here too.
         */
        public void setPublic_list(List<PublicListBean> public_list) {
            this.public_list = public_list;
        }

        /**
         * One record per list entry. Fields are not linked to one another, so setting a price,
         * area or coordinate never updates any other field of the record.
         */
        public static class PublicListBean {

            /**
             * These fourteen int fields default to 0 when unset, so 0 is indistinguishable from a
             * missing value. is_publish and is_published are separate fields with separate
             * accessors; writing one leaves the other untouched.
             */
            private int unid, cat1, cat2, user_id, create_time, status, update_time, success_time, sort, is_collection, is_published, is_publish, publish_time, views;
            /**
             * Every other field, including ones that look numeric such as fy_price, fy_area, lat
             * and lng, is held as text and defaults to null. A caller needing arithmetic must
             * parse these itself and handle null, blank or non-numeric strings, since nothing here
             * validates them.
             */
            private String fy_no, fy_img, im_Identifier, fy_all_address, more, source_id, fy_core_key, fy_areaname, fy_address, fy_region, fy_floor, fy_architectural, fy_floor_allcount,
                    fy_authority_year, fy_authority_xz, fy_authority_type, fy_room, fy_hall, fy_kitchen, fy_toilet, fy_balcony, fy_building_structure, fy_house_decoration, fy_house_floor, fy_toward, fy_house_type, fy_area, fy_area_use, fy_build_year, fy_use_year, fy_price,
                    fy_price_unit, fy_price_perm, fy_price_rent_per_month, fy_price_rent_per_day, fy_is_property, fy_property, fy_property_unit, fy_payment_action, fy_all_rent, fy_is_fg, fy_office_grade, fy_state, fy_start_date, fy_free_date,
                    fy_wide, fy_height, fy_depth, fy_peitao, fy_target, fy_zhoubian, fy_user_mentality, fy_village_complete, fy_tax, fy_mortgage, fy_label, geocoding, lat, lng, fy_loan, fy_district, fy_town;

            /**
             * Accessor names follow the field names exactly, underscores and capitals included. A
             * renamed field should have its getter and setter renamed to match, so that bean-style
             * property names stay aligned.
             */
            public int getUnid() {
                return unid;
            }

            public void setUnid(int unid) {
                this.unid = unid;
            }

            /**
             * cat1 and cat2 are independent ints; nothing here ties a cat2 value to a particular
             * cat1.
             */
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

            public String getFy_region() {
                return fy_region;
            }

            public void setFy_region(String fy_region) {
                this.fy_region = fy_region;
            }

            /**
             * fy_floor, fy_floor_allcount and fy_house_floor are three separate strings, and none
             * is derived from the others.
             */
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

            /**
             * fy_room, fy_hall, fy_kitchen, fy_toilet and fy_balcony are strings, not counts, so
             * code that compares or sums them must convert first. For example, Integer.parseInt on
             * "3" gives 3 but throws on null.
             */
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

            /**
             * fy_area and fy_area_use are separate strings; no ratio or difference between them is
             * computed.
             */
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
             * fy_price and the price fields that follow are separate strings, so no per-unit
             * figure is computed from a total here. If fy_price and fy_price_perm disagree, this
             * class keeps both as set.
             */
            public String getFy_price() {
                return fy_price;
            }

            public void setFy_price(String fy_price) {
                this.fy_price = fy_price;
            }

            public String getFy_price_unit() {
                return fy_price_unit;
            }

            public void setFy_price_unit(String fy_price_unit) {
                this.fy_price_unit = fy_price_unit;
            }

            public String getFy_price_perm() {
                return fy_price_perm;
            }

            public void setFy_price_perm(String fy_price_perm) {
                this.fy_price_perm = fy_price_perm;
            }

            /**
             * Monthly and daily rent strings are stored independently, and setting one does not
             * derive the other. For example, a month value of "3000" leaves the day value null
             * unless it is set too.
             */
            public String getFy_price_rent_per_month() {
                return fy_price_rent_per_month;
            }

            public void setFy_price_rent_per_month(String fy_price_rent_per_month) {
                this.fy_price_rent_per_month = fy_price_rent_per_month;
            }

            public String getFy_price_rent_per_day() {
                return fy_price_rent_per_day;
            }

            public void setFy_price_rent_per_day(String fy_price_rent_per_day) {
                this.fy_price_rent_per_day = fy_price_rent_per_day;
            }

            /**
             * fy_is_property reads like a flag but is a String, so tests must compare text (for
             * example with equals) rather than a boolean, and a null value needs its own branch.
             */
            public String getFy_is_property() {
                return fy_is_property;
            }

            public void setFy_is_property(String fy_is_property) {
                this.fy_is_property = fy_is_property;
            }

            public String getFy_property() {
                return fy_property;
            }

            public void setFy_property(String fy_property) {
                this.fy_property = fy_property;
            }

            public String getFy_property_unit() {
                return fy_property_unit;
            }

            public void setFy_property_unit(String fy_property_unit) {
                this.fy_property_unit = fy_property_unit;
            }

            public String getFy_payment_action() {
                return fy_payment_action;
            }

            public void setFy_payment_action(String fy_payment_action) {
                this.fy_payment_action = fy_payment_action;
            }

            public String getFy_all_rent() {
                return fy_all_rent;
            }

            public void setFy_all_rent(String fy_all_rent) {
                this.fy_all_rent = fy_all_rent;
            }

            public String getFy_is_fg() {
                return fy_is_fg;
            }

            public void setFy_is_fg(String fy_is_fg) {
                this.fy_is_fg = fy_is_fg;
            }

            public String getFy_office_grade() {
                return fy_office_grade;
            }

            public void setFy_office_grade(String fy_office_grade) {
                this.fy_office_grade = fy_office_grade;
            }

            public String getFy_state() {
                return fy_state;
            }

            public void setFy_state(String fy_state) {
                this.fy_state = fy_state;
            }

            /**
             * fy_start_date and fy_free_date are raw strings with no format enforced; parsing,
             * time zones and comparison are left to the caller.
             */
            public String getFy_start_date() {
                return fy_start_date;
            }

            public void setFy_start_date(String fy_start_date) {
                this.fy_start_date = fy_start_date;
            }

            public String getFy_free_date() {
                return fy_free_date;
            }

            public void setFy_free_date(String fy_free_date) {
                this.fy_free_date = fy_free_date;
            }

            public String getFy_wide() {
                return fy_wide;
            }

            public void setFy_wide(String fy_wide) {
                this.fy_wide = fy_wide;
            }

            public String getFy_height() {
                return fy_height;
            }

            public void setFy_height(String fy_height) {
                this.fy_height = fy_height;
            }

            public String getFy_depth() {
                return fy_depth;
            }

            public void setFy_depth(String fy_depth) {
                this.fy_depth = fy_depth;
            }

            public String getFy_peitao() {
                return fy_peitao;
            }

            public void setFy_peitao(String fy_peitao) {
                this.fy_peitao = fy_peitao;
            }

            public String getFy_target() {
                return fy_target;
            }

            public void setFy_target(String fy_target) {
                this.fy_target = fy_target;
            }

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
             * create_time, update_time and success_time are ints set independently. No ordering
             * between them is checked, so update_time may be earlier than create_time if that is
             * what was set.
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
             * geocoding, lat and lng are three separate strings, and setting geocoding does not
             * fill lat or lng. Code needing numbers must parse lat and lng itself:
             * Double.parseDouble("30.5") yields 30.5, while null throws.
             */
            public String getGeocoding() {
                return geocoding;
            }

            public void setGeocoding(String geocoding) {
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

            /**
             * sort is stored only; nothing here orders public_list by it, so any ordering must be
             * applied by the caller.
             */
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
             * is_publish and publish_time are set independently, so a record can report a
             * publish_time while is_publish is 0.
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

            /**
             * views is a plain int with no increment method; any counting must be done by whoever
             * calls setViews.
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

            public String getMore() {
                return more;
            }

            public void setMore(String more) {
                this.more = more;
            }

            public String getFy_all_address() {
                return fy_all_address;
            }

            public void setFy_all_address(String fy_all_address) {
                this.fy_all_address = fy_all_address;
            }

            /**
             * source_id is a String while unid and user_id are ints, so comparing it with either
             * of those needs an explicit conversion.
             */
            public String getSource_id() {
                return source_id;
            }

            public void setSource_id(String source_id) {
                this.source_id = source_id;
            }

            /**
             * is_collection is an int, not a boolean, so it reads 0 until set.
             */
            public int getIs_collection() {
                return is_collection;
            }

            public void setIs_collection(int is_collection) {
                this.is_collection = is_collection;
            }

            public int getIs_published() {
                return is_published;
            }

            /**
             * Last setter of the record. No field is final and nothing is locked, so a
             * PublicListBean shared across threads needs outside synchronization.
             */
            public void setIs_published(int is_published) {
                this.is_published = is_published;
            }
        }
    }
}
