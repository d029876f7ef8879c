/*
 * Holds a list of records whose fields are plain mutable values, one DataBean per record, each
 * reached through a paired getter and setter. No method computes, converts or checks anything: a
 * getter returns the stored value or reference as it is, and a setter overwrites it. Parsing the
 * many numeric-looking text fields is left to whoever reads them. Neither class declares a
 * constructor, so an unfilled record keeps Java defaults: null for every String and for the list,
 * 0 for every int. The example records in the doc comments show the key spelling each field
 * mirrors.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Adds only the data list to what BaseBean provides; nothing here overrides or reads an inherited
 * member.
 */
public class MaiMaiFangAnBean extends BaseBean {

    /**
     * Stays null until setData stores a list, and nothing replaces null with an empty list, so
     * code that loops over getData() has to check for null first.
     */
    private List<DataBean> data;


    /**
     * Returns the list object held by this bean, not a copy, so adding or removing entries through
     * the result changes the bean's own data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given reference without copying or checking it; passing null clears the data, and
     * later edits to the caller's list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the list. Money, rates, terms and most text are kept as String even where the
     * documented values are numbers, such as money 1000000 or monthly_payments 5379. Ids, type
     * codes, flags and create_time are int. An unset String reads null and an unset int reads 0,
     * so for int fields a stored 0 and a value that was never set look the same.
     */
    public static class DataBean {

        /**
         * id : 4
         * source_plan_id : 3
         * fp_id : 3
         * order_sn : SY20180724178133
         * title : 卖方及分时度假
         * type : 1
         * type2 : 1
         * money : 1000000
         * interest_rate : 1.4375
         * interest_rate_ym : 0.00120
         * time_limit : 30
         * time_limit_ymd : 12
         * reimbursement_means : 等额本息
         * monthly_payments : 5379
         * easing_cycle : 360
         * profits_pay_action : 按照月度支付
         * servicing_way : 按月付息
         * all_rate_ym :
         * all_rate_ll :
         * all_rate_y :
         * all_rate_m :
         * all_rate_d :
         * is_select : 0
         * create_user_id : 153
         * status : 0
         * create_time : 1532426656
         */

        /**
         * 付款方式   arr
         */
        private String payment_method;

        /**
         * Has no documented example; like every String here it reads null until setRent_deadline
         * stores something.
         */
        private String rent_deadline;

        public String getRent_deadline() {
            return rent_deadline;
        }

        public void setRent_deadline(String rent_deadline) {
            this.rent_deadline = rent_deadline;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public void setPayment_method(String payment_method) {
            this.payment_method = payment_method;
        }

        /**
         * house_area : 20000
         * note : 备注信息
         */
        private String isShow;
        /**
         * The documented area 20000 is held as the text "20000"; arithmetic on it needs a parse
         * such as Integer.parseInt, which throws NumberFormatException on null or an empty string.
         */
        private String house_area;
        private String note;

        /**
         * Separate from the int field is_select declared further down; the two are stored
         * independently and setting one never changes the other.
         */
        private String select;

        /**
         * other_fees : 其他
         * pre_home :
         * next_home :
         */
        private String other_fees;
        private String pre_home;
        private String next_home;

        /**
         * prepayment : 是
         * prepayment_reason : arr
         */
        private String prepayment;
        private String prepayment_reason;

        /**
         * rate : 0
         * rate_node :  (rate !==0)
         */
        private String rate;
        /**
         * No code here ties rate_node to rate; each setter stores its value alone, so the rule in
         * the comment above holds only if callers keep it. rate itself is text, for example "0",
         * so testing it against zero needs a parse first.
         */
        private String rate_node;

        /**
         * server_money : 150
         * server_pay_ym : 年度支付
         */
        private String server_money;
        private String server_pay_ym;

        /**
         * all_rate_ym　　//合计年化单利
         * all_rate_ll　　//合计年化利率
         * all_rate_y　 //合计年
         * all_rate_m　 //合计月
         * all_rate_d　 //合计日
         */
        private String all_rate_ym;
        /**
         * In the documented record all five all_rate_* keys are empty, so these fields can hold ""
         * as well as null, and a caller parsing them must handle both before getting a number.
         */
        private String all_rate_ll;
        private String all_rate_y;
        private String all_rate_m;
        private String all_rate_d;

        /**
         * profits : 6220
         */
        private String profits;

        /**
         * profits_rate : 6220
         */
        private String profits_rate;

        /**
         * Identifier fields are int, so values above 2147483647 cannot be stored; the documented
         * ids 4 and 3 are far below that limit.
         */
        private int id;
        private int source_plan_id;
        private int source_id;
        private int fp_id;

        private int order_id;//订单id

        private String order_sn;
        private String title;
        /**
         * type and type2 are both 1 in the documented record; they are independent codes with no
         * check on their range, and 0 is also what an unset record reads.
         */
        private int type;
        private int type2;
        /**
         * Kept as text, so values keep their exact digits: interest_rate_ym "0.00120" keeps its
         * trailing zero, which a double would drop, and interest_rate "1.4375" is not rounded by
         * binary floating point. Conversion to numbers is left to the caller.
         */
        private String money;
        private String interest_rate;
        private String interest_rate_ym;
        /**
         * The documented time_limit 30, time_limit_ymd 12 and easing_cycle 360 are all text; no
         * relation between them is computed or checked here.
         */
        private String time_limit;
        private String time_limit_ymd;
        private String reimbursement_means;
        /**
         * Stored beside reimbursement_means but not derived from it; either may be set without the
         * other.
         */
        private String reimbursement_means_other;
        private String monthly_payments;
        private String easing_cycle;
        private String profits_pay_action;
        private String servicing_way;

        /**
         * Documented as 0; as an int it reads 0 both when a record says 0 and when the field was
         * never filled.
         */
        private int is_select;
        private int create_user_id;
        private int status;
        /**
         * The documented 1532426656 fits an int, whose largest value is 2147483647; a bigger
         * number cannot be held in this field.
         */
        private int create_time;
        //公盘需要的参数
        private int business_type;  //业务类型
        private int is_clippy;      //关联剪贴
        private int fy_id;          //房源id
        private int order_category; //订单类型
        /**
         * Unlike the int fields grouped with them, commission_ratio and commission_amount are
         * text, so they alone in this group can be null or empty.
         */
        private String commission_ratio;  //佣金比
        private String commission_amount;    //佣金费

        /**
         * isShow is a String, not a boolean, so a caller testing it compares text and must allow
         * for null.
         */
        public String getIsShow() {
            return isShow;
        }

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
         * Returns the int form of the selection flag; the String select field has its own
         * accessor, getSelect, and the two never affect each other.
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

        /**
         * Returns the raw int exactly as stored; no conversion into a calendar value is done in
         * this class.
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
    }
}
