/*
 * Holds the detail of an order split into two steps. The outer object carries one DataBean, which
 * has a String id and position plus a Step1Bean of customer and purchase details and a Step2Bean
 * of property details. Each class is a plain field store with getters and setters, and nothing
 * validates or derives values. The steps are not linked beyond sitting in the same DataBean.
 * Strings read null and ints read 0 until set, so either step object may be null and must be
 * checked before its fields are read.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Adds only the data field to what BaseBean supplies.
 */
public class OrderStepDetailBean extends BaseBean {

    /**
     * Null until setData is called, and callers reach both steps through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The id is kept as a String, so it is compared as text rather than as a number, and no
         * range check applies.
         */
        private String id;
        private String position;
        /**
         * step1 and step2 are separate objects, each set on its own, so one can be present while
         * the other is null.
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

        public void setStep1(Step1Bean step1) {
            this.step1 = step1;
        }

        public Step2Bean getStep2() {
            return step2;
        }

        public void setStep2(Step2Bean step2) {
            this.step2 = step2;
        }

        public static class Step1Bean {

            private String customer_name;
            /**
             * mobile and idcard are plain Strings with no format or length check in this class,
             * and whatever is set is returned as is.
             */
            private String mobile;
            private String idcard;
            private String marital_status;//婚姻情况	String		已婚、未婚
            private String residence;//户口所在地	String
            /**
             * Step2Bean has a field of the same name. The two are independent, and setting one
             * does not update the other.
             */
            private String housing_types;//房产类型	String
            private String budget;//投资预算	String
            private String payment_method;//付款方式	String
            private String indicators;//指标数	String
            private String credit_reporting;//征信	String
            /**
             * Stored as an int, unlike its String neighbours, so it reads 0 when unset and cannot
             * signal a missing value.
             */
            private int litigation;//诉讼	int
            private String purchase_purpose;//购买用途
            /**
             * Stored as a String, so any ratio arithmetic needs a null check and parsing first.
             */
            private String dpf;//首付比例
            /**
             * The three channel fields are separate Strings, each set on its own, and nothing ties
             * them to one another.
             */
            private String channel_uid;//渠道电话
            private String channel_uid_name;//渠道uid
            private String channel_username;//渠道名字
            /**
             * order_attribute and order_attribute_name are set separately, so nothing here
             * guarantees that the name matches the numeric value. An unset order_attribute reads
             * 0.
             */
            private int order_attribute;
            private String order_attribute_name;

            public void setPurchase_purpose(String purchase_purpose) {
                this.purchase_purpose = purchase_purpose;
            }

            public String getPurchase_purpose() {
                return purchase_purpose;
            }

            public void setDpf(String dpf) {
                this.dpf = dpf;
            }

            public String getDpf() {
                return dpf;
            }

            public int getOrder_attribute() {
                return order_attribute;
            }

            public String getOrder_attribute_name() {
                return order_attribute_name;
            }

            public void setOrder_attribute(int order_attribute) {
                this.order_attribute = order_attribute;
            }

            public void setOrder_attribute_name(String order_attribute_name) {
                this.order_attribute_name = order_attribute_name;
            }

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

            public String getMarital_status() {
                return marital_status;
            }

            public void setMarital_status(String marital_status) {
                this.marital_status = marital_status;
            }

            public String getResidence() {
                return residence;
            }

            public void setResidence(String residence) {
                this.residence = residence;
            }

            public String getHousing_types() {
                return housing_types;
            }

            public void setHousing_types(String housing_types) {
                this.housing_types = housing_types;
            }

            public String getBudget() {
                return budget;
            }

            public void setBudget(String budget) {
                this.budget = budget;
            }

            public String getPayment_method() {
                return payment_method;
            }

            public void setPayment_method(String payment_method) {
                this.payment_method = payment_method;
            }

            public String getIndicators() {
                return indicators;
            }

            public void setIndicators(String indicators) {
                this.indicators = indicators;
            }

            public String getCredit_reporting() {
                return credit_reporting;
            }

            public void setCredit_reporting(String credit_reporting) {
                this.credit_reporting = credit_reporting;
            }

            public int getLitigation() {
                return litigation;
            }

            public void setLitigation(int litigation) {
                this.litigation = litigation;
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
         * Property details for the second step. Every field is a String, so all read null until
         * set, and values such as house_mj are kept as text rather than numbers.
         */
        public static class Step2Bean {

            private String note1;//长简描述	String
            private String housing_types;//房产类型	String
            private String house_area;//房源地址	String
            private String house_subway;//至地铁	String
            /**
             * house_type here and housing_types above are two distinct fields with their own
             * getters and setters, and neither is derived from the other.
             */
            private String house_type;//	房屋类型	String
            private String house_mj;//	房屋面积	String
            private String house_toward;//	房屋朝向	String
            private String special;//	特殊物品	String

            public String getHousing_types() {
                return housing_types;
            }

            public void setHousing_types(String housing_types) {
                this.housing_types = housing_types;
            }

            public String getHouse_area() {
                return house_area;
            }

            public void setHouse_area(String house_area) {
                this.house_area = house_area;
            }

            public String getHouse_subway() {
                return house_subway;
            }

            public void setHouse_subway(String house_subway) {
                this.house_subway = house_subway;
            }

            public String getHouse_type() {
                return house_type;
            }

            public void setHouse_type(String house_type) {
                this.house_type = house_type;
            }

            public String getHouse_mj() {
                return house_mj;
            }

            public void setHouse_mj(String house_mj) {
                this.house_mj = house_mj;
            }

            public String getHouse_toward() {
                return house_toward;
            }

            public void setHouse_toward(String house_toward) {
                this.house_toward = house_toward;
            }

            public String getSpecial() {
                return special;
            }

            public void setSpecial(String special) {
                this.special = special;
            }

            public String getNote1() {
                return note1;
            }

            public void setNote1(String note1) {
                this.note1 = note1;
            }
        }
    }
}
