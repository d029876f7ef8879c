/*
 * Stores a response made of one DataBean, which pairs an int flag with a list of PublicListBean
 * records. Nothing here fetches, parses or checks data; it only keeps what a caller puts in. Reads
 * go getData(), then getPublic_list(), then each record's getters, and each step can return null
 * because object fields start null and no constructor fills them. Records mix int ids and flags
 * with String amounts, rates, ranges and descriptions, so any arithmetic or range check must parse
 * text first. Every setter stores its argument as given, and the list is shared by reference
 * between the bean and its caller.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Adds only the data field to whatever BaseBean declares; with no constructor, a new instance has
 * data null until setData is called.
 */
public class JinRongSelectChanPinBean extends BaseBean {

    /**
     * Null until set, so a caller chaining getData().getPublic_list() must check both steps, since
     * either can be null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so it holds no reference to an enclosing JinRongSelectChanPinBean and can
     * be created on its own through its implicit no-argument constructor, which tools that build
     * objects by reflection need.
     */
    public static class DataBean {
        /**
         * A plain int, so an instance that was never set reads 0; this class gives no meaning to 0
         * or 1 and does not link the flag to whether public_list is empty.
         */
        private int is_allow_public;

        public int getIs_allow_public() {
            return is_allow_public;
        }

        public void setIs_allow_public(int is_allow_public) {
            this.is_allow_public = is_allow_public;
        }

        /**
         * Null and an empty list are different states here: null means never set, while an empty
         * list means set with no records, and callers that iterate must handle both.
         */
        private List<PublicListBean> public_list;

        /**
         * Returns the stored list itself, not a copy, so adding or removing records through the
         * result changes this bean.
         */
        public List<PublicListBean> getPublic_list() {
            return public_list;
        }

        /**
         * Keeps the caller's list reference, so later edits the caller makes to that list show up
         * through getPublic_list.
         */
        public void setPublic_list(List<PublicListBean> public_list) {
            this.public_list = public_list;
        }

        /**
         * No equals or hashCode is defined, so two records with the same id are still different
         * objects to contains, indexOf or a HashSet, and the list may hold both.
         */
        public static class PublicListBean {
            /**
             * These int id fields read 0 when never set, so a 0 cannot be told apart from a real
             * id of 0.
             */
            private int id;
            private int user_id;
            private int identity_id;
            private String name;
            private String im_Identifier;
            private String product_typename;
            /**
             * Kept as text, so order comparisons must parse first. As Strings, "10".compareTo("9")
             * is negative and ranks 10 below 9, while Integer.parseInt gives 10 > 9.
             * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
             * so guard before parsing.
             */
            private String money_min;
            private String money_max;
            private String time_limit;
            private String reimbursement;
            private String reimbursement_other;
            /**
             * interest_rate and interest_rate_type are set independently, and nothing keeps them
             * consistent; setting one leaves the other as it was.
             */
            private String interest_rate;
            private String interest_rate_type;
            private String prepayment;
            private String usage_scenarios;
            private String all_rate_ll;
            private String all_rate_content;
            private String breach_moeny;
            private String server_pay_ym;
            /**
             * The four service fields are independent Strings: nothing checks that
             * service_min_money is at most service_max_money, or that service_money falls between
             * them.
             */
            private String service_money_rate;
            private String service_money;
            private String service_min_money;
            private String service_max_money;
            private String rate_node;
            private String other_fees;
            private String nationality;
            /**
             * age sits beside age_min and age_max with no code relating them, so all three may be
             * set, any may be null, and a caller must decide which to read.
             */
            private String age;
            private String age_min;
            private String age_max;
            private String access;
            private String credit_reporting;
            private String litigation;
            private String forbid_industry;
            private String forbid_hukou;
            private String house_nature;
            /**
             * house_area and its bounds are Strings, unlike the int house age fields below.
             * Comparing an area such as "80.5" needs Double.parseDouble, which accepts decimals
             * that Integer.parseInt would reject.
             */
            private String house_district;
            private String house_area;
            private String house_min_area;
            private String house_max_area;
            /**
             * house_age and its bounds are ints, so they compare directly without parsing. A
             * missing value reads as 0, though, and 0 may also be a real age.
             */
            private int house_age;
            private int house_min_age;
            private int house_max_age;
            private String house_mortgage;
            private String house_affordable;
            private String house_forbid_conditions;
            private String description;
            private String advantage;
            private String product_flow;
            /**
             * Held as one String, not a list; if it carries several images, splitting them is left
             * to the caller.
             */
            private String imgs;
            /**
             * Held as text like the money fields, and not tied to any of them.
             */
            private String price;
            private String source_id;


