/*
 * Holds one detail record as plain mutable data. An outer wrapper adds a single DataBean to
 * whatever BaseBean supplies. The DataBean carries ids, money, rate, repayment, commission and
 * price fields and also holds a nested FapaiBean, which has its own id, address, price, room,
 * time, location and label fields. Values go in only through setters and come out only through
 * getters; each one reads or writes one field directly, with no validation, conversion, copying or
 * derived values. Fields never constrain each other: ids, prices, times and statuses that appear
 * at both levels are stored separately, and callers must null-check the chain wrapper, data,
 * fapai.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Its only own state is the data field; any other state comes from BaseBean through inheritance,
 * and nothing here overrides or touches it.
 */
public class FaPaiFangAnDetailBeans extends BaseBean {

    /**
     * Stays null until setData is called, so getData().getFapai() throws NullPointerException on a
     * wrapper that was never filled.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean itself, not a copy, so edits made through the result change this
     * wrapper's data.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Accepts null and replaces any earlier value; after setData(null), getData returns null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being a static nested class, it can be created as new FaPaiFangAnDetailBeans.DataBean() with
     * no outer instance. With no constructor declared it gets the default no-argument one, which
     * leaves every int at 0 and every reference at null.
     */
    public static class DataBean {

        /**
         * An unset id reads as 0, so 0 can't be told apart from a missing value by this bean
         * alone.
         */
        private int id;
        /**
         * These three ids are held as separate ints, and fp_id is never compared with
         * fapai.getId(), so the two can differ.
         */
        private int source_plan_id;
        private int source_id;
        private int fp_id;
        private int order_id;
        /**
         * Held as text, unlike the int order_id, so leading zeros and non-digit characters are
         * kept as given; setting one of the two never changes the other.
         */
        private String order_sn;
        private String title;
        /**
         * type and type2 are plain ints with no range check, so any value, including negatives, is
         * stored unchanged.
         */
        private int type;
        private int type2;
        /**
         * Money is text, so arithmetic needs parsing first: new BigDecimal("12.50") gives 12.50
         * with scale 2, an unset value makes the constructor throw NullPointerException, and ""
         * makes it throw NumberFormatException.
         */
        private String money;
        /**
         * interest_rate and interest_rate_ym are independent strings; writing one leaves the other
         * as it was, null if never set.
         */
        private String interest_rate;
        private String interest_rate_ym;
        //时间限制
        private String time_limit;
        /**
         * Kept apart from time_limit above; neither is derived from or checked against the other.
         */
        private String time_limit_ymd;
        //还款方式
        private String reimbursement_means;
        /**
         * Not cleared when reimbursement_means changes, so an old value here survives a later
         * switch of reimbursement_means.
         */
        private String reimbursement_means_other;
        /**
         * Stored as given; nothing in this class computes it from money, interest_rate or
         * time_limit.
         */
        private String monthly_payments;
        //缓释周期
        private String easing_cycle;
        //利润率
        private String profits_rate;
        /**
         * Not derived from profits_rate: setting profits_rate to "5" leaves profits unchanged,
         * still null if it was never set.
         */
        private String profits;
        private String profits_pay_action;
        //服务方式
        private String servicing_way;
        /**
         * The five all_rate_* strings are stored independently; changing all_rate_y, for example,
         * does not touch all_rate_m or all_rate_d.
         */
        private String all_rate_ym;
        private String all_rate_ll;
        private String all_rate_y;
        private String all_rate_m;
        private String all_rate_d;
        /**
         * server_pay_ym and server_money are separate texts with no link between them or to money.
         */
        private String server_pay_ym;
        private String server_money;
        /**
         * rate and rate_node are independent strings; neither is parsed or checked.
         */
        private String rate;
        private String rate_node;
        /**
         * prepayment_reason is kept even if prepayment is later set to null or another value.
         */
        private String prepayment;
        private String prepayment_reason;
        private String pre_home;
        private String next_home;
        //其它费用
        private String other_fees;
        //备注
        private String note;
        /**
         * Stored as int rather than boolean, so values other than 0 and 1 are accepted unchanged;
         * is_clippy below behaves the same way.
         */
        private int is_select;
        private int create_user_id;
        private int status;
        /**
         * As an int it can hold at most 2,147,483,647; the bean does no conversion, so any time
         * interpretation belongs to callers.
         */
        private int create_time;
        private int is_clippy;
        private int fy_id;
        // 1融资垫资2以租代售3业务4零贷款
        private int order_category;
        //业务类型1自售,2租售,3包干
        private int business_type;

        //自售：佣金比例、成交费、房屋面积、付款方式
        //以租代售：租期
        //包干：挂牌单位、底价/月租
        private String commission_ratio;
        private String commission_amount;
        private String house_area;
        private String payment_method;
        private String rent_deadline;
        private String quoting_unit;
        /**
         * Separate from fapai's fp_start_price; setting one never updates the other.
         */
        private String start_price;

