/*
 * Holds one paged list of order rows with the option lists that come with it. The outer object
 * extends BaseBean and wraps a single DataBeanX. That DataBeanX carries four paging integers,
 * three lists of small id-or-key/text pairs, a list of strings and the list of DataBean rows.
 * Reaching a row takes two calls: getData() on the outer object, then getData() on the DataBeanX,
 * and the two return different types. No method computes, checks or copies anything, so int fields
 * read 0 and object fields read null until set.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class FaPaiOrderListBean extends BaseBean {
    /**
     * Chaining getData().getData() throws a NullPointerException when setData was never called,
     * because the first call returns this field unchanged.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Page envelope whose nine fields are independent of one another. Nothing here keeps
     * current_page between 1 and last_page, or ties the size of data to per_page or total. Any
     * such relation holds only if whoever fills the object keeps it.
     */
    public static class DataBeanX {

        /**
         * The paging values are plain ints, so a value that was never set and an explicit 0 read
         * back the same.
         */
        private int total;
        private int per_page;
        private int current_page;
        private int last_page;
        /**
         * The three option lists use two shapes: YwlxBean pairs an int id with a name, while
         * EdBean and YwztBean pair an int key with a value. Each list is null, not empty, until
         * its setter runs.
         */
        private List<YwlxBean> ywlx;
        private List<EdBean> ed;
        private List<YwztBean> ywzt;
        /**
         * Kept as raw strings; this class does no parsing or formatting of them.
         */
        private List<String> time;
        /**
         * Same field name as the outer class's data but a different type: here it is the List of
         * DataBean rows.
         */
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPer_page() {
            return per_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding or removing items through
         * the result changes what this bean holds. The other list getters behave the same way.
         */
        public List<YwlxBean> getYwlx() {
            return ywlx;
        }

        /**
         * Stores the caller's list reference as given, so later changes the caller makes to that
         * list show through this bean.
         */
        public void setYwlx(List<YwlxBean> ywlx) {
            this.ywlx = ywlx;
        }

        public List<EdBean> getEd() {
            return ed;
        }

        public void setEd(List<EdBean> ed) {
            this.ed = ed;
        }

        public List<YwztBean> getYwzt() {
            return ywzt;
        }

        public void setYwzt(List<YwztBean> ywzt) {
            this.ywzt = ywzt;
        }

        public List<String> getTime() {
            return time;
        }

        public void setTime(List<String> time) {
            this.time = time;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * id reads 0 when never set, which looks the same as a real id of 0.
         */
        public static class YwlxBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * EdBean and YwztBean have identical fields but are separate types. A List of one cannot
         * be assigned to the field of the other without converting each item.
         */
        public static class EdBean {

            private int key;
            private String value;

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Same int key and String value shape as EdBean, kept as its own class for the ywzt list.
         */
        public static class YwztBean {

            private int key;
            private String value;

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * One order row: ints for ids, flags and statuses, and Strings for everything else,
         * including amounts, rates and times held as text. Several fields have near-duplicate
         * names, for example house_types, housing_types, house_type and show_house_types, or
         * order_status, order_status2 and order_state, or date and datetime. Each is a separate
         * field with its own getter and setter, and setting one never updates another.
         */
        public static class DataBean {

            /**
             * The id fields are 32-bit ints, and 0 is both their default and a value that could be
             * stored on purpose.
             */
            private int id;
            private int user_id;
            private int channel_uid;
            private String order_sn;
            private String house_types;
            private String house_area;
            private String house_budget;
            private String house_region;
            private int identity_id;
            private int status;
            /**
             * The a_, b_, c_ and, further down, f_ prefixes each have a user id and a matching
             * prefixed processing-status field. The class keeps no link between a user id and its
             * status, so updating one leaves the other as it was.
             */
            private int a_user_id;
            private int b_user_id;
            private int c_user_id;
            private int order_processing_status;
            private int a_order_processing_status;
            private int b_order_processing_status;
            private int c_order_processing_status;
            private int order_attribute;
            /**
             * These is_ fields are ints, not booleans, so any int can be stored and read back, for
             * example 2 or -1. Code that tests them decides for itself how to treat values other
             * than 0 and 1.
             */
            private int is_order;
            private int is_turn;
            private int is_credentials;
            private int is_comment;
            private int comment_humen;
            /**
             * create_time is a signed 32-bit int, so it can hold at most 2147483647; nothing in
             * this class converts it to another form.
             */
            private int create_time;
            private int is_waste;
            private String waste;
            /**
             * Amounts, cycles, rates and times from here on are Strings. Doing arithmetic on them
             * needs parsing that copes with null or non-numeric text, since nothing here checks
             * the content.
             */
            private String money_demand;
            private String cash_cycle;
            /**
             * interest_rate, interest_rate_type, interest_rate_y and interest_rate_m are four
             * independent Strings. No method derives one from another, so they can disagree when
             * set separately.
             */
            private String interest_rate;
            private String interest_rate_type;
            private String interest_rate_y;
            private String interest_rate_m;
            private String money_time;
            private String order_status;
            private String customer_name;
            private String residence;
            private String housing_types;
            private String budget;
            private String payment_method;
            private String indicators;
            private String datetime;
            private String order_state;

            private String completeness;          //完整度
            /**
             * The show_ fields sit beside fields with similar names, such as show_completeness
             * beside completeness and show_house_area beside house_area. They are stored
             * separately and never copied from or into those fields here.
             */
            private String show_completeness;
            private String show_title;
            private String show_price;             //模糊价格
            private String show_price_unit;        //模糊价格 单位
            private String show_house_region;      //区域
            private String show_house_area;        //面积
            private String show_house_types;
            private String show_cat_title;

            private String house_hx;         //户型
            private String industry_name;
            private int f_user_id;         //方案代下单人

            private int f_order_processing_status;         //方案代下单人处理状态



            public String getShow_cat_title() {
                return show_cat_title;
            }

            public void setShow_cat_title(String show_cat_title) {
                this.show_cat_title = show_cat_title;
            }

            public String getShow_house_types() {
                return show_house_types;
            }

            public void setShow_house_types(String show_house_types) {
                this.show_house_types = show_house_types;
            }

            public String getShow_house_area() {
                return show_house_area;
            }

            public void setShow_house_area(String show_house_area) {
                this.show_house_area = show_house_area;
            }

            public String getShow_house_region() {
                return show_house_region;
            }

            public void setShow_house_region(String show_house_region) {
                this.show_house_region = show_house_region;
            }

            public String getShow_price_unit() {
                return show_price_unit;
            }

            public void setShow_price_unit(String show_price_unit) {
                this.show_price_unit = show_price_unit;
            }

            public String getShow_price() {
                return show_price;
            }

            public void setShow_price(String show_price) {
                this.show_price = show_price;
            }

            public String getShow_completeness() {
                return show_completeness;
            }

            public void setShow_completeness(String show_completeness) {
                this.show_completeness = show_completeness;
            }

            public String getShow_title() {
                return show_title;
            }

            public void setShow_title(String show_title) {
                this.show_title = show_title;
            }

            /**
             * These accessors come before the field they use; Java lets an instance field be used
             * anywhere in the class body, so the order changes nothing.
             */
            public void setUser_information_name(String user_information_name) {
                this.user_information_name = user_information_name;
            }

            public String getUser_information_name() {
                return user_information_name;
            }

            /**
             * Only setUser_information_name writes this field, and it starts as null.
             */
            private String user_information_name;

            public void setHouse_hx(String house_hx) {
                this.house_hx = house_hx;
            }

            public String getHouse_hx() {
                return house_hx;
            }

            public String getIndustry_name() {
                return industry_name;
            }

            public String getHouse_region() {
                return house_region;
            }

            public void setIndustry_name(String industry_name) {
                this.industry_name = industry_name;
            }

            public void setHouse_region(String house_region) {
                this.house_region = house_region;
            }

            public String getHouse_budget() {
                return house_budget;
            }

            public void setHouse_budget(String house_budget) {
                this.house_budget = house_budget;
            }

            public String getHouse_types() {
                return house_types;
            }

            public void setHouse_types(String house_types) {
                this.house_types = house_types;
            }




            /**
             * date is a separate String from datetime, and neither is parsed or derived from the
             * other or from create_time.
             */
            private String date;


            public void setDate(String date) {
                this.date = date;
            }
            public String getDate() {
                return date;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public int getChannel_uid() {
                return channel_uid;
            }

            public void setChannel_uid(int channel_uid) {
                this.channel_uid = channel_uid;
            }

            public int getIdentity_id() {
                return identity_id;
            }

            public void setIdentity_id(int identity_id) {
                this.identity_id = identity_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getA_user_id() {
                return a_user_id;
            }

            public void setA_user_id(int a_user_id) {
                this.a_user_id = a_user_id;
            }

            public int getB_user_id() {
                return b_user_id;
            }

            public void setB_user_id(int b_user_id) {
                this.b_user_id = b_user_id;
            }

            public int getC_user_id() {
                return c_user_id;
            }

            public void setC_user_id(int c_user_id) {
                this.c_user_id = c_user_id;
            }

            public int getF_user_id() {
                return f_user_id;
            }

            public void setF_user_id(int f_user_id) {
                this.f_user_id = f_user_id;
            }

            /**
             * The unprefixed order_processing_status sits beside the four prefixed statuses, and
             * none of the five is computed from the others.
             */
            public int getOrder_processing_status() {
                return order_processing_status;
            }

            public void setOrder_processing_status(int order_processing_status) {
                this.order_processing_status = order_processing_status;
            }

            public int getA_order_processing_status() {
                return a_order_processing_status;
            }

            public void setA_order_processing_status(int a_order_processing_status) {
                this.a_order_processing_status = a_order_processing_status;
            }

            public int getB_order_processing_status() {
                return b_order_processing_status;
            }

            public void setB_order_processing_status(int b_order_processing_status) {
                this.b_order_processing_status = b_order_processing_status;
            }

            public int getC_order_processing_status() {
                return c_order_processing_status;
            }

            public void setC_order_processing_status(int c_order_processing_status) {
                this.c_order_processing_status = c_order_processing_status;
            }

            public int getF_order_processing_status() {
                return f_order_processing_status;
            }

            public void setF_order_processing_status(int f_order_processing_status) {
                this.f_order_processing_status = f_order_processing_status;
            }

            /**
             * is_waste is an int flag and waste a String stored beside it; setting either leaves
             * the other unchanged.
             */
            public int getIs_waste() {
                return is_waste;
            }

            public void setIs_waste(int is_waste) {
                this.is_waste = is_waste;
            }

            public String getWaste() {
                return waste;
            }

            public void setWaste(String waste) {
                this.waste = waste;
            }

            public int getIs_turn() {
                return is_turn;
            }

            public void setIs_turn(int is_turn) {
                this.is_turn = is_turn;
            }

            public int getIs_order() {
                return is_order;
            }

            public void setIs_order(int is_order) {
                this.is_order = is_order;
            }

            public int getIs_refused() {
                return is_refused;
            }

            public void setIs_refused(int is_refused) {
                this.is_refused = is_refused;
            }

            /**
             * Declared after its accessors but, like the other is_ ints, it starts at 0 until
             * setIs_refused runs.
             */
            private int is_refused;

            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getOrder_status2() {
                return order_status2;
            }

            public void setOrder_status2(String order_status2) {
                this.order_status2 = order_status2;
            }

            /**
             * order_status2 is independent of order_status and order_state; this class keeps no
             * link among the three Strings.
             */
            private String order_status2;




            public String getMoney_demand() {
                return money_demand;
            }

            public void setMoney_demand(String money_demand) {
                this.money_demand = money_demand;
            }

            public String getCash_cycle() {
                return cash_cycle;
            }

            public void setCash_cycle(String cash_cycle) {
                this.cash_cycle = cash_cycle;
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

            public String getInterest_rate_y() {
                return interest_rate_y;
            }

            public void setInterest_rate_y(String interest_rate_y) {
                this.interest_rate_y = interest_rate_y;
            }

            public String getInterest_rate_m() {
                return interest_rate_m;
            }

            public void setInterest_rate_m(String interest_rate_m) {
                this.interest_rate_m = interest_rate_m;
            }

            public String getMoney_time() {
                return money_time;
            }

            public void setMoney_time(String money_time) {
                this.money_time = money_time;
            }



            public int getOrder_attribute() {
                return order_attribute;
            }

            public void setOrder_attribute(int order_attribute) {
                this.order_attribute = order_attribute;
            }

            /**
             * residence, housing_types, budget, payment_method and indicators are kept apart from
             * the house_ fields with overlapping names. For example, budget and house_budget are
             * two fields that can hold different text.
             */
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

            public String getHouse_area() {
                return house_area;
            }

            public void setHouse_area(String house_area) {
                this.house_area = house_area;
            }

            public String getHouse_type() {
                return house_type;
            }

            public void setHouse_type(String house_type) {
                this.house_type = house_type;
            }

            /**
             * house_type, with no trailing s, is a different field from house_types and
             * housing_types, and its getter and setter touch only this one.
             */
            private String house_type;


            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public int getIs_credentials() {
                return is_credentials;
            }

            public void setIs_credentials(int is_credentials) {
                this.is_credentials = is_credentials;
            }

            /**
             * is_comment and comment_humen are both ints, and neither is set or checked when the
             * other changes.
             */
            public int getIs_comment() {
                return is_comment;
            }

            public void setIs_comment(int is_comment) {
                this.is_comment = is_comment;
            }

            public int getComment_humen() {
                return comment_humen;
            }

            public void setComment_humen(int comment_humen) {
                this.comment_humen = comment_humen;
            }

            /**
             * Returns the raw stored String, separate from show_completeness; this class applies
             * no formatting.
             */
            public String getCompleteness() {
                return completeness;
            }

            public void setCompleteness(String completeness) {
                this.completeness = completeness;
            }

            /**
             * order_state is the last field of the row, and like the rest it is returned exactly
             * as stored, null included.
             */
            public String getOrder_state() {
                return order_state;
            }

            public void setOrder_state(String order_state) {
                this.order_state = order_state;
            }






        }
    }
}
