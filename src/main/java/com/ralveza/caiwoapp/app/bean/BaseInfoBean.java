/*
 * Models a nested record. The outer object holds one DataBean, which carries personal, contact,
 * channel and order-total values plus a list of HistoryOrderBean entries, one per order. Every
 * getter returns its field exactly as stored, and every setter replaces it. There is no parsing,
 * validation or derived value anywhere in the tree. Callers fill the objects top-down and read
 * them back the same way. Instances share nothing except references a caller passes in, such as
 * the history list.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Adds a single data member to BaseBean. A fresh instance has data null until setData is called,
 * so readers must check it before dereferencing.
 */
public class BaseInfoBean extends BaseBean{

    private DataBean data;

    /**
     * Returns the stored DataBean reference itself, so changes made through the result show up in
     * this object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole DataBean. Passing null clears it, and the previous DataBean is no longer
     * reachable from here.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat holder for one person's profile values. Fields never set stay at their Java defaults:
     * null for String and List, 0 for int. Nothing here tells a real 0 apart from an unset one.
     */
    public static class DataBean {

        private String name;
        private String nickname;
        private String mobile;
        private String family_name;
        /**
         * order_sum is an int, while order_success_sum, order_profits_sum and order_money_sum
         * below are Strings. Any arithmetic across them needs the String values parsed first.
         */
        private int order_sum;
        private String sex;
        /**
         * Integer code with no range check; any int value is accepted and returned as is.
         */
        private int type;
        /**
         * sex_name is kept apart from sex, and setting one never updates the other, so the two can
         * disagree.
         */
        private String sex_name;
        private int age;
        /**
         * age_name is stored separately from the int age. It is not computed from it, so a change
         * to age leaves age_name as it was.
         */
        private String age_name;
        private String company_name;
        private String idcard;
        private String marital_status;
        private String email;
        /**
         * Amounts such as money and order_money are kept as text, so this class does no rounding
         * or formatting. A value set as "12.50" comes back as "12.50", not as 12.5.
         */
        private String money;
        private String order_money;
        private String birthday;
        /**
         * birthday_type_name is independent of birthday; neither setter touches the other field.
         */
        private String birthday_type_name;
        /**
         * channel_uid is an int here but a String in HistoryOrderBean. Copying a value between the
         * two needs an explicit conversion, and the String side may hold text that does not parse.
         */
        private int channel_uid;
        private String channel_username;
        private String note1;
        private String company_address;
        private String family_address;
        /**
         * update_count has no increment logic in this class; it changes only when setUpdate_count
         * is called with a new value.
         */
        private int update_count;
        private String order_success_sum;
        private String order_profits_sum;
        private String order_money_sum;
        /**
         * Holds the order history as given. It is null until set, and an empty list stays an empty
         * list rather than becoming null.
         */
        private List<HistoryOrderBean> history_order;

        public String getResidence() {
            return residence;
        }

        public String getIndicators() {
            return indicators;
        }

        public String getAddress() {
            return address;
        }

        public void setResidence(String residence) {
            this.residence = residence;
        }

