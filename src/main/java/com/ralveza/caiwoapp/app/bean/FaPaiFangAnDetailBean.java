/*
 * Holds a nested, mutable data record on three levels. The outer class wraps one DataBean under
 * data, and each DataBean can carry one FapaiBean under fapai next to its own scalar fields. Every
 * member is a private field with a plain getter and setter, so none of the classes parses, checks
 * or computes anything, and a value comes out exactly as it went in. No class declares a
 * constructor, so each gets the implicit public no-argument one and starts with every int at 0 and
 * every reference at null until a setter runs.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Extends BaseBean, so whatever that class declares sits beside data, and only the data field is
 * added here. A caller reaching nested values goes through getData() and then getFapai(), and
 * either step can return null.
 */
public class FaPaiFangAnDetailBean extends BaseBean {

    /**
     * Stays null until setData is called. A chained call such as getData().getTitle() on a fresh
     * instance therefore throws NullPointerException before reaching the DataBean.
     */
    private DataBean data;

    /**
     * Returns the stored reference itself rather than a copy, so changing the returned DataBean
     * through its setters also changes what this bean holds.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Accepts null and stores the reference as given. If the caller keeps the passed object and
     * edits it later, those edits show up through getData as well.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built on its own without an outer instance, for example
     * new FaPaiFangAnDetailBean.DataBean(). Its fields are independent of the outer bean's and of
     * the FapaiBean it may hold.
     */
    public static class DataBean {
        /**
         * The int fields here default to 0 when never set. The getters cannot tell an explicit 0
         * apart from a missing value, so code that treats 0 as "absent" relies on that default.
         */
        private int id;
        private int user_id;
        private int identity_id;
        private int type;
        private int type2;
        private String title;
        /**
         * money and most of the following amount-like and rate-like fields are kept as String, and
         * the bean never parses them. A caller converting one to a number must handle null, empty
         * and non-numeric text. For example, Double.parseDouble on a null field throws
         * NullPointerException, and on an empty string it throws NumberFormatException.
         */
        private String money;
        private String interest_rate;
        private String interest_rate_ym;
        private String time_limit;
        private String time_limit_ymd;
        private String reimbursement_means;
        private String reimbursement_means_other;
        private String monthly_payments;
        private String easing_cycle;
        private String profits_rate;
        private String profits;
        private String profits_pay_action;
        private String servicing_way;
        private String all_rate_ym;
        private String all_rate_ll;
        private String all_rate_y;
        private String all_rate_m;
        private String all_rate_d;
        private String server_pay_ym;
        private String server_money;
        private String rate;
        private String rate_node;
        private String prepayment;
        private String prepayment_reason;
        private String pre_home;
        private String next_home;
        private String other_fees;
        /**
         * Declared as int rather than boolean, so any int value can be stored, such as 0, 1 or -5.
         * The class applies no range check and no mapping to true or false.
         */
        private int is_default;
        /**
         * Nothing in this class keeps fp_id in step with the id of the FapaiBean held in fapai.
         * Each is set on its own, so the two can differ or one can be set while the other stays at
         * its default.
         */
        private int fp_id;
        private int status;
        /**
         * create_time and update_time are 32-bit signed ints, so they hold at most 2147483647.
         * Whatever int the setter receives is stored without conversion.
         */
        private int create_time;
        private int update_time;

        /**
         * Holds the nested FapaiBean and stays null until setFapai is called, so getFapai()
         * returns null for a DataBean built without one.
         */
        private FapaiBean fapai;

        /**
         * Each accessor in this class reads or writes exactly one field, with no validation and no
         * side effects. Calling a setter twice with the same value leaves the bean unchanged, and
         * the last call always wins.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getIdentity_id() {
            return identity_id;
        }

        public void setIdentity_id(int identity_id) {
            this.identity_id = identity_id;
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
         * Returns the title text exactly as stored, including null or an empty string. The bean
         * does no trimming or defaulting.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the raw money text. Any formatting or numeric conversion happens outside this
         * class, so text like "1,000" stays untouched here.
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

        /**
         * time_limit and time_limit_ymd are stored as two separate strings. The bean does not
         * derive one from the other, so a caller updating one must set the other separately if
         * both are to agree.
         */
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