            /**
             * Has a setter, so a caller can change the flag on the very object held in
             * public_list, and anyone else holding that object sees the change.
             */
            private int is_collection;

            public int getIs_collection() {
                return is_collection;
            }

            public void setIs_collection(int is_collection) {
                this.is_collection = is_collection;
            }

            /**
             * Reads is_published, which is declared further down; Java resolves fields by name
             * wherever they appear in the class body.
             */
            public int getIs_published() {
                return is_published;
            }

            public void setIs_published(int is_published) {
                this.is_published = is_published;
            }

            private int is_published;

            public String getSource_id() {
                return source_id;
            }

            public void setSource_id(String source_id) {
                this.source_id = source_id;
            }

            public String getIm_Identifier() {
                return im_Identifier;
            }

            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProduct_typename() {
                return product_typename;
            }

            public void setProduct_typename(String product_typename) {
                this.product_typename = product_typename;
            }

            public String getMoney_min() {
                return money_min;
            }

            /**
             * Stores the text unchecked: setMoney_min("500") is accepted even when money_max is
             * "100", and null or empty text is stored as well.
             */
            public void setMoney_min(String money_min) {
                this.money_min = money_min;
            }

            public String getMoney_max() {
                return money_max;
            }

            public void setMoney_max(String money_max) {
                this.money_max = money_max;
            }

            public String getTime_limit() {
                return time_limit;
            }

            public void setTime_limit(String time_limit) {
                this.time_limit = time_limit;
            }

            public String getReimbursement() {
                return reimbursement;
            }

            public void setReimbursement(String reimbursement) {
                this.reimbursement = reimbursement;
            }

            public String getReimbursement_other() {
                return reimbursement_other;
            }

            public void setReimbursement_other(String reimbursement_other) {
                this.reimbursement_other = reimbursement_other;
            }

            public String getInterest_rate() {
                return interest_rate;
            }

            public void setInterest_rate(String interest_rate) {
                this.interest_rate = interest_rate;
            }

            public String getInterest_rate_type() {
                return interest_rate_type;
            }

            public void setInterest_rate_type(String interest_rate_type) {
                this.interest_rate_type = interest_rate_type;
            }

            public String getPrepayment() {
                return prepayment;
            }

            public void setPrepayment(String prepayment) {
                this.prepayment = prepayment;
            }

            public String getAll_rate_ll() {
                return all_rate_ll;
            }

            public void setAll_rate_ll(String all_rate_ll) {
                this.all_rate_ll = all_rate_ll;
            }

            public String getAll_rate_content() {
                return all_rate_content;
            }

            public void setAll_rate_content(String all_rate_content) {
                this.all_rate_content = all_rate_content;
            }

            public String getBreach_moeny() {
                return breach_moeny;
            }

            public void setBreach_moeny(String breach_moeny) {
                this.breach_moeny = breach_moeny;
            }

            public String getServer_pay_ym() {
                return server_pay_ym;
            }

            public void setServer_pay_ym(String server_pay_ym) {
                this.server_pay_ym = server_pay_ym;
            }

            public String getService_money_rate() {
                return service_money_rate;
            }

            public void setService_money_rate(String service_money_rate) {
                this.service_money_rate = service_money_rate;
            }

            public String getService_money() {
                return service_money;
            }

            public void setService_money(String service_money) {
                this.service_money = service_money;
            }

            public String getService_min_money() {
                return service_min_money;
            }

            public void setService_min_money(String service_min_money) {
                this.service_min_money = service_min_money;
            }

            public String getService_max_money() {
                return service_max_money;
            }

            public void setService_max_money(String service_max_money) {
                this.service_max_money = service_max_money;
            }

            public String getRate_node() {
                return rate_node;
            }

