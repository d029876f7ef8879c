/*
 * Extends BaseBean with a list of DataBean rows. Each row holds ids, an order number,
 * money-related values kept as Strings, selection fields and rental terms, all through plain
 * accessors with no calculation.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class ZuLinFangAnBean extends BaseBean {


    /**
     * Stored and returned by reference; null until setData runs, and the rows keep whatever order
     * the caller passed.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id and order_id are ints that default to 0, while order_sn is a separate String; nothing
         * links them.
         */
        private int id;
        private int order_id;
        private String order_sn;
        /**
         * money, interest_rate, monthly_payments, profits, commission_ratio and commission_amount
         * are Strings, so any arithmetic needs parsing first, and nothing here checks that they
         * are numeric. commission_amount is not derived from money and commission_ratio, so values
         * of "1000", "0.1" and "5" can coexist unchanged.
         */
        private String money;
        private String interest_rate;
        private String time_limit;
        private String reimbursement_means;
        private String monthly_payments;
        private String easing_cycle;
        private String profits;
        private String title;
        private int status;
        /**
         * An int, so it holds values only up to 2147483647, and it reads 0 when unset.
         */
        private int create_time;
        private String commission_ratio;
        private String commission_amount;
        /**
         * select (String), isShow (String) and is_select (int) are three independent fields;
         * changing one never updates another.
         */
        private String select;
        private String isShow;
        private int is_select;
        /**
         * house_area, quoting_unit, payment_method and rent_deadline are free-form Strings with no
         * validation.
         */
        private String house_area;
        private String quoting_unit;
        private String payment_method;
        private String rent_deadline;

        /**
         * Reads 0 until set, so 0 covers both unset and an explicit 0.
         */
        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }

        /**
         * Returns the String as stored, including null when setIsShow was never called.
         */
        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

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

        public String getQuoting_unit() {
            return quoting_unit;
        }

        public void setQuoting_unit(String quoting_unit) {
            this.quoting_unit = quoting_unit;
        }

        public String getHouse_area() {
            return house_area;
        }

        public void setHouse_area(String house_area) {
            this.house_area = house_area;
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

        public String getTime_limit() {
            return time_limit;
        }

        public void setTime_limit(String time_limit) {
            this.time_limit = time_limit;
        }

        public String getReimbursement_means() {
            return reimbursement_means;
        }

        public void setReimbursement_means(String reimbursement_means) {
            this.reimbursement_means = reimbursement_means;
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

        public String getProfits() {
            return profits;
        }

        public void setProfits(String profits) {
            this.profits = profits;
        }

        public int getStatus() {
            return status;
        }

        /**
         * No range check, so any int, including a negative one, is accepted as given.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }
    }
}