        /**
         * Returns the monthly_payments text as stored. No value is computed here from money,
         * interest_rate or time_limit, even though those fields sit in the same object.
         */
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

        /**
         * The all_rate_* fields are five separate strings with no link between them. Setting
         * all_rate_y does not change all_rate_m or all_rate_d, so any agreement between them
         * depends on whoever fills the bean.
         */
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
         * Returns the rate text unchanged. rate and rate_node are independent fields, and neither
         * setter touches the other.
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

        /**
         * Returns the raw int flag with no normalisation. A caller testing it against 1 will treat
         * a stored 2 differently from one testing against non-zero.
         */
        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public int getFp_id() {
            return fp_id;
        }

        public void setFp_id(int fp_id) {
            this.fp_id = fp_id;
        }

        /**
         * This status belongs to DataBean only. FapaiBean declares its own status, and setting one
         * never changes the other.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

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

        /**
         * Returns null when no FapaiBean has been set. Otherwise it returns the same object
         * reference that was passed to setFapai.
         */
        public FapaiBean getFapai() {
            return fapai;
        }

        /**
         * Stores the reference without copying it. One FapaiBean passed to two DataBeans is
         * shared, so an edit made through either shows in both.
         */
        public void setFapai(FapaiBean fapai) {
            this.fapai = fapai;
        }

        /**
         * Static nested inside DataBean, so its full name is
         * FaPaiFangAnDetailBean.DataBean.FapaiBean, and it can be created without a DataBean. Its
         * id, user_id, status, create_time and update_time are separate from DataBean's fields of
         * the same names.
         */
        public static class FapaiBean {
            private int id;
            /**
             * province_id and city_id are String here, while user_id and cw_user_id are int.
             * Comparing them with int values elsewhere needs an explicit conversion that can fail
             * on non-numeric text.
             */
            private String province_id;
            private String city_id;
            private int user_id;
            private int cw_user_id;
            private String fp_img;
            private String fp_start_date;
            private String fp_authority_card;
            private String fp_subject_owner;
            private String fp_bd_info;
            private String fp_bd_name;
            private String fp_address;
            private String fp_markt_price;
            private String fp_start_price;
            private String fp_bzj_enddate;
            private String fp_enddate;
            private String fp_markup;
            private String fp_look_time;
            private String fp_fy_name;
            private String fp_count;
            private String fp_is_add;
            private String fp_type;
            private String fp_room;
            private String fp_hall;
            private String fp_kitchen;
            private String fp_toilet;
            private String fp_toward;
            private String fp_floor;
            private String fp_state;
            /**
             * create_time, update_time and success_time are ints that default to 0. A FapaiBean
             * whose success_time was never set reports 0 through its getter.
             */
            private int create_time;
            private int update_time;
            private int success_time;
            /**
             * lat and lng are kept as strings and are never parsed here. A caller using them as
             * coordinates must convert them and handle null when they were never set.
             */
            private String lat;
            private String lng;
            private int sort;
            private int status;
            private String fp_jjr_name;
            private String fp_jjr_tel;
            private String fp_built_year;
            private String fp_total_num;
            private String fp_greening;
            private String fp_deal_price;
            private String fp_developers;
            private String fp_property_company;
            private String fp_ownership;
            private String fp_assessment;
            private String fp_key;
            private String fp_mortgage;
            private String fp_situation;
            private String fp_note;
            /**
             * is_platform and is_publish are int flags with no range check, so any int can be
             * stored in them.
             */
            private int is_platform;
            private int is_publish;
            private int publish_time;
            private String more;
            private String discount;
            private String fp_area_name;
            private String fp_start_datetime;
            private String state;
            /**
             * Stays null until setLabel is called. Once set, the list may be empty or hold null
             * elements, because the bean checks neither.
             */
            private List<String> label;

