/*
 * Holds one detail record as plain mutable state. The outer object carries one DataBean, and that
 * DataBean carries order and plan fields plus one HouseDetailBean with listing fields. No method
 * computes, validates or converts anything: each accessor reads or writes exactly one field, so
 * data comes in only through the setters and goes out only through the getters. No constructor
 * sets anything up, so until a setter runs each int reads 0 and each String, object and List reads
 * null. Code that reads from the top down, getData then getHouse_detail then a field, has to check
 * each step for null.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Adds exactly one field, data. No constructor is declared, so the implicit no-argument one leaves
 * data null.
 */
public class HouseFangAnDetailBean extends BaseBean {

    /**
     * Null until setData runs. The outer object holds one DataBean at a time, and a new one
     * replaces the old reference rather than merging its fields.
     */
    private DataBean data;

    /**
     * Returns the stored reference itself, so changes made through it change this object's
     * DataBean too. Returns null if nothing was set.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Accepts null and replaces any previous DataBean without any check.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so a DataBean can be built and filled on its own without an outer
     * HouseFangAnDetailBean. It mixes int ids and flags with String amounts and rates, and holds
     * the nested HouseDetailBean.
     */
    public static class DataBean {

        /**
         * Each int field below reads 0 until it is set, so a stored 0 and a value that was never
         * supplied look the same to callers. Code that must tell them apart needs some other
         * signal.
         */
        private int id;
        private int source_plan_id;
        private int source_id;
        private int fp_id;
        private int order_id;
        /**
         * order_sn is a String and order_id is an int. They are stored separately, and nothing
         * here keeps them in step.
         */
        private String order_sn;
        private String title;
        /**
         * type and type2 are plain ints with no range check. type_name and type_name2 further down
         * are separate Strings, and setting type does not change type_name, so a caller that shows
         * a name must set both.
         */
        private int type;
        private int type2;
        /**
         * Amounts such as money are kept as text, not numbers, so no rounding happens here. A
         * caller doing arithmetic must parse them: new java.math.BigDecimal(getMoney()) throws
         * NumberFormatException for non-numeric text and NullPointerException while the field is
         * still null.
         */
        private String money;
        /**
         * interest_rate and interest_rate_ym are two independent Strings. The getters return each
         * one as stored, and nothing derives one from the other.
         */
        private String interest_rate;
        private String interest_rate_ym;
        /**
         * time_limit and time_limit_ymd are also separate text fields. Any unit or format they
         * carry is whatever the setter was given.
         */
        private String time_limit;
        private String time_limit_ymd;
        private String reimbursement_means;
        private String reimbursement_means_other;
        /**
         * monthly_payments is not computed from money, interest_rate or time_limit. It holds only
         * the text passed to setMonthly_payments, so it can disagree with those fields if they
         * change later.
         */
        private String monthly_payments;
        private String easing_cycle;
        private String profits_rate;
        private String profits;
        private String profits_pay_action;
        private String servicing_way;
        /**
         * The five all_rate_* Strings are independent of each other and of rate. Setting
         * all_rate_y does not fill all_rate_m or all_rate_d, so reading any one of them gives null
         * unless that exact field was set.
         */
        private String all_rate_ym;
        private String all_rate_ll;
        private String all_rate_y;
        private String all_rate_m;
        private String all_rate_d;
        private String server_pay_ym;
        /**
         * server_money and server_pay_ym are stored side by side but are not linked. Updating one
         * leaves the other as it was.
         */
        private String server_money;
        private String rate;
        private String rate_node;
        private String prepayment;
        private String prepayment_reason;
        private String pre_home;
        private String next_home;
        private String other_fees;
        /**
         * is_select, like is_clippy below, is an int rather than a boolean, so any int value can
         * be stored and read back, not only 0 and 1.
         */
        private int is_select;
        private int create_user_id;
        private int status;
        /**
         * create_time is a 32-bit int, so its largest value is 2147483647. A long larger than that
         * can reach setCreate_time only through a cast, and the cast wraps it to a different
         * number.
         */
        private int create_time;
        private int is_clippy;
        /**
         * fy_id is an int here, and HouseDetailBean has no fy_id field of its own. In these
         * classes the nested object is tied to its DataBean only by the house_detail reference,
         * not by matching ids.
         */
        private int fy_id;
        private int order_category;
        private int business_type;
        /**
         * commission_ratio and commission_amount are both text. Nothing here multiplies the ratio
         * by money to check the amount, so the two can disagree.
         */
        private String commission_ratio;
        private String commission_amount;
        private String note;
        private String house_area;
        private String payment_method;
        private String rent_deadline;
        private String quoting_unit;
        private String start_price;
        private String type_name;
        private String type_name2;
        /**
         * house_detail is null until setHouse_detail runs. It is the only path from a DataBean to
         * the nested listing fields.
         */
        private HouseDetailBean house_detail;

