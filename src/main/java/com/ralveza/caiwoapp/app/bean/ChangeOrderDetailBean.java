/*
 * Holds a response for one order split into two stages. The outer class carries a DataBean, which
 * has id and position strings plus a Step1Bean and a Step2Bean. Each field has a plain getter and
 * setter with no checks or derived values. Any level may be null until set, so callers reach
 * fields through getData(), then getStep1() or getStep2(), checking each for null on the way.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Adds only the data field to BaseBean; anything shared with other responses comes from the
 * parent.
 */
public class ChangeOrderDetailBean extends BaseBean {


    /**
     * Null until setData runs; getData returns the same reference, so changes made through it are
     * visible to this object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer ChangeOrderDetailBean.
     */
    public static class DataBean {

        /**
         * id and position are strings with no format checked, and position is not interpreted by
         * this class.
         */
        private String id;
        private String position;
        /**
         * step1 and step2 are independent: either can be null while the other is set, so code must
         * not assume both stages are present.
         */
        private Step1Bean step1;
        private Step2Bean step2;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public Step1Bean getStep1() {
            return step1;
        }

        /**
         * Stores the given Step1Bean reference as is, so a later change to that object shows
         * through getStep1.
         */
        public void setStep1(Step1Bean step1) {
            this.step1 = step1;
        }

        public Step2Bean getStep2() {
            return step2;
        }

        public void setStep2(Step2Bean step2) {
            this.step2 = step2;
        }

        /**
         * Static nested, so it can be built and filled on its own, for example to prepare the
         * first stage before a DataBean exists.
         */
        public static class Step1Bean {

            private String residence;
            private String marital_status;
            private String indicators;
            private String order_attribute_name;
            private String payment_method;
            /**
             * budget is text, so numeric comparison needs parsing, and null or non-numeric text
             * must be handled by the caller.
             */
            private String budget;
            private String credit_reporting;
            /**
             * litigation is the only int in Step1Bean and reads 0 when unset, so 0 cannot be told
             * apart from a missing value; every other field here is a String defaulting to null.
             */
            private int litigation;
            private String purchase_purpose;
            /**
             * channel_uid, channel_uid_name and channel_username are stored separately; setting
             * the uid does not look up or fill either name.
             */
            private String channel_uid;
            private String channel_uid_name;
            private String channel_username;
            /**
             * mobile and idcard are kept exactly as set, with no format or length check.
             */
            private String mobile;
            private String idcard;
            private String customer_name;

            public String getCustomer_name() {
                return customer_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public String getResidence() {
                return residence;
            }

            public void setResidence(String residence) {
                this.residence = residence;
            }

            public String getMarital_status() {
                return marital_status;
            }

            public void setMarital_status(String marital_status) {
                this.marital_status = marital_status;
            }

            public String getIndicators() {
                return indicators;
            }

            public void setIndicators(String indicators) {
                this.indicators = indicators;
            }

            public String getOrder_attribute_name() {
                return order_attribute_name;
            }

            public void setOrder_attribute_name(String order_attribute_name) {
                this.order_attribute_name = order_attribute_name;
            }

            public String getPayment_method() {
                return payment_method;
            }

            public void setPayment_method(String payment_method) {
                this.payment_method = payment_method;
            }

            public String getBudget() {
                return budget;
            }

            public void setBudget(String budget) {
                this.budget = budget;
            }

            public String getCredit_reporting() {
                return credit_reporting;
            }

            public void setCredit_reporting(String credit_reporting) {
                this.credit_reporting = credit_reporting;
            }

            /**
             * Returns the raw int; no mapping to a yes or no value is done here.
             */
            public int getLitigation() {
                return litigation;
            }

            public void setLitigation(int litigation) {
                this.litigation = litigation;
            }

            public String getPurchase_purpose() {
                return purchase_purpose;
            }

            public void setPurchase_purpose(String purchase_purpose) {
                this.purchase_purpose = purchase_purpose;
            }

            public String getChannel_uid() {
                return channel_uid;
            }

            public void setChannel_uid(String channel_uid) {
                this.channel_uid = channel_uid;
            }

            public String getChannel_uid_name() {
                return channel_uid_name;
            }

            public void setChannel_uid_name(String channel_uid_name) {
                this.channel_uid_name = channel_uid_name;
            }

            public String getChannel_username() {
                return channel_username;
            }

            public void setChannel_username(String channel_username) {
                this.channel_username = channel_username;
            }
        }