            /**
             * These accessors follow the same pattern as DataBean's. Each reads or writes one
             * field directly, with no checks and no side effects.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getProvince_id() {
                return province_id;
            }

            public void setProvince_id(String province_id) {
                this.province_id = province_id;
            }

            public String getCity_id() {
                return city_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getCw_user_id() {
                return cw_user_id;
            }

            public void setCw_user_id(int cw_user_id) {
                this.cw_user_id = cw_user_id;
            }

            public String getFp_img() {
                return fp_img;
            }

            public void setFp_img(String fp_img) {
                this.fp_img = fp_img;
            }

            public String getFp_start_date() {
                return fp_start_date;
            }

            public void setFp_start_date(String fp_start_date) {
                this.fp_start_date = fp_start_date;
            }

            public String getFp_authority_card() {
                return fp_authority_card;
            }

            public void setFp_authority_card(String fp_authority_card) {
                this.fp_authority_card = fp_authority_card;
            }

            public String getFp_subject_owner() {
                return fp_subject_owner;
            }

            public void setFp_subject_owner(String fp_subject_owner) {
                this.fp_subject_owner = fp_subject_owner;
            }

            public String getFp_bd_info() {
                return fp_bd_info;
            }

            public void setFp_bd_info(String fp_bd_info) {
                this.fp_bd_info = fp_bd_info;
            }

            public String getFp_bd_name() {
                return fp_bd_name;
            }

            public void setFp_bd_name(String fp_bd_name) {
                this.fp_bd_name = fp_bd_name;
            }

            public String getFp_address() {
                return fp_address;
            }

            public void setFp_address(String fp_address) {
                this.fp_address = fp_address;
            }

            /**
             * Returns the raw price text. The bean does not compare it with fp_start_price or
             * fp_deal_price; they are three unrelated strings as far as this class is concerned.
             */
            public String getFp_markt_price() {
                return fp_markt_price;
            }

            public void setFp_markt_price(String fp_markt_price) {
                this.fp_markt_price = fp_markt_price;
            }

            public String getFp_start_price() {
                return fp_start_price;
            }

            public void setFp_start_price(String fp_start_price) {
                this.fp_start_price = fp_start_price;
            }

            public String getFp_bzj_enddate() {
                return fp_bzj_enddate;
            }

            public void setFp_bzj_enddate(String fp_bzj_enddate) {
                this.fp_bzj_enddate = fp_bzj_enddate;
            }

            public String getFp_enddate() {
                return fp_enddate;
            }

            public void setFp_enddate(String fp_enddate) {
                this.fp_enddate = fp_enddate;
            }

            public String getFp_markup() {
                return fp_markup;
            }

            public void setFp_markup(String fp_markup) {
                this.fp_markup = fp_markup;
            }

            public String getFp_look_time() {
                return fp_look_time;
            }

            public void setFp_look_time(String fp_look_time) {
                this.fp_look_time = fp_look_time;
            }

            public String getFp_fy_name() {
                return fp_fy_name;
            }

            public void setFp_fy_name(String fp_fy_name) {
                this.fp_fy_name = fp_fy_name;
            }

            public String getFp_count() {
                return fp_count;
            }

            public void setFp_count(String fp_count) {
                this.fp_count = fp_count;
            }

            public String getFp_is_add() {
                return fp_is_add;
            }

            public void setFp_is_add(String fp_is_add) {
                this.fp_is_add = fp_is_add;
            }

            public String getFp_type() {
                return fp_type;
            }

            public void setFp_type(String fp_type) {
                this.fp_type = fp_type;
            }

            public String getFp_room() {
                return fp_room;
            }

            public void setFp_room(String fp_room) {
                this.fp_room = fp_room;
            }

            public String getFp_hall() {
                return fp_hall;
            }

            public void setFp_hall(String fp_hall) {
                this.fp_hall = fp_hall;
            }

            public String getFp_kitchen() {
                return fp_kitchen;
            }

            public void setFp_kitchen(String fp_kitchen) {
                this.fp_kitchen = fp_kitchen;
            }

            public String getFp_toilet() {
                return fp_toilet;
            }

            public void setFp_toilet(String fp_toilet) {
                this.fp_toilet = fp_toilet;
            }

            public String getFp_toward() {
                return fp_toward;
            }

            public void setFp_toward(String fp_toward) {
                this.fp_toward = fp_toward;
            }

            public String getFp_floor() {
                return fp_floor;
            }