        /**
         * Null until setFapai is called, so getFapai() must be null-checked before reading any
         * nested field.
         */
        private FapaiBean fapai;

        /**
         * Every accessor below reads or writes exactly one field with no side effects, so calls
         * may come in any order and the last value set wins.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Accessor names keep the underscores, so java.beans introspection reports this property
         * as source_plan_id.
         */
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
         * Returns the raw int; callers decide what counts as selected, since the bean never
         * normalises it.
         */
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

        /**
         * Returns the stored FapaiBean itself, so changes made through it are seen by every holder
         * of this DataBean.
         */
        public FapaiBean getFapai() {
            return fapai;
        }

        /**
         * Keeps the given reference; if two DataBeans are given the same FapaiBean, an edit
         * through one shows in both.
         */
        public void setFapai(FapaiBean fapai) {
            this.fapai = fapai;
        }

        /**
         * Reached as FaPaiFangAnDetailBeans.DataBean.FapaiBean and creatable without any outer
         * instance; its default constructor leaves ints at 0 and references, including label, at
         * null.
         */
        public static class FapaiBean {

            /**
             * Independent of the outer DataBean's id and fp_id; nothing here copies or compares
             * them.
             */
            private int id;
            private String fp_no;
            private int is_jx;
            /**
             * province_id and city_id are strings while most other ids are ints, so compare them
             * with equals, not ==.
             */
            private String province_id;
            private String city_id;
            private int user_id;
            private int cw_user_id;
            private int cw_bs_id;
            private String im_Identifier;
            private String fp_img;
            /**
             * fp_start_date (text), fp_start_time (int) and fp_start_datetime (text) are three
             * separate fields; setting one does not recompute the others.
             */
            private String fp_start_date;
            private int fp_start_time;
            private String fp_authority_card;
            private String fp_subject_owner;
            /**
             * fp_areaname and fp_area_name are distinct fields with distinct accessors; a value
             * written to one is not visible through the other.
             */
            private String fp_areaname;
            private String fp_bd_info;
            private String fp_bd_name;
            private String fp_address;
            /**
             * The price fields are text: Double.parseDouble("350.5") gives 350.5, while an unset
             * value makes parseDouble throw NullPointerException.
             */
            private String fp_markt_price;
            private String fp_start_price;
            private String fp_bzj_enddate;
            /**
             * fp_cj_price and fp_deal_price are stored separately, and neither is derived from
             * fp_start_price or fp_markup.
             */
            private String fp_cj_price;
            private String fp_enddate;
            private String fp_markup;
            /**
             * fp_source (int) and fp_source_name (text) are not linked; changing the number leaves
             * the name as it was.
             */
            private int fp_source;
            private String fp_source_name;
            private String fp_look_time;
            private String fp_daikan_company;
            private String fp_fy_name;
            private String fp_count;
            private int fp_is_add;
            private String fp_type;
            private String fp_room;
            private String fp_hall;
            private String fp_kitchen;
            private String fp_toilet;
            private String fp_toward;
            private String fp_floor;
            private String fp_state;
            /**
             * The three times are independent ints with no ordering enforced, so update_time may
             * be smaller than create_time as far as this bean is concerned.
             */
            private int create_time;
            private int update_time;
            private int success_time;
            /**
             * Coordinates are text: Double.parseDouble("30.25") gives 30.25, and an unset field
             * makes the call throw NullPointerException.
             */
            private String lat;
            private String lng;
            private int sort;
            /**
             * Separate from the outer DataBean's status; the two can hold different values.
             */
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
            /**
             * fp_key (text) and fp_is_key (int) are kept apart, and setting fp_key does not change
             * fp_is_key.
             */
            private String fp_key;
            private int fp_is_key;
            private String fp_mortgage;
            private String fp_chafeng;
            private String fp_situation;
            private String fp_note;
            private String fp_bd_xz;
            private String fp_rent;
            private String fp_fy_zxh;
            private String fp_loan;
            private String fp_district;
            private String fp_town;
            private int is_platform;
            private int is_publish;
            private int fy_type;
            private int is_lp;
            private int publish_time;
            private int views;
            /**
             * A single string, not a list, so any structure inside it must be parsed by the
             * caller.
             */
            private String price_log;
            /**
             * Stored as given; nothing counts entries in jp_no or jp_qrs to produce it.
             */
            private int jp_count;
            private String jp_no;
            private String jp_qrs;
            private String more;
            private String discount;
            private String fp_area_name;
            private String fp_start_datetime;
            /**
             * Independent of fp_state above; setting one leaves the other unchanged.
             */
            private String state;
            /**
             * Null when never set, which differs from an empty list: calling size() on an unset
             * label throws NullPointerException.
             */
            private List<String> label;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getFp_no() {
                return fp_no;
            }

            public void setFp_no(String fp_no) {
                this.fp_no = fp_no;
            }