        /**
         * Static nested stage holding nineteen strings. None is derived from another, and each
         * defaults to null.
         */
        public static class Step2Bean {

            private String house_region;
            /**
             * house_type and house_types are two different fields with their own accessors;
             * setting one leaves the other null.
             */
            private String house_type;
            private String house_hx;
            private String house_area;
            private String house_toward;
            /**
             * house_budget, house_budget_month and house_budget_day are independent strings, so a
             * monthly figure of "5000" does not produce a daily one; each must be set explicitly.
             */
            private String house_budget;
            private String house_budget_month;
            private String house_budget_day;
            private String house_station;
            private String house_property;
            private String house_build_year;
            /**
             * fy_authority_year and fy_use_year share their names and String type with fields of
             * ChangeHuseChanPinKuBean's PublicListBean, so values can be copied across by name
             * without conversion.
             */
            private String fy_authority_year;
            private String fy_use_year;
            private String house_floor;
            /**
             * note1 is free text with no length limit enforced here.
             */
            private String note1;
            private String house_special_requirements;
            private String house_all_rent;
            private String house_decoration;
            private String house_types;

            public String getHouse_types() {
                return house_types;
            }

            public void setHouse_types(String house_types) {
                this.house_types = house_types;
            }

            public String getHouse_region() {
                return house_region;
            }

            public void setHouse_region(String house_region) {
                this.house_region = house_region;
            }

            public String getHouse_type() {
                return house_type;
            }

            public void setHouse_type(String house_type) {
                this.house_type = house_type;
            }

            public String getHouse_hx() {
                return house_hx;
            }

            public void setHouse_hx(String house_hx) {
                this.house_hx = house_hx;
            }

            public String getHouse_area() {
                return house_area;
            }

            public void setHouse_area(String house_area) {
                this.house_area = house_area;
            }

            public String getHouse_toward() {
                return house_toward;
            }

            public void setHouse_toward(String house_toward) {
                this.house_toward = house_toward;
            }

            public String getHouse_budget() {
                return house_budget;
            }

            public void setHouse_budget(String house_budget) {
                this.house_budget = house_budget;
            }

            public String getHouse_budget_month() {
                return house_budget_month;
            }

            public void setHouse_budget_month(String house_budget_month) {
                this.house_budget_month = house_budget_month;
            }

            public String getHouse_budget_day() {
                return house_budget_day;
            }

            public void setHouse_budget_day(String house_budget_day) {
                this.house_budget_day = house_budget_day;
            }

            public String getHouse_station() {
                return house_station;
            }

            public void setHouse_station(String house_station) {
                this.house_station = house_station;
            }

            public String getHouse_property() {
                return house_property;
            }

            public void setHouse_property(String house_property) {
                this.house_property = house_property;
            }

            /**
             * house_all_rent and house_decoration are strings with no allowed values enforced
             * here.
             */
            public String getHouse_all_rent() {
                return house_all_rent;
            }

            public void setHouse_all_rent(String house_all_rent) {
                this.house_all_rent = house_all_rent;
            }

            public String getHouse_decoration() {
                return house_decoration;
            }

            public void setHouse_decoration(String house_decoration) {
                this.house_decoration = house_decoration;
            }

            public String getHouse_special_requirements() {
                return house_special_requirements;
            }

            public void setHouse_special_requirements(String house_special_requirements) {
                this.house_special_requirements = house_special_requirements;
            }

            public String getNote1() {
                return note1;
            }

            public void setNote1(String note1) {
                this.note1 = note1;
            }

            public String getFy_authority_year() {
                return fy_authority_year;
            }

            public void setFy_authority_year(String fy_authority_year) {
                this.fy_authority_year = fy_authority_year;
            }

            public String getFy_use_year() {
                return fy_use_year;
            }

            public void setFy_use_year(String fy_use_year) {
                this.fy_use_year = fy_use_year;
            }

            public String getHouse_build_year() {
                return house_build_year;
            }

            public void setHouse_build_year(String house_build_year) {
                this.house_build_year = house_build_year;
            }

            public String getHouse_floor() {
                return house_floor;
            }

            /**
             * Last setter. No Step2Bean field is final and nothing is synchronized, so an instance
             * shared across threads needs outside locking.
             */
            public void setHouse_floor(String house_floor) {
                this.house_floor = house_floor;
            }
        }
    }
}