            public void setRate_node(String rate_node) {
                this.rate_node = rate_node;
            }

            public String getOther_fees() {
                return other_fees;
            }

            public void setOther_fees(String other_fees) {
                this.other_fees = other_fees;
            }

            public String getNationality() {
                return nationality;
            }

            public void setNationality(String nationality) {
                this.nationality = nationality;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getAge_min() {
                return age_min;
            }

            public void setAge_min(String age_min) {
                this.age_min = age_min;
            }

            public String getAge_max() {
                return age_max;
            }

            public void setAge_max(String age_max) {
                this.age_max = age_max;
            }

            public String getAccess() {
                return access;
            }

            public void setAccess(String access) {
                this.access = access;
            }

            public String getCredit_reporting() {
                return credit_reporting;
            }

            public void setCredit_reporting(String credit_reporting) {
                this.credit_reporting = credit_reporting;
            }

            public String getLitigation() {
                return litigation;
            }

            public void setLitigation(String litigation) {
                this.litigation = litigation;
            }

            public String getForbid_industry() {
                return forbid_industry;
            }

            public void setForbid_industry(String forbid_industry) {
                this.forbid_industry = forbid_industry;
            }

            public String getForbid_hukou() {
                return forbid_hukou;
            }

            public void setForbid_hukou(String forbid_hukou) {
                this.forbid_hukou = forbid_hukou;
            }

            public String getHouse_nature() {
                return house_nature;
            }

            public void setHouse_nature(String house_nature) {
                this.house_nature = house_nature;
            }

            public String getHouse_district() {
                return house_district;
            }

            public void setHouse_district(String house_district) {
                this.house_district = house_district;
            }

            public String getHouse_area() {
                return house_area;
            }

            public void setHouse_area(String house_area) {
                this.house_area = house_area;
            }

            public String getHouse_min_area() {
                return house_min_area;
            }

            public void setHouse_min_area(String house_min_area) {
                this.house_min_area = house_min_area;
            }

            public String getHouse_max_area() {
                return house_max_area;
            }

            public void setHouse_max_area(String house_max_area) {
                this.house_max_area = house_max_area;
            }

            public int getHouse_age() {
                return house_age;
            }

            public void setHouse_age(int house_age) {
                this.house_age = house_age;
            }

            public int getHouse_min_age() {
                return house_min_age;
            }

            public void setHouse_min_age(int house_min_age) {
                this.house_min_age = house_min_age;
            }

            public int getHouse_max_age() {
                return house_max_age;
            }

            public void setHouse_max_age(int house_max_age) {
                this.house_max_age = house_max_age;
            }

            public String getHouse_mortgage() {
                return house_mortgage;
            }

            public void setHouse_mortgage(String house_mortgage) {
                this.house_mortgage = house_mortgage;
            }

            public String getHouse_affordable() {
                return house_affordable;
            }

            public void setHouse_affordable(String house_affordable) {
                this.house_affordable = house_affordable;
            }

            public String getHouse_forbid_conditions() {
                return house_forbid_conditions;
            }

            public void setHouse_forbid_conditions(String house_forbid_conditions) {
                this.house_forbid_conditions = house_forbid_conditions;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getAdvantage() {
                return advantage;
            }

            public void setAdvantage(String advantage) {
                this.advantage = advantage;
            }

            public String getProduct_flow() {
                return product_flow;
            }

            public void setProduct_flow(String product_flow) {
                this.product_flow = product_flow;
            }

            public String getImgs() {
                return imgs;
            }

            public void setImgs(String imgs) {
                this.imgs = imgs;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * The usage_scenarios field is declared among the rate fields, but its accessors sit
             * here after price; position in the class body does not change behavior.
             */
            public String getUsage_scenarios() {
                return usage_scenarios;
            }

            public void setUsage_scenarios(String usage_scenarios) {
                this.usage_scenarios = usage_scenarios;
            }

            /**
             * create_time and update_time are ints, so each holds at most 2147483647.
             */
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

            /**
             * status is an int that this class never interprets; a record that was never set reads
             * 0.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Declared after every method that uses them; all three stay 0 until set.
             */
            private int create_time;
            private int update_time;
            private int status;

        }
    }
}