        /**
         * Like every accessor in DataBean, returns the field unchanged, with no lazy loading,
         * caching or default substitution.
         */
        public int getId() {
            return id;
        }

        /**
         * Setters overwrite without comparing old and new values, so after two calls only the last
         * value remains.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getSource_plan_id() {
            return source_plan_id;
        }

        public void setSource_plan_id(int source_plan_id) {
            this.source_plan_id = source_plan_id;
        }

        public int getSource_id() {
            return source_id;
        }

        public void setSource_id(int source_id) {
            this.source_id = source_id;
        }

        public int getFp_id() {
            return fp_id;
        }

        public void setFp_id(int fp_id) {
            this.fp_id = fp_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        /**
         * Returns null, not an empty String, when order_sn was never set.
         */
        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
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

        public int getType2() {
            return type2;
        }

        public void setType2(int type2) {
            this.type2 = type2;
        }

        /**
         * Returns the exact text stored, with no trimming or reformatting.
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getInterest_rate() {
            return interest_rate;
        }

        public void setInterest_rate(String interest_rate) {
            this.interest_rate = interest_rate;
        }

        public String getInterest_rate_ym() {
            return interest_rate_ym;
        }

        public void setInterest_rate_ym(String interest_rate_ym) {
            this.interest_rate_ym = interest_rate_ym;
        }

        public String getTime_limit() {
            return time_limit;
        }

        public void setTime_limit(String time_limit) {
            this.time_limit = time_limit;
        }

        public String getTime_limit_ymd() {
            return time_limit_ymd;
        }

        public void setTime_limit_ymd(String time_limit_ymd) {
            this.time_limit_ymd = time_limit_ymd;
        }

        public String getReimbursement_means() {
            return reimbursement_means;
        }

        public void setReimbursement_means(String reimbursement_means) {
            this.reimbursement_means = reimbursement_means;
        }

        public String getReimbursement_means_other() {
            return reimbursement_means_other;
        }

        public void setReimbursement_means_other(String reimbursement_means_other) {
            this.reimbursement_means_other = reimbursement_means_other;
        }

        public String getMonthly_payments() {
            return monthly_payments;
        }

        public void setMonthly_payments(String monthly_payments) {
            this.monthly_payments = monthly_payments;
        }

        public String getEasing_cycle() {
            return easing_cycle;
        }

        public void setEasing_cycle(String easing_cycle) {
            this.easing_cycle = easing_cycle;
        }

        public String getProfits_rate() {
            return profits_rate;
        }

        public void setProfits_rate(String profits_rate) {
            this.profits_rate = profits_rate;
        }

        public String getProfits() {
            return profits;
        }

        public void setProfits(String profits) {
            this.profits = profits;
        }

        public String getProfits_pay_action() {
            return profits_pay_action;
        }

        public void setProfits_pay_action(String profits_pay_action) {
            this.profits_pay_action = profits_pay_action;
        }

        public String getServicing_way() {
            return servicing_way;
        }

        public void setServicing_way(String servicing_way) {
            this.servicing_way = servicing_way;
        }

        public String getAll_rate_ym() {
            return all_rate_ym;
        }

        public void setAll_rate_ym(String all_rate_ym) {
            this.all_rate_ym = all_rate_ym;
        }

        public String getAll_rate_ll() {
            return all_rate_ll;
        }

        public void setAll_rate_ll(String all_rate_ll) {
            this.all_rate_ll = all_rate_ll;
        }

        public String getAll_rate_y() {
            return all_rate_y;
        }

        public void setAll_rate_y(String all_rate_y) {
            this.all_rate_y = all_rate_y;
        }

        public String getAll_rate_m() {
            return all_rate_m;
        }

        public void setAll_rate_m(String all_rate_m) {
            this.all_rate_m = all_rate_m;
        }

        public String getAll_rate_d() {
            return all_rate_d;
        }

        public void setAll_rate_d(String all_rate_d) {
            this.all_rate_d = all_rate_d;
        }

        public String getServer_pay_ym() {
            return server_pay_ym;
        }

        public void setServer_pay_ym(String server_pay_ym) {
            this.server_pay_ym = server_pay_ym;
        }

        public String getServer_money() {
            return server_money;
        }

        public void setServer_money(String server_money) {
            this.server_money = server_money;
        }

        /**
         * rate comes back as text. Set as "4.9", it returns "4.9", not the number 4.9. Comparing
         * two rates with equals compares the text, so "4.9" and "4.90" are not equal.
         */
        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getRate_node() {
            return rate_node;
        }