            public int getIs_jx() {
                return is_jx;
            }

            public void setIs_jx(int is_jx) {
                this.is_jx = is_jx;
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

            public int getCw_bs_id() {
                return cw_bs_id;
            }

            public void setCw_bs_id(int cw_bs_id) {
                this.cw_bs_id = cw_bs_id;
            }

            public String getIm_Identifier() {
                return im_Identifier;
            }

            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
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

            public int getFp_start_time() {
                return fp_start_time;
            }

            public void setFp_start_time(int fp_start_time) {
                this.fp_start_time = fp_start_time;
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

            public String getFp_areaname() {
                return fp_areaname;
            }

            public void setFp_areaname(String fp_areaname) {
                this.fp_areaname = fp_areaname;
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

            public String getFp_cj_price() {
                return fp_cj_price;
            }

            public void setFp_cj_price(String fp_cj_price) {
                this.fp_cj_price = fp_cj_price;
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

            public int getFp_source() {
                return fp_source;
            }

            public void setFp_source(int fp_source) {
                this.fp_source = fp_source;
            }

            public String getFp_source_name() {
                return fp_source_name;
            }

            public void setFp_source_name(String fp_source_name) {
                this.fp_source_name = fp_source_name;
            }

            public String getFp_look_time() {
                return fp_look_time;
            }

            public void setFp_look_time(String fp_look_time) {
                this.fp_look_time = fp_look_time;
            }

            public String getFp_daikan_company() {
                return fp_daikan_company;
            }

            public void setFp_daikan_company(String fp_daikan_company) {
                this.fp_daikan_company = fp_daikan_company;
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

            public int getFp_is_add() {
                return fp_is_add;
            }

            public void setFp_is_add(int fp_is_add) {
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

            public int getFp_is_key() {
                return fp_is_key;
            }

            public void setFp_is_key(int fp_is_key) {
                this.fp_is_key = fp_is_key;
            }

            public String getFp_mortgage() {
                return fp_mortgage;
            }

            public void setFp_mortgage(String fp_mortgage) {
                this.fp_mortgage = fp_mortgage;
            }

            public String getFp_chafeng() {
                return fp_chafeng;
            }

            public void setFp_chafeng(String fp_chafeng) {
                this.fp_chafeng = fp_chafeng;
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

            public String getFp_bd_xz() {
                return fp_bd_xz;
            }

            public void setFp_bd_xz(String fp_bd_xz) {
                this.fp_bd_xz = fp_bd_xz;
            }

            public String getFp_rent() {
                return fp_rent;
            }

            public void setFp_rent(String fp_rent) {
                this.fp_rent = fp_rent;
            }

            public String getFp_fy_zxh() {
                return fp_fy_zxh;
            }

            public void setFp_fy_zxh(String fp_fy_zxh) {
                this.fp_fy_zxh = fp_fy_zxh;
            }

            public String getFp_loan() {
                return fp_loan;
            }

            public void setFp_loan(String fp_loan) {
                this.fp_loan = fp_loan;
            }

            public String getFp_district() {
                return fp_district;
            }

            public void setFp_district(String fp_district) {
                this.fp_district = fp_district;
            }

            public String getFp_town() {
                return fp_town;
            }

            public void setFp_town(String fp_town) {
                this.fp_town = fp_town;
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

            public int getFy_type() {
                return fy_type;
            }

            public void setFy_type(int fy_type) {
                this.fy_type = fy_type;
            }

            public int getIs_lp() {
                return is_lp;
            }

            public void setIs_lp(int is_lp) {
                this.is_lp = is_lp;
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

            public String getPrice_log() {
                return price_log;
            }

            public void setPrice_log(String price_log) {
                this.price_log = price_log;
            }

            /**
             * Returns the stored int, 0 when unset, with no recount.
             */
            public int getJp_count() {
                return jp_count;
            }

            public void setJp_count(int jp_count) {
                this.jp_count = jp_count;
            }

            public String getJp_no() {
                return jp_no;
            }

            public void setJp_no(String jp_no) {
                this.jp_no = jp_no;
            }

            public String getJp_qrs() {
                return jp_qrs;
            }

            public void setJp_qrs(String jp_qrs) {
                this.jp_qrs = jp_qrs;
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

            public String getFp_start_datetime() {
                return fp_start_datetime;
            }

            public void setFp_start_datetime(String fp_start_datetime) {
                this.fp_start_datetime = fp_start_datetime;
            }

            /**
             * Reads only state; fp_state has its own accessor.
             */
            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            /**
             * Returns the live list held by this bean, so adding to or clearing the result changes
             * this FapaiBean's labels.
             */
            public List<String> getLabel() {
                return label;
            }

            /**
             * Stores the caller's list reference without copying, so later edits the caller makes
             * to that list show up here too.
             */
            public void setLabel(List<String> label) {
                this.label = label;
            }
        }
    }
}
