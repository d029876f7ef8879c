/*
 * Holds a list of records, each with an optional nested detail object, as plain mutable values
 * with no logic: every method either returns a field or overwrites it. The outer class keeps one
 * list of DataBean entries. Each DataBean carries its own scalar fields plus one FapaiBean
 * reference, and FapaiBean carries its own fields plus a list of labels. Setters store the given
 * reference without copying, so a list or nested object passed in stays shared with the caller,
 * and changes made through either side are seen by both. Unset fields keep Java defaults: 0 for
 * int, and null for String, List and FapaiBean. Fields such as money, rate, lat and lng are held
 * as text, and nothing here parses or checks them.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class FaPaiFangAnListBean extends BaseBean {

    /**
     * Null until setData is called, so code iterating it must check for null first; a null list
     * and an empty list are kept distinct.
     */
    private List<DataBean> data;


    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as is; passing null clears the list, and later edits to
     * the caller's list show up here too.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * Static nested class, so entries can be built with new FaPaiFangAnListBean.DataBean() without
     * an outer instance; each entry holds its own fields and at most one FapaiBean.
     */
    public static class DataBean {

        /**
         * Int fields start at 0 when never set, so a 0 read back from getId, getUser_id or
         * getIdentity_id cannot be told apart from a stored 0.
         */
        private int id;
        private int user_id;
        private int identity_id;
        /**
         * type and type2 sit next to their text forms type_name and type_name2, but nothing here
         * keeps the numbers and names in step; each must be set separately.
         */
        private int type;
        private int type2;
        private String type_name;
        private String type_name2;

        /**
         * create_time and update_time are Java int, so they hold values from -2147483648 to
         * 2147483647 only; a larger number cannot be stored in these fields.
         */
        private int create_time;
        private int update_time;
        private int status;
        private int is_default;
        /**
         * fp_id is stored separately from fapai, and nothing in this class checks it against
         * getFapai().getId(), so the two can differ.
         */
        private int fp_id;
        private int source_plan_id;
        private int source_id;
        /**
         * order_id is text while the other ids in this entry are int, so comparing it with one of
         * them needs a conversion first.
         */
        private String order_id;
        /**
         * Null unless setFapai is called, so a chain such as getFapai().getFp_address() throws
         * NullPointerException on an entry whose nested object was never set.
         */
        private FapaiBean fapai;
        /**
         * Selection flag held as a String rather than a boolean, so a check must compare text, and
         * null means it was never set; its accessors keep the same spelling, getIsSelct and
         * setIsSelct.
         */
        private String isSelct;

        private String title;
        /**
         * Amounts and rates from here on are String, kept in whatever form the setter received;
         * arithmetic needs parsing first, and Double.parseDouble throws NullPointerException on
         * null and NumberFormatException on non-numeric text.
         */
        private String money;
        private String interest_rate;
        private String interest_rate_ym;

        private String time_limit;
        private String time_limit_ymd;
        private String name;
        private String reimbursement_means;
        private String reimbursement_means_other;

        /**
         * The five all_rate_ fields are independent strings; no code here derives one from
         * another, so setting all_rate_y leaves all_rate_m and all_rate_d unchanged.
         */
        private String all_rate_ym;
        private String all_rate_ll;
        private String all_rate_y;
        private String all_rate_m;
        private String all_rate_d;

        private String rate;
        private String rate_node;
        private String monthly_payments;
        private String easing_cycle;
        private String prepayment;
        private String prepayment_reason;
        private String pre_home;
        private String next_home;
        private String other_fees;
        private String profits_rate;
        private String profits;
        private String profits_pay_action;
        private String servicing_way;
        private String server_pay_ym;
        private String server_money;

        /**
         * These accessors sit above the fields they use; Java lets methods refer to fields
         * declared later in the class, so this order has no effect on behaviour.
         */
        public String getFp_district() {
            return fp_district;
        }

        public String getFp_town() {
            return fp_town;
        }

        public void setFp_district(String fp_district) {
            this.fp_district = fp_district;
        }

        public void setFp_town(String fp_town) {
            this.fp_town = fp_town;
        }

        /**
         * These two fields belong to DataBean and are separate from the same-named fields of
         * FapaiBean; setting one pair does not update the other.
         */
        private String fp_district;
        private String fp_town;

        public int getSource_plan_id() {
            return source_plan_id;
        }

        public int getSource_id() {
            return source_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setSource_plan_id(int source_plan_id) {
            this.source_plan_id = source_plan_id;
        }

        public void setSource_id(int source_id) {
            this.source_id = source_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        /**
         * Stores the given text as is; passing null returns the entry to the never-set state.
         */
        public void setIsSelct(String isSelct) {
            this.isSelct = isSelct;
        }

        public String getIsSelct() {
            return isSelct;
        }

        /**
         * Returns this entry's own id, which is stored apart from fp_id, source_id and
         * source_plan_id; setting any one of them leaves the rest unchanged.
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored text unchanged; for example a value set as "1,000" comes back with
         * its comma, so numeric use must strip or reject such characters first.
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

        /**
         * reimbursement_means and reimbursement_means_other are set independently, and nothing
         * here clears the second when the first changes.
         */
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
         * Held as an int flag with no range check, so any int is accepted; a caller test such as
         * getIs_default() == 1 treats 2 and -1 the same as 0.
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
         * status accepts any int and reads 0 when never set, so an unset entry and one explicitly
         * set to 0 look the same.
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
         * Returns the same FapaiBean object held here, so setters called on the result change this
         * entry's nested data.
         */
        public FapaiBean getFapai() {
            return fapai;
        }

        /**
         * Stores the reference as given; passing null detaches the nested object, and giving one
         * FapaiBean to two entries makes their nested fields change together.
         */
        public void setFapai(FapaiBean fapai) {
            this.fapai = fapai;
        }

        /**
         * Static nested type that can be created without any DataBean instance; its id, user_id,
         * status, create_time, fp_district and fp_town are its own and are not linked to the outer
         * entry's same-named fields.
         */
        public static class FapaiBean {

            private int id;
            /**
             * province_id and city_id are String while id and user_id are int, so they are
             * compared as text, where "01" and "1" are not equal.
             */
            private String province_id;
            private String city_id;
            private int user_id;
            private int cw_user_id;
            private String fp_img;
            private String fp_type;
            private String fp_no;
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
            private String fp_look_time;
            private String fp_fy_name;
            private String fp_count;
            private String fp_is_add;
            private String fp_room;
            private String fp_hall;
            private String fp_kitchen;
            private String fp_toilet;
            private String fp_toward;
            private String fp_floor;
            private String fp_state;
            /**
             * create_time, update_time and success_time are int, limited to 2147483647, and read 0
             * when never set.
             */
            private int create_time;
            private int update_time;
            private int success_time;
            private int sort;
            private int status;
            /**
             * lng and lat are text; Double.parseDouble(getLat()) throws NullPointerException if
             * lat was never set and NumberFormatException on non-numeric text.
             */
            private String lng;
            private String lat;
            private String fp_jjr_name;
            private String fp_jjr_tel;
            private String fp_deal_price;
            private String fp_developers;
            private String fp_property_company;
            private String fp_note;
            private String fp_total_num;
            private String fp_built_year;
            private String fp_greening;
            private String fp_district;
            private String fp_town;
            /**
             * is_platform, is_publish and the is_jx field below are int flags with no range check,
             * so any int set is returned unchanged.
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
             * Null until setLabel is called; once set, it is the caller's own list, not a copy.
             */
            private List<String> label;

            private int is_jx;

            public void setFp_district(String fp_district) {
                this.fp_district = fp_district;
            }

            public void setFp_town(String fp_town) {
                this.fp_town = fp_town;
            }

            public String getFp_district() {
                return fp_district;
            }

            public String getFp_town() {
                return fp_town;
            }

            public void setIs_jx(int is_jx) {
                this.is_jx = is_jx;
            }

            public int getIs_jx() {
                return is_jx;
            }

            public void setFp_no(String fp_no) {
                this.fp_no = fp_no;
            }

            public String getFp_no() {
                return fp_no;
            }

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

            /**
             * user_id and cw_user_id are separate ints; setting one leaves the other at its
             * previous value, or at 0 if never set.
             */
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
             * Price strings are stored as given, so comparing them as text misorders numbers:
             * "900".compareTo("1000") is positive because '9' sorts after '1', so parse them
             * before comparing.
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

            /**
             * Date strings have no format check; comparing them as text orders them correctly only
             * if every value uses the same fixed-width layout.
             */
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

            /**
             * fp_room, fp_hall, fp_kitchen and fp_toilet are held as String, so numeric use needs
             * Integer.parseInt on each, which throws on null or non-numeric text.
             */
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

            /**
             * This class only stores sort and applies no ordering itself; unset entries all read 0
             * and tie with each other.
             */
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

            /**
             * Set independently of is_publish; nothing here keeps publish_time at 0 when
             * is_publish is 0, or the reverse.
             */
            public int getPublish_time() {
                return publish_time;
            }

            public void setPublish_time(int publish_time) {
                this.publish_time = publish_time;
            }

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

            /**
             * Stored apart from fp_start_date, and the two strings are never kept in step, so
             * updating one leaves the other unchanged.
             */
            public String getFp_start_datetime() {
                return fp_start_datetime;
            }

            public void setFp_start_datetime(String fp_start_datetime) {
                this.fp_start_datetime = fp_start_datetime;
            }

            /**
             * state and fp_state are two independent fields; setState does not touch fp_state.
             */
            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }


            public List<String> getLabel() {
                return label;
            }

            /**
             * Keeps the caller's list reference; passing null clears it, and later edits to the
             * caller's list are seen through getLabel.
             */
            public void setLabel(List<String> label) {
                this.label = label;
            }
        }
    }
}