        public void setRate_node(String rate_node) {
            this.rate_node = rate_node;
        }

        public String getPrepayment() {
            return prepayment;
        }

        public void setPrepayment(String prepayment) {
            this.prepayment = prepayment;
        }

        public String getPrepayment_reason() {
            return prepayment_reason;
        }

        public void setPrepayment_reason(String prepayment_reason) {
            this.prepayment_reason = prepayment_reason;
        }

        public String getPre_home() {
            return pre_home;
        }

        public void setPre_home(String pre_home) {
            this.pre_home = pre_home;
        }

        public String getNext_home() {
            return next_home;
        }

        public void setNext_home(String next_home) {
            this.next_home = next_home;
        }

        public String getOther_fees() {
            return other_fees;
        }

        public void setOther_fees(String other_fees) {
            this.other_fees = other_fees;
        }

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }

        public int getCreate_user_id() {
            return create_user_id;
        }

        public void setCreate_user_id(int create_user_id) {
            this.create_user_id = create_user_id;
        }

        /**
         * Reads the DataBean's own status. HouseDetailBean has a separate status field that this
         * method never touches.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Returns the DataBean's own create_time. The create_time inside HouseDetailBean is a
         * different field that this method never reads.
         */
        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getIs_clippy() {
            return is_clippy;
        }

        public void setIs_clippy(int is_clippy) {
            this.is_clippy = is_clippy;
        }

        public int getFy_id() {
            return fy_id;
        }

        public void setFy_id(int fy_id) {
            this.fy_id = fy_id;
        }

        public int getOrder_category() {
            return order_category;
        }

        public void setOrder_category(int order_category) {
            this.order_category = order_category;
        }

        public int getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(int business_type) {
            this.business_type = business_type;
        }

        public String getCommission_ratio() {
            return commission_ratio;
        }

        public void setCommission_ratio(String commission_ratio) {
            this.commission_ratio = commission_ratio;
        }

        public String getCommission_amount() {
            return commission_amount;
        }