        public void setIndicators(String indicators) {
            this.indicators = indicators;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * These three fields are declared after the accessors that use them. Java resolves fields
         * across the whole class body, so their position has no effect at runtime.
         */
        private String residence;
        private String indicators;
        private String address;

        public String getFamily_name() {
            return family_name;
        }

        public void setFamily_name(String family_name) {
            this.family_name = family_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Returns 0 both when the count really is zero and when it was never set.
         */
        public int getOrder_sum() {
            return order_sum;
        }

        public void setOrder_sum(int order_sum) {
            this.order_sum = order_sum;
        }

        /**
         * Returns the raw text as stored. A caller that wants a number must parse it and handle
         * null or non-numeric text itself.
         */
        public String getOrder_success_sum() {
            return order_success_sum;
        }

        public void setOrder_success_sum(String order_success_sum) {
            this.order_success_sum = order_success_sum;
        }

        public String getOrder_profits_sum() {
            return order_profits_sum;
        }

        public void setOrder_profits_sum(String order_profits_sum) {
            this.order_profits_sum = order_profits_sum;
        }

        public String getOrder_money_sum() {
            return order_money_sum;
        }

        public void setOrder_money_sum(String order_money_sum) {
            this.order_money_sum = order_money_sum;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSex_name() {
            return sex_name;
        }

        public void setSex_name(String sex_name) {
            this.sex_name = sex_name;
        }

        /**
         * Returns the stored int without reference to age_name. A bean whose age was never set
         * reports 0.
         */
        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAge_name() {
            return age_name;
        }

        public void setAge_name(String age_name) {
            this.age_name = age_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public void setMarital_status(String marital_status) {
            this.marital_status = marital_status;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * Returns the amount text exactly as stored, including any currency symbols or spacing the
         * setter received.
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getOrder_money() {
            return order_money;
        }

        public void setOrder_money(String order_money) {
            this.order_money = order_money;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthday_type_name() {
            return birthday_type_name;
        }

        public void setBirthday_type_name(String birthday_type_name) {
            this.birthday_type_name = birthday_type_name;
        }

        public int getChannel_uid() {
            return channel_uid;
        }

        public void setChannel_uid(int channel_uid) {
            this.channel_uid = channel_uid;
        }

        public String getChannel_username() {
            return channel_username;
        }

        public void setChannel_username(String channel_username) {
            this.channel_username = channel_username;
        }

        /**
         * note1 is a free-form String with no length or content limit enforced here.
         */
        public String getNote1() {
            return note1;
        }

        public void setNote1(String note1) {
            this.note1 = note1;
        }

        public String getCompany_address() {
            return company_address;
        }

        public void setCompany_address(String company_address) {
            this.company_address = company_address;
        }

        public String getFamily_address() {
            return family_address;
        }

        public void setFamily_address(String family_address) {
            this.family_address = family_address;
        }

        public int getUpdate_count() {
            return update_count;
        }

        public void setUpdate_count(int update_count) {
            this.update_count = update_count;
        }

        /**
         * Returns the live list, not a copy. Adding or removing items through the result changes
         * this DataBean's history.
         */
        public List<HistoryOrderBean> getHistory_order() {
            return history_order;
        }

        /**
         * Keeps the caller's list reference, so later edits the caller makes to that list are
         * visible here. Passing null clears the history.
         */
        public void setHistory_order(List<HistoryOrderBean> history_order) {
            this.history_order = history_order;
        }

        /**
         * One history entry. Like DataBean it only stores values, and its fields follow the same
         * defaults: null for Strings and 0 for ints.
         */
        public static class HistoryOrderBean {

            private int id;
            private int customer_id;
            private int user_id;
            private String title;
            /**
             * money, cost_financing and profits are all text; the class does not check that
             * profits relates to money or cost_financing in any way.
             */
            private String money;
            private String stakeholders;
            private String cost_financing;
            private String profits;
            /**
             * order_status and order_status2 are two independent int codes, and order_status_name
             * below is a separate String. The name is never derived from either code here.
             */
            private int order_status;
            private int order_status2;
            private String contract_endtime;
            /**
             * contract_remind is an int code paired by name with contract_remind_name, but the two
             * are set separately and are not kept consistent.
             */
            private int contract_remind;
            private String reimbursement_remind;
            /**
             * interest_rate and interest_rate_ym are both Strings, so no percentage arithmetic or
             * unit conversion happens in this class.
             */
            private String interest_rate;
            private String interest_rate_ym;
            /**
             * is_remind is an int rather than a boolean, so any value, not only 0 and 1, is stored
             * as given.
             */
            private int is_remind;
            private int sort;
            /**
             * create_time and update_time are 32-bit ints, so any value stored must fit the int
             * range. Nothing here converts them to dates or checks their order.
             */
            private int create_time;
            private int update_time;
            private int status;
            private String order_status_name;
            private String contract_remind_name;
            /**
             * type is a String in this class, unlike the int type in DataBean, so the two cannot
             * be compared directly.
             */
            private String type;

            /**
             * Field declarations are scattered among the methods of this class. Their position
             * does not change how any accessor behaves.
             */
            public String getChannel_uid() {
                return channel_uid;
            }

            public void setChannel_uid(String channel_uid) {
                this.channel_uid = channel_uid;
            }

            private String channel_uid;
            /**
             * channel_name is set only through setChannel_name near the end of the class and is
             * never derived from channel_uid.
             */
            private String channel_name;

            public String getType() {
                return type;
            }

            public String getChannel_name() {
                return channel_name;
            }

            /**
             * Returns only the nian value as stored. nian, yue and ri have no combined accessor,
             * and none is checked against the others.
             */
            public String getNian() {
                return nian;
            }

            public String getYue() {
                return yue;
            }

            public String getRi() {
                return ri;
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

            /**
             * nian, yue and ri are three separate Strings, each written by its own setter. Setting
             * one leaves the other two unchanged.
             */
            private String nian;
            private String yue;
            private String ri;

            /**
             * Returns 0 for an entry whose id was never set, the same as an entry with a real id
             * of 0.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCustomer_id() {
                return customer_id;
            }

            public void setCustomer_id(int customer_id) {
                this.customer_id = customer_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            /**
             * Returns the title text as stored, or null if none was set.
             */
            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getStakeholders() {
                return stakeholders;
            }

            public void setStakeholders(String stakeholders) {
                this.stakeholders = stakeholders;
            }

            public String getCost_financing() {
                return cost_financing;
            }

            public void setCost_financing(String cost_financing) {
                this.cost_financing = cost_financing;
            }

            public String getProfits() {
                return profits;
            }

            public void setProfits(String profits) {
                this.profits = profits;
            }

            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public int getOrder_status2() {
                return order_status2;
            }

            public void setOrder_status2(int order_status2) {
                this.order_status2 = order_status2;
            }

            public String getContract_endtime() {
                return contract_endtime;
            }

            public void setContract_endtime(String contract_endtime) {
                this.contract_endtime = contract_endtime;
            }

            public int getContract_remind() {
                return contract_remind;
            }

            public void setContract_remind(int contract_remind) {
                this.contract_remind = contract_remind;
            }

            public String getReimbursement_remind() {
                return reimbursement_remind;
            }

            public void setReimbursement_remind(String reimbursement_remind) {
                this.reimbursement_remind = reimbursement_remind;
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

            public int getIs_remind() {
                return is_remind;
            }

            public void setIs_remind(int is_remind) {
                this.is_remind = is_remind;
            }

            /**
             * sort is a plain int with no ordering applied here. Sorting a list of entries by it
             * is left to whoever holds the list.
             */
            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getOrder_status_name() {
                return order_status_name;
            }

            public void setOrder_status_name(String order_status_name) {
                this.order_status_name = order_status_name;
            }

            public String getContract_remind_name() {
                return contract_remind_name;
            }

            public void setContract_remind_name(String contract_remind_name) {
                this.contract_remind_name = contract_remind_name;
            }

            /**
             * These house fields and payment_action are only stored and returned. None is
             * validated, and house_area is kept as text rather than a number.
             */
            private String house_types;
            private String house_areaname;
            private String house_area;
            private String payment_action;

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

            /**
             * Reads house_help_origin, which is declared a few lines further down; Java allows
             * this.
             */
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

            /**
             * history_order_note and history_order_charges are independent Strings, each null
             * until its own setter is called.
             */
            public String getHistory_order_note() {
                return history_order_note;
            }

            public String getHistory_order_charges() {
                return history_order_charges;
            }

            public void setHistory_order_note(String history_order_note) {
                this.history_order_note = history_order_note;
            }

            public void setHistory_order_charges(String history_order_charges) {
                this.history_order_charges = history_order_charges;
            }

            /**
             * Pairs with getType above despite its distance from it, and takes a String to match
             * this class's type field.
             */
            public void setType(String type) {
                this.type = type;
            }

            private String house_help_origin;

            private String history_order_note;
            private String history_order_charges;

            /**
             * Completes the getter/setter pair for channel_name; it is the only way the field gets
             * a value in this class.
             */
            public void setChannel_name(String channel_name) {
                this.channel_name = channel_name;
            }
        }
    }
}
