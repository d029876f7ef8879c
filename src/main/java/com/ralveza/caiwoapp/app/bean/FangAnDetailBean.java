/*
 * Wraps a single DataBean under a BaseBean. The DataBean carries one record: ids, type codes,
 * flags and times as ints, and every amount, rate, term and fee as a String. Each accessor only
 * reads or writes its own field, with no checks, parsing or conversion, so int fields read 0 and
 * Strings null until set. Fields with related names never update one another.
 */
package com.ralveza.caiwoapp.app.bean;

public class FangAnDetailBean extends BaseBean {

    /**
     * getData() hands back this same DataBean instance, so changes made through it are seen by
     * every holder of this object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unrelated to the DataBean classes nested in other beans despite the shared simple name; code
     * outside this class refers to it as FangAnDetailBean.DataBean.
     */
    public static class DataBean {

        private int id;                     //方案id
        private int user_id;                //user_id
        private int identity_id;            //identity_id
        /**
         * type and type2 are ints and type_name2 is a String; no method derives type_name2 from
         * type2, so the two can disagree.
         */
        private int type;                   //type
        private int type2;                  //type2
        private String title;               //方案标题
        /**
         * money is text, not a number, so arithmetic on it needs parsing with a fallback for null
         * or non-numeric content.
         */
        private String money;               //方案金额
        /**
         * interest_rate and interest_rate_ym are separate Strings, and neither getter reads the
         * other field.
         */
        private String interest_rate;
        private String interest_rate_ym;
        private String time_limit;          //方案期限
        /**
         * time_limit_ymd is stored apart from time_limit, and nothing combines the two into a
         * single term.
         */
        private String time_limit_ymd;
        private String reimbursement_means; //回款方式
        /**
         * getReimbursement_means never falls back to this field when reimbursement_means is null
         * or empty.
         */
        private String reimbursement_means_other;
        private String monthly_payments;    //月供
        /**
         * easing_cycle, profits_rate, profits and profits_pay_action are four independent Strings;
         * profits is not computed from profits_rate here.
         */
        private String easing_cycle;
        private String profits_rate;
        private String profits;
        private String profits_pay_action;
        private String servicing_way;       //服务费
        /**
         * The all_rate_ group holds five separate Strings, and none is converted from another.
         * They stay consistent only if whoever sets them keeps them so.
         */
        private String all_rate_ym;
        private String all_rate_ll;
        private String all_rate_y;
        private String all_rate_m;
        private String all_rate_d;
        /**
         * server_pay_ym and server_money are stored as given, with no link to servicing_way.
         */
        private String server_pay_ym;
        private String server_money;
        private String rate;
        private String rate_node;
        /**
         * prepayment and prepayment_reason are independent, so a reason can be set while
         * prepayment is null, and the reverse.
         */
        private String prepayment;
        private String prepayment_reason;
        private String pre_home;
        private String next_home;
        private String other_fees;
        /**
         * is_default and status are ints, not booleans or enums, so any int value can be stored,
         * and 0 is both the default and a possible real value.
         */
        private int is_default;
        private int status;
        /**
         * create_time and update_time are 32-bit ints limited to 2147483647. Nothing here converts
         * them or keeps update_time at or after create_time.
         */
        private int create_time;
        private int update_time;
        private String type_name2;

        public void setType_name2(String type_name2) {
            this.type_name2 = type_name2;
        }

        public String getType_name2() {
            return type_name2;
        }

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

        public String getMoney() {
            return money;
        }

        /**
         * Keeps the exact text given, including surrounding spaces or an empty string; no trimming
         * or validation happens.
         */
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

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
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

        public int getUpdate_time() {
            return update_time;
        }

        /**
         * Stores the value unchecked, so a zero or negative update_time is kept as is.
         */
        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }
    }
}