        public void setCommission_amount(String commission_amount) {
            this.commission_amount = commission_amount;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getHouse_area() {
            return house_area;
        }

        public void setHouse_area(String house_area) {
            this.house_area = house_area;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public void setPayment_method(String payment_method) {
            this.payment_method = payment_method;
        }

        public String getRent_deadline() {
            return rent_deadline;
        }

        public void setRent_deadline(String rent_deadline) {
            this.rent_deadline = rent_deadline;
        }

        public String getQuoting_unit() {
            return quoting_unit;
        }

        public void setQuoting_unit(String quoting_unit) {
            this.quoting_unit = quoting_unit;
        }

        public String getStart_price() {
            return start_price;
        }

        public void setStart_price(String start_price) {
            this.start_price = start_price;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getType_name2() {
            return type_name2;
        }

        public void setType_name2(String type_name2) {
            this.type_name2 = type_name2;
        }

        /**
         * Hands back the same HouseDetailBean instance that was set, so edits made through it show
         * in this DataBean.
         */
        public HouseDetailBean getHouse_detail() {
            return house_detail;
        }

        /**
         * Passing null detaches the listing, and later getHouse_detail calls return null.
         */
        public void setHouse_detail(HouseDetailBean house_detail) {
            this.house_detail = house_detail;
        }

        /**
         * Static and nested inside DataBean, so it is created on its own and attached through
         * setHouse_detail. It holds listing fields, mostly Strings, plus a few int flags, counts
         * and times and one List of Strings.
         */
        public static class HouseDetailBean {

            /**
             * fy_wide, fy_height and fy_depth are three text fields with no shared unit check.
             * Each is returned exactly as it was set.
             */
            private String fy_wide;
            private String fy_height;
            private String fy_depth;
            private String fy_peitao;
            private String fy_target;
            private String fy_zhoubian;
            private String fy_core_key;
            private String fy_user_mentality;
            private String fy_village_complete;
            private String fy_tax;
            private String fy_mortgage;
            /**
             * fy_label is a single String, while fy_labels further down is a List. They are stored
             * separately, and setting one leaves the other unchanged.
             */
            private String fy_label;
            /**
             * The three time fields are ints, so they share the 2147483647 ceiling of a 32-bit int
             * and read 0 when absent.
             */
            private int create_time;
            private int update_time;
            private int success_time;
            /**
             * sort reads 0 until set, so if records are ordered by it, every record without a
             * value ties at 0.
             */
            private int sort;
            private String more;
            /**
             * The listing's status is independent of DataBean's status. Setting one does not
             * change the other.
             */
            private int status;
            /**
             * Nothing here increments views. It changes only when setViews is called, and negative
             * values are accepted.
             */
            private int views;
            private int publish_time;
            /**
             * is_publish and is_published are two separate int fields with their own accessors.
             * Nothing keeps them equal, so code must read the one that was actually filled.
             */
            private int is_publish;
            private int unid;
            private int cat1;
            private int cat2;
            private String fy_no;
            private int user_id;
            /**
             * im_Identifier keeps its mixed-case name, and its accessors, getIm_Identifier and
             * setIm_Identifier, are spelled to match it exactly.
             */
            private String im_Identifier;
            /**
             * fy_areaname and fy_area_name near the end are separate fields with separate
             * accessors. A value set on one is not visible through the other.
             */
            private String fy_areaname;
            private String fy_address;
            private String fy_region;
            /**
             * fy_floor, fy_floor_allcount and fy_house_floor are separate Strings. Comparing them
             * as text gives the wrong order for numbers: "9".compareTo("12") is positive because
             * '9' sorts after '1', so they need Integer.parseInt before any numeric comparison.
             */
            private String fy_floor;
            private String fy_architectural;
            private String fy_floor_allcount;
            private String fy_img;
            private String fy_authority_year;
            private String fy_authority_xz;
            private String fy_authority_type;
            /**
             * fy_room through fy_balcony are all Strings. Summing them means parsing each one, and
             * Integer.parseInt on a field that is still null throws NumberFormatException.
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
             * fy_area and fy_area_use are independent text values. Nothing checks one against the
             * other.
             */
            private String fy_area;
            private String fy_area_use;
            private String fy_build_year;
            private String fy_use_year;
            /**
             * The price fields are all stored independently: fy_price, fy_price_unit,
             * fy_price_perm, the two rent fields, fy_price_per and the two *_show fields. Nothing
             * here computes one from another, so whoever fills the object must keep them
             * consistent.
             */
            private String fy_price;
            private String fy_price_unit;
            private String fy_price_perm;
            private String fy_price_rent_per_month;
            private String fy_price_rent_per_day;
            /**
             * fy_is_property is a String, not a boolean or an int, so whatever text it holds is
             * compared as text by any caller.
             */
            private String fy_is_property;
            private String fy_property;
            private String fy_property_unit;
            private String fy_payment_action;
            private String fy_all_rent;
            private String fy_is_fg;
            private String fy_office_grade;
            private String fy_state;
            /**
             * fy_start_date and fy_free_date are plain text. No date parsing or ordering check
             * happens here.
             */
            private String fy_start_date;
            private String fy_free_date;
            private String fy_loan;
            private String fy_district;
            private String fy_town;
            private String fy_all_address;
            /**
             * source_id here is a String, while DataBean.source_id is an int. Matching them needs
             * a conversion such as
             * String.valueOf(data.getSource_id()).equals(detail.getSource_id()), because Integer 7
             * and the text "7" are never equal under equals.
             */
            private String source_id;
            private int is_collection;
            private int is_published;
            /**
             * section_id, like is_collection above it, is an int that reads 0 until set.
             */
            private int section_id;
            private String map_img;
            private String business_district;
            private String fy_area_name;
            private String fy_price_per;
            private String fy_price_unit_show;
            private String fy_price_show;
            /**
             * fy_labels is null until set, not an empty list, so callers that loop over it must
             * check for null first.
             */
            private List<String> fy_labels;
            private String geocoding;
            /**
             * lat and lng are text. Double.parseDouble turns "31.2" into 31.2, but throws
             * NullPointerException while the field is null.
             */
            private String lat;
            private String lng;

            /**
             * The two *_show accessors come first in this class but follow the same pattern as the
             * rest: a direct return or assignment of one field.
             */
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

            /**
             * fy_no is a String, so it is returned with any leading zeros or letters exactly as
             * set.
             */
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
             * Returns the im_Identifier text unchanged, or null if it was never set.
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

            public String getFy_region() {
                return fy_region;
            }

            public void setFy_region(String fy_region) {
                this.fy_region = fy_region;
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
             * Reads the listing's own create_time, which is distinct from the value
             * DataBean.getCreate_time returns.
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
             * geocoding, lat and lng are independent. Setting lat or lng does not update
             * geocoding, and setting geocoding does not fill lat or lng.
             */
            public String getGeocoding() {
                return geocoding;
            }

            public void setGeocoding(String geocoding) {
                this.geocoding = geocoding;
            }

            /**
             * Returns the latitude text as stored, so callers parse it themselves.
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

            /**
             * fy_district and fy_town are separate from fy_all_address. Nothing here joins
             * district, town and address into that combined field.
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
             * Reads is_publish only. getIs_published below reads the other field.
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

            public int getViews() {
                return views;
            }

            public void setViews(int views) {
                this.views = views;
            }

            /**
             * Reads the listing's status, not the DataBean's.
             */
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

            /**
             * fy_all_address is returned as stored and is not built from fy_address or the
             * district and town fields.
             */
            public String getFy_all_address() {
                return fy_all_address;
            }

            public void setFy_all_address(String fy_all_address) {
                this.fy_all_address = fy_all_address;
            }

            /**
             * Returns the String source_id. Compare it with DataBean's int source_id only after a
             * conversion.
             */
            public String getSource_id() {
                return source_id;
            }

            public void setSource_id(String source_id) {
                this.source_id = source_id;
            }

            public int getIs_collection() {
                return is_collection;
            }

            public void setIs_collection(int is_collection) {
                this.is_collection = is_collection;
            }

            /**
             * Reads is_published, which is separate from is_publish.
             */
            public int getIs_published() {
                return is_published;
            }

            public void setIs_published(int is_published) {
                this.is_published = is_published;
            }

            public int getSection_id() {
                return section_id;
            }

            public void setSection_id(int section_id) {
                this.section_id = section_id;
            }

            public String getMap_img() {
                return map_img;
            }

            public void setMap_img(String map_img) {
                this.map_img = map_img;
            }

            public String getBusiness_district() {
                return business_district;
            }

            public void setBusiness_district(String business_district) {
                this.business_district = business_district;
            }

            /**
             * Reads fy_area_name, not fy_areaname. Both can hold different values at once.
             */
            public String getFy_area_name() {
                return fy_area_name;
            }

            public void setFy_area_name(String fy_area_name) {
                this.fy_area_name = fy_area_name;
            }

            public String getFy_price_per() {
                return fy_price_per;
            }

            public void setFy_price_per(String fy_price_per) {
                this.fy_price_per = fy_price_per;
            }

            /**
             * Returns the stored List itself, so adding to the returned list changes this object's
             * labels. A caller that needs a separate list must copy it.
             */
            public List<String> getFy_labels() {
                return fy_labels;
            }

            /**
             * Keeps the caller's List reference, not a copy, so later changes the caller makes to
             * that list show through getFy_labels. Passing null makes getFy_labels return null.
             */
            public void setFy_labels(List<String> fy_labels) {
                this.fy_labels = fy_labels;
            }
        }
    }
}