            public void setFp_floor(String fp_floor) {
                this.fp_floor = fp_floor;
            }

            public String getFp_state() {
                return fp_state;
            }

            public void setFp_state(String fp_state) {
                this.fp_state = fp_state;
            }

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

            /**
             * Returns 0 when success_time was never set, the same as an explicitly stored 0.
             */
            public int getSuccess_time() {
                return success_time;
            }

            public void setSuccess_time(int success_time) {
                this.success_time = success_time;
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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getFp_jjr_name() {
                return fp_jjr_name;
            }

            public void setFp_jjr_name(String fp_jjr_name) {
                this.fp_jjr_name = fp_jjr_name;
            }

            public String getFp_jjr_tel() {
                return fp_jjr_tel;
            }

            public void setFp_jjr_tel(String fp_jjr_tel) {
                this.fp_jjr_tel = fp_jjr_tel;
            }

            public String getFp_built_year() {
                return fp_built_year;
            }

            public void setFp_built_year(String fp_built_year) {
                this.fp_built_year = fp_built_year;
            }

            public String getFp_total_num() {
                return fp_total_num;
            }

            public void setFp_total_num(String fp_total_num) {
                this.fp_total_num = fp_total_num;
            }

            public String getFp_greening() {
                return fp_greening;
            }

            public void setFp_greening(String fp_greening) {
                this.fp_greening = fp_greening;
            }

            /**
             * Returns fp_deal_price as stored, which can be null. No value is derived from the
             * other price fields.
             */
            public String getFp_deal_price() {
                return fp_deal_price;
            }

            public void setFp_deal_price(String fp_deal_price) {
                this.fp_deal_price = fp_deal_price;
            }

            public String getFp_developers() {
                return fp_developers;
            }

            public void setFp_developers(String fp_developers) {
                this.fp_developers = fp_developers;
            }

            public String getFp_property_company() {
                return fp_property_company;
            }

            public void setFp_property_company(String fp_property_company) {
                this.fp_property_company = fp_property_company;
            }

            public String getFp_ownership() {
                return fp_ownership;
            }

            public void setFp_ownership(String fp_ownership) {
                this.fp_ownership = fp_ownership;
            }

            public String getFp_assessment() {
                return fp_assessment;
            }

            public void setFp_assessment(String fp_assessment) {
                this.fp_assessment = fp_assessment;
            }

            public String getFp_key() {
                return fp_key;
            }

            public void setFp_key(String fp_key) {
                this.fp_key = fp_key;
            }

            public String getFp_mortgage() {
                return fp_mortgage;
            }

            public void setFp_mortgage(String fp_mortgage) {
                this.fp_mortgage = fp_mortgage;
            }

            public String getFp_situation() {
                return fp_situation;
            }

            public void setFp_situation(String fp_situation) {
                this.fp_situation = fp_situation;
            }

            public String getFp_note() {
                return fp_note;
            }

            public void setFp_note(String fp_note) {
                this.fp_note = fp_note;
            }

            public int getIs_platform() {
                return is_platform;
            }

            public void setIs_platform(int is_platform) {
                this.is_platform = is_platform;
            }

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
             * more is a free string field, returned exactly as set.
             */
            public String getMore() {
                return more;
            }

            public void setMore(String more) {
                this.more = more;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getFp_area_name() {
                return fp_area_name;
            }

            public void setFp_area_name(String fp_area_name) {
                this.fp_area_name = fp_area_name;
            }

            public String getFp_start_datetime() {
                return fp_start_datetime;
            }

            public void setFp_start_datetime(String fp_start_datetime) {
                this.fp_start_datetime = fp_start_datetime;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            /**
             * Returns the stored list itself, not a copy. Adding to or removing from it changes
             * this bean's labels, and if the stored list is unmodifiable, such as one from
             * List.of, those calls throw UnsupportedOperationException.
             */
            public List<String> getLabel() {
                return label;
            }

            /**
             * Keeps the caller's list reference rather than copying it. Later changes to that list
             * by the caller are visible through getLabel, and passing null clears the field.
             */
            public void setLabel(List<String> label) {
                this.label = label;
            }
        }
    }
}
