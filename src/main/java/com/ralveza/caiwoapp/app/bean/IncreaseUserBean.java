/*
 * Holds a flat record of text values, with one getter and one setter per field and no other
 * behaviour. Unlike the other beans here, it does not extend BaseBean, so it carries only the
 * fields it declares. Every value, including amounts, rates and date parts, is a String. Nothing
 * parses, validates or relates them, so each getter returns exactly what was last set, or null.
 */
package com.ralveza.caiwoapp.app.bean;

public class IncreaseUserBean {

    private String jilu;
    /**
     * money, cost_financing and profits are text, and the class computes none of them from the
     * others. Any arithmetic needs parsing that fails on null or empty values.
     */
    private String money;
    private String stakeholders;
    private String cost_financing;
    private String profits;
    private String order_status;//订单状态
    /**
     * nian, yue and ri are three separate text parts. Nothing joins or checks them, so any text,
     * even an empty string, is stored as is.
     */
    private String nian;
    private String yue;
    private String ri;
    /**
     * contract_remind, tixingshijianshijian, reimbursement_remind and contract_endtime are free
     * text. No date parsing or comparison happens here, so any ordering checks between them are
     * left to callers.
     */
    private String contract_remind;
    private String tixingshijianshijian;
    private String reimbursement_remind;
    private String contract_endtime;
    /**
     * order_status2 and order_status2_name are set independently, and order_status is a third
     * unrelated field. Setting a status never updates its name, so a caller changing one must set
     * the other to keep them matching.
     */
    private String order_status2;
    /**
     * interest_rate and interest_rate_ym are independent: neither is derived from the other, so
     * both must be set explicitly.
     */
    private String interest_rate;
    private String interest_rate_ym;
    private String order_status2_name;
    private String title;
    private String type;
    /**
     * channel_uid is text, so two uids must be compared with equals rather than ==. channel_name
     * is never looked up from it.
     */
    private String channel_uid;
    private String channel_name;
    private String history_order_charges;
    private String history_order_note;
    private String house_help_origin;
    private String payment_action;
    /**
     * house_area and house_areaname are separate fields. Setting one leaves the other null if it
     * was never set.
     */
    private String house_area;
    private String house_areaname;
    private String house_types;

    /**
     * The accessors are grouped in a different order from the fields, but each one still touches
     * only its own field.
     */
    public String getHouse_types() {
        return house_types;
    }

    public String getHouse_areaname() {
        return house_areaname;
    }

    public String getHouse_area() {
        return house_area;
    }

    public String getPayment_action() {
        return payment_action;
    }

    public String getHouse_help_origin() {
        return house_help_origin;
    }

    public void setHouse_types(String house_types) {
        this.house_types = house_types;
    }

    public void setHouse_areaname(String house_areaname) {
        this.house_areaname = house_areaname;
    }

    public void setHouse_area(String house_area) {
        this.house_area = house_area;
    }

    public void setPayment_action(String payment_action) {
        this.payment_action = payment_action;
    }

    public void setHouse_help_origin(String house_help_origin) {
        this.house_help_origin = house_help_origin;
    }

    public String getHistory_order_charges() {
        return history_order_charges;
    }

    public String getHistory_order_note() {
        return history_order_note;
    }

    public void setHistory_order_charges(String history_order_charges) {
        this.history_order_charges = history_order_charges;
    }

    public void setHistory_order_note(String history_order_note) {
        this.history_order_note = history_order_note;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getType() {
        return type;
    }

    public String getChannel_uid() {
        return channel_uid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setChannel_uid(String channel_uid) {
        this.channel_uid = channel_uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrder_status2_name() {
        return order_status2_name;
    }

    public void setOrder_status2_name(String order_status2_name) {
        this.order_status2_name = order_status2_name;
    }

    public void setInterest_rate(String interest_rate) {
        this.interest_rate = interest_rate;
    }

    public void setInterest_rate_ym(String interest_rate_ym) {
        this.interest_rate_ym = interest_rate_ym;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public String getInterest_rate_ym() {
        return interest_rate_ym;
    }

    public void setOrder_status2(String order_status2) {
        this.order_status2 = order_status2;
    }

    public String getOrder_status2() {
        return order_status2;
    }

    public String getJilu() {
        return jilu;
    }

    public String getMoney() {
        return money;
    }

    public String getStakeholders() {
        return stakeholders;
    }

    public String getCost_financing() {
        return cost_financing;
    }

    public String getProfits() {
        return profits;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getNian() {
        return nian;
    }

    public String getYue() {
        return yue;
    }

    public String getRi() {
        return ri;
    }

    public String getContract_remind() {
        return contract_remind;
    }

    public String getTixingshijianshijian() {
        return tixingshijianshijian;
    }

    public String getReimbursement_remind() {
        return reimbursement_remind;
    }

    public String getContract_endtime() {
        return contract_endtime;
    }

    public void setJilu(String jilu) {
        this.jilu = jilu;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setStakeholders(String stakeholders) {
        this.stakeholders = stakeholders;
    }

    public void setCost_financing(String cost_financing) {
        this.cost_financing = cost_financing;
    }

    public void setProfits(String profits) {
        this.profits = profits;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setNian(String nian) {
        this.nian = nian;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public void setRi(String ri) {
        this.ri = ri;
    }

    public void setContract_remind(String contract_remind) {
        this.contract_remind = contract_remind;
    }

    public void setTixingshijianshijian(String tixingshijianshijian) {
        this.tixingshijianshijian = tixingshijianshijian;
    }

    public void setReimbursement_remind(String reimbursement_remind) {
        this.reimbursement_remind = reimbursement_remind;
    }

    public void setContract_endtime(String contract_endtime) {
        this.contract_endtime = contract_endtime;
    }
}
