/*
 * Holds a response whose data list carries one DataBean per entry. Each DataBean is a flat record
 * of ids, integer type codes and many text values, all reached through plain getters and setters.
 * No method computes, checks or converts anything. Any parsing of the numeric-looking text or
 * meaning of the codes is left to callers. Field names keep their underscored spelling, and each
 * getter and setter repeats that same spelling.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Adds only the data list to whatever BaseBean declares; no constructor is declared, so the
 * default one leaves data null.
 */
public class FaPaiFangAnBean extends BaseBean {
    /**
     * Stays null until setData is called, so callers must check for null before iterating, not
     * just for an empty list.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing items through the
     * result changes this bean's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given reference as is, null included, with no copy and no check of the items
     * inside.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Being a static nested class, it holds no link to an outer FaPaiFangAnBean and can be created
     * on its own; with no declared constructor every String starts null and every int starts 0.
     */
    public static class DataBean {

        /**
         * Both of these are Strings rather than booleans, so a caller testing them must compare
         * text with equals and must handle null when they were never set.
         */
        private String isShow;
        private String select;
        /**
         * These ids are primitive ints, so an id that was never set reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int id;
        private int source_plan_id;
        private int source_id;
        private int fp_id;
        /**
         * Unlike the other ids this one is a String, so it can be null, while source_id and fp_id
         * cannot.
         */
        private String order_id;
        private String order_sn;
        private String title;
        /**
         * The setter accepts any int, so values outside the listed codes, including the default 0,
         * can reach callers, and code that switches on this field needs a fallback branch.
         */
        private int type;//1一手 2二手 3租赁
        /**
         * As with type, nothing restricts the value, and the unset value 0 is not among the listed
         * codes.
         */
        private int type2;//1住宅，2商业 3车位 4写字楼 5厂房 6 住院 7别墅
        /**
         * Money, rate and term values are kept as text, so arithmetic needs parsing first:
         * Double.parseDouble on a null field throws NullPointerException and on "" throws
         * NumberFormatException.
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
        /**
         * These five all_rate fields are stored independently; no code here keeps them consistent
         * with each other, so updating one leaves the rest unchanged.
         */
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
         * This int and the select String above are separate fields, so setting one never updates
         * the other.
         */
        private int is_select;
        private int create_user_id;
        private int status;
        /**
         * Held as an int, so it cannot hold a value above 2147483647 and reads 0 when unset.
         */
        private int create_time;
        /**
         * The listed codes are not enforced; because 0 is also the default, a record where this
         * was never set reads the same as one set to the first code.
         */
        private int is_clippy;//0邮寄 1自取
        private int fy_id;
        private int order_category;//1政府 2资本方 3三方合作
        /**
         * The default 0 coincides with the first listed code, so a record where this was never set
         * is indistinguishable from one set explicitly to that code.
         */
        private int business_type; //0: 无 1 后敲定 2:初步敲定 3:正式敲定
        /**
         * The example value includes a percent sign, so Double.parseDouble("60%") throws
         * NumberFormatException; the sign must be stripped first, leaving 60.
         */
        private String commission_ratio; //60%
        private String commission_amount;//服务费
        private String note; //备注

        private String house_area; //要求房屋面积
        private String payment_method; //交付方式
        private String rent_deadline; //要求租赁期限
        /**
         * Kept as plain text in the shown format; nothing here parses it or checks that a stored
         * value matches that pattern.
         */
        private String quoting_unit; // 格式：2022-02-03 16:16  报价时段
        /**
         * Text like the other amounts, so a caller needing the number must parse it and handle
         * null or empty values.
         */
        private String start_price;// 起拍总价格，元

        /**
         * Set and read only through the accessors at the end of the class; null until set.
         */
        private String name;//企业名称

        /**
         * Like every getter in this class, returns the field exactly as stored, with no trimming,
         * formatting or default substitution.
         */
        public String getIsShow() {
            return isShow;
        }

        /**
         * Accepts any string, including null or empty, without checking.
         */
        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }

        public int getId() {
            return id;
        }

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

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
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

        /**
         * Stores the code without checking it against the listed values.
         */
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

        /**
         * The amount text is kept exactly as given, so any currency symbol or separator stays in
         * the value a caller later parses.
         */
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

        public int getIs_select() {
            return is_select;
        }

        /**
         * Any int is accepted, not only 0 or 1.
         */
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

        /**
         * Overwrites the stored int; no conversion between time units is done here.
         */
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

        /**
         * Accepts any int, so values beyond the listed codes are stored unchanged.
         */
        public void setBusiness_type(int business_type) {
            this.business_type = business_type;
        }

        public String getCommission_ratio() {
            return commission_ratio;
        }

        /**
         * Keeps the ratio text as given, percent sign included if present.
         */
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

        /**
         * Stores the text without checking it against the format noted on the field.
         */
        public void setQuoting_unit(String quoting_unit) {
            this.quoting_unit = quoting_unit;
        }

        public String getStart_price() {
            return start_price;
        }

        /**
         * No check that the value is numeric or positive.
         */
        public void setStart_price(String start_price) {
            this.start_price = start_price;
        }

        public String getName() {
            return name;
        }

        /**
         * Replaces the stored value; null is accepted and later returned as null by getName.
         */
        public void setName(String name) {
            this.name = name;
        }
    }

}
