/*
 * Models a response as a tree of nested static classes. The outer class holds one DataBean, which
 * holds three int counters, one OrdersWhereBean of lists, a list of ToolsBean, a list of lists of
 * NewsBean and a list of OrdersBean. Every member is a plain field with a getter and a setter;
 * nothing computes, copies or checks, so each getter returns the stored object itself and changes
 * made through it reach the bean. With no declared constructors, unset objects and lists read null
 * and unset ints read 0, so code walking the tree has to null-check each level.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * 文件描述： 首页-原型
 */
public class MainBean extends BaseBean {

    /**
     * data : {"message_count":5,"customer_count":7,"channel_count":20,"orders_where":{"ywzt":[{"id":1,"name":"审核中","identification":"1","remarks":"","status":1},{"id":2,"name":"待尽调","identification":"2","remarks":"","status":1},{"id":3,"name":"待面签","identification":"3","remarks":"","status":1},{"id":4,"name":"待抵押","identification":"4","remarks":"","status":1},{"id":5,"name":"待下款","identification":"5","remarks":"","status":1},{"id":6,"name":"待垫款","identification":"6","remarks":"","status":1},{"id":7,"name":"取消订单","identification":"7","remarks":"","status":1},{"id":8,"name":"待提交","identification":"8","remarks":"","status":1},{"id":9,"name":"待补充","identification":"9","remarks":"","status":1}],"ed":[{"id":1,"name":"1-300万元","identification":"1","remarks":"","status":1,"type":1},{"id":2,"name":"300万-500万元","identification":"2","remarks":"","status":1,"type":1},{"id":3,"name":"500万-1000万元","identification":"3","remarks":"","status":1,"type":1},{"id":4,"name":"1000万-2500万","identification":"4","remarks":"","status":1,"type":1},{"id":5,"name":"2500万-5000万元","identification":"5","remarks":"","status":1,"type":1},{"id":6,"name":"5000万元以上","identification":"6","remarks":"","status":1,"type":1}],"ywlx":[],"time":["近七日","近一月","本季度","本年度"],"":false},"tools":[{"id":21,"title":"计算器","linkurl":""},{"id":22,"title":"提款通知单","linkurl":""},{"id":23,"title":"签收单","linkurl":""},{"id":24,"title":"分期计算器","linkurl":""},{"id":25,"title":"利率速查","linkurl":""},{"id":26,"title":"签批单","linkurl":""},{"id":27,"title":"融资咨询单","linkurl":""},{"id":28,"title":"签收单","linkurl":""}],"news":[[{"id":4,"title":"测试"},{"id":5,"title":"测试2"},{"id":6,"title":"测试3"},{"id":7,"title":"测试"}],[{"id":8,"title":"测试2"},{"id":9,"title":"这是公告标题"},{"id":10,"title":"公告写法"},{"id":11,"title":"公告"}],[{"id":12,"title":"啊啊啊啊啊"},{"id":13,"title":"啊啊啊啊啊"},{"id":14,"title":"啊啊啊啊啊"},{"id":15,"title":"啊啊啊啊啊"}]]}
     */

    private DataBean data;

    /**
     * Returns null until setData runs. Every accessor below it likewise returns the stored
     * reference, so a change made through a returned list or child bean is a change to this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The documented counters are message_count 5, customer_count 7 and channel_count 20. The
     * documented data has no orders key, so that member has no example and reads null unless
     * something sets it.
     */
    public static class DataBean {
        /**
         * message_count : 5
         * customer_count : 7
         * channel_count : 20
         * orders_where : {"ywzt":[{"id":1,"name":"审核中","identification":"1","remarks":"","status":1},{"id":2,"name":"待尽调","identification":"2","remarks":"","status":1},{"id":3,"name":"待面签","identification":"3","remarks":"","status":1},{"id":4,"name":"待抵押","identification":"4","remarks":"","status":1},{"id":5,"name":"待下款","identification":"5","remarks":"","status":1},{"id":6,"name":"待垫款","identification":"6","remarks":"","status":1},{"id":7,"name":"取消订单","identification":"7","remarks":"","status":1},{"id":8,"name":"待提交","identification":"8","remarks":"","status":1},{"id":9,"name":"待补充","identification":"9","remarks":"","status":1}],"ed":[{"id":1,"name":"1-300万元","identification":"1","remarks":"","status":1,"type":1},{"id":2,"name":"300万-500万元","identification":"2","remarks":"","status":1,"type":1},{"id":3,"name":"500万-1000万元","identification":"3","remarks":"","status":1,"type":1},{"id":4,"name":"1000万-2500万","identification":"4","remarks":"","status":1,"type":1},{"id":5,"name":"2500万-5000万元","identification":"5","remarks":"","status":1,"type":1},{"id":6,"name":"5000万元以上","identification":"6","remarks":"","status":1,"type":1}],"ywlx":[],"time":["近七日","近一月","本季度","本年度"],"":false}
         * tools : [{"id":21,"title":"计算器","linkurl":""},{"id":22,"title":"提款通知单","linkurl":""},{"id":23,"title":"签收单","linkurl":""},{"id":24,"title":"分期计算器","linkurl":""},{"id":25,"title":"利率速查","linkurl":""},{"id":26,"title":"签批单","linkurl":""},{"id":27,"title":"融资咨询单","linkurl":""},{"id":28,"title":"签收单","linkurl":""}]
         * news : [[{"id":4,"title":"测试"},{"id":5,"title":"测试2"},{"id":6,"title":"测试3"},{"id":7,"title":"测试"}],[{"id":8,"title":"测试2"},{"id":9,"title":"这是公告标题"},{"id":10,"title":"公告写法"},{"id":11,"title":"公告"}],[{"id":12,"title":"啊啊啊啊啊"},{"id":13,"title":"啊啊啊啊啊"},{"id":14,"title":"啊啊啊啊啊"},{"id":15,"title":"啊啊啊啊啊"}]]
         */

        private int message_count;
        /**
         * Counts are int, so a count of 0 and a count that was never set both read 0.
         */
        private int customer_count;
        private int channel_count;
        /**
         * A single object rather than a list; the lists it groups sit under separate keys inside
         * it.
         */
        private OrdersWhereBean orders_where;
        /**
         * The documented list has 8 entries with ids 21 through 28. Two of them share the title
         * 签收单 but carry ids 23 and 28, so title cannot serve as a unique key, while the ids in
         * that list are distinct.
         */
        private List<ToolsBean> tools;
        /**
         * Two levels deep: the outer list groups entries and each inner list holds NewsBean items.
         * The documented value has 3 groups of 4, so news.get(1).get(0) is the item with id 8 and
         * news.get(2).get(3) the one with id 15. Either level may be null or shorter than that, so
         * indexed access needs null and bounds checks.
         */
        private List<List<NewsBean>> news;
        /**
         * Holds the OrdersBean summaries declared below; no count field is kept alongside it, so
         * its size comes from the list itself.
         */
        private List<OrdersBean> orders;

        public int getMessage_count() {
            return message_count;
        }

        public void setMessage_count(int message_count) {
            this.message_count = message_count;
        }

        public int getCustomer_count() {
            return customer_count;
        }

        public void setCustomer_count(int customer_count) {
            this.customer_count = customer_count;
        }

        public int getChannel_count() {
            return channel_count;
        }

        public void setChannel_count(int channel_count) {
            this.channel_count = channel_count;
        }

        /**
         * Returns null until setOrders_where runs, so reaching ed or ywzt through it needs a null
         * check on this result first.
         */
        public OrdersWhereBean getOrders_where() {
            return orders_where;
        }

        public void setOrders_where(OrdersWhereBean orders_where) {
            this.orders_where = orders_where;
        }

        /**
         * Returns the outer list itself, and the inner lists are shared too, so editing any level
         * alters this bean.
         */
        public List<List<NewsBean>> getNews() {
            return news;
        }

        public void setNews(List<List<NewsBean>> news) {
            this.news = news;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }

        public List<ToolsBean> getTools() {
            return tools;
        }

        public void setTools(List<ToolsBean> tools) {
            this.tools = tools;
        }

        /**
         * Groups four lists. ed and ywzt reuse element classes nested in OrderBean.DataBeanX, so
         * the shape of those entries follows that class. ywlx uses the YwlxBean declared here, and
         * time is plain text.
         */
        public static class OrdersWhereBean {

            /**
             * The documented ed list has 6 entries with ids 1 to 6, each also carrying
             * identification as text equal to its id, for example id 4 with "4".
             */
            private List<OrderBean.DataBeanX.EdBean> ed;
            /**
             * The documented ywzt list has 9 entries with ids 1 to 9, again with identification
             * matching the id as text, such as id 9 and "9".
             */
            private List<OrderBean.DataBeanX.YwztBean> ywzt;
            /**
             * Empty ([]) in the documented orders_where, so an empty list is a normal value here
             * and code must not assume a first element.
             */
            private List<YwlxBean> ywlx;
            /**
             * Plain strings, four in the documented value, with 近七日 at index 0 and 本年度 at index 3;
             * code that picks an entry by position depends on the order in which the list was
             * stored.
             */
            private List<String> time;

            public List<YwlxBean> getYwlx() {
                return ywlx;
            }

            public void setYwlx(List<YwlxBean> ywlx) {
                this.ywlx = ywlx;
            }

            /**
             * The setters for ed, ywzt and time sit after the getters but behave the same way:
             * each stores the list it is given as is.
             */
            public List<OrderBean.DataBeanX.EdBean> getEd() {
                return ed;
            }

            public List<OrderBean.DataBeanX.YwztBean> getYwzt() {
                return ywzt;
            }

            public List<String> getTime() {
                return time;
            }

            public void setEd(List<OrderBean.DataBeanX.EdBean> ed) {
                this.ed = ed;
            }

            public void setYwzt(List<OrderBean.DataBeanX.YwztBean> ywzt) {
                this.ywzt = ywzt;
            }

            public void setTime(List<String> time) {
                this.time = time;
            }

            /**
             * Documented entry: id 1, parent_id 0, type 1, sort 1, status 1, with identification
             * businesstype_housefinance. All numeric members are int, and identification is free
             * text that nothing here compares or validates.
             */
            public static class YwlxBean {
                /**
                 * id : 1
                 * parent_id : 0
                 * type : 1
                 * name : 房贷
                 * identification : businesstype_housefinance
                 * sort : 1
                 * status : 1
                 */

                private int id;
                private int parent_id;
                private int type;
                private String name;
                private String identification;
                /**
                 * sort is only stored; this class never orders a list by it.
                 */
                private int sort;
                private int status;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getParent_id() {
                    return parent_id;
                }

                public void setParent_id(int parent_id) {
                    this.parent_id = parent_id;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIdentification() {
                    return identification;
                }

                public void setIdentification(String identification) {
                    this.identification = identification;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }

        /**
         * All eight documented tools have an empty linkurl, so linkurl may be "" as well as null,
         * and a caller needs to rule out both before using it as a link.
         */
        public static class ToolsBean {
            /**
             * id : 21
             * title : 计算器
             * linkurl :
             */

            private int id;
            private String title;
            private String linkurl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLinkurl() {
                return linkurl;
            }

            public void setLinkurl(String linkurl) {
                this.linkurl = linkurl;
            }
        }

        /**
         * Only id and title. In the documented news the ids 4 to 15 are unique across all groups
         * while titles repeat, for example 测试 for ids 4 and 7, so id is the field that tells
         * entries apart.
         */
        public static class NewsBean {
            /**
             * id : 4
             * title : 测试
             */

            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One order summary mixing int ids and flags with String text; every value is stored as
         * set, with no conversion between related fields. Fields are declared in several places,
         * status and fp even between methods. That changes nothing in Java: they are ordinary
         * instance fields and default to 0.
         */
        public static class OrdersBean {
            /**
             * id : 38
             * section_id : 0
             * order_sn : SY20180405636180
             * order_id : 38
             * title : 客户信息修改
             * date : null
             * customer_name :
             * state :
             * b_user_id : 0
             * c_user_id : 0
             * is_read : 1
             * next_state :
             * fp : 0
             * f_user_id : 51
             * a_user_id : 158
             * link_url :
             * order_status2 : {"status":1,"status_bg":"#fa840f","btn":{"status":true,"code":"a_send_order","title":"推荐给资金"}}
             * completeness : 0
             * order_state : 待提交
             * money_demand : 3000万元
             * comment_humen : 0
             * is_comment : 0
             * order_processing_status : 23
             * order_status_name : 已选择机构待尽调
             * order_status_name2 : 已推荐给资金
             * is_credentials : 1
             * datetime:xxxx-xx-xx xx:xx
             */

            private int id;
            private int section_id;
            private String order_sn;
            /**
             * In the documented record id and order_id are both 38, yet they are separate fields
             * and nothing keeps them equal.
             */
            private int order_id;
            private String title;
            /**
             * Documented as null, so this String may be null even in a filled record; datetime
             * further down is a separate field with no link to it.
             */
            private String date;
            private String customer_name;
            private String state;
            /**
             * The documented b_user_id and c_user_id are 0, while f_user_id is 51 and a_user_id
             * 158. Since an unset int also reads 0, a 0 here cannot tell an empty id from one
             * never set.
             */
            private int b_user_id;
            private int c_user_id;
            /**
             * Documented as 1; being an int it accepts any value, not just 0 and 1, and no method
             * here limits it.
             */
            private int is_read;
            private String next_state;
            private int f_user_id;
            private int a_user_id;
            private String link_url;
            /**
             * The documented value 0 is kept as text, so a numeric comparison needs a parse first.
             */
            private String completeness;
            private String order_state;
            /**
             * Documented as 3000万元, text with characters after the digits, so it does not parse as
             * a number without stripping them.
             */
            private String money_demand;
            private int comment_humen;
            private int is_comment;
            /**
             * Holds one int, 23 in the documented record. The four prefixed processing-status ints
             * declared just below are separate fields that default to 0 and are not derived from
             * this one.
             */
            private int order_processing_status;
            private String order_status_name;
            private String order_status_name2;
            private int is_credentials;

            private int f_order_processing_status;
            private int a_order_processing_status;
            private int b_order_processing_status;
            private int c_order_processing_status;

            private String order_status;
            private String order_type;
            private String cash_cycle;
            private String interest_rate;
            private String money_time;
            private int order_attribute;
            private String order_status2;
            private String budget;
            private String payment_method;
            private String indicators;
            private String house_types;
            private String house_region;
            private String house_hx;
            private String house_type;
            private String house_budget;
            /**
             * Text in the year-month-day hour:minute layout shown as xxxx-xx-xx xx:xx in the doc
             * comment; this class never parses or checks it.
             */
            private String datetime;

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public String getHouse_type() {
                return house_type;
            }

            public String getHouse_budget() {
                return house_budget;
            }

            public void setHouse_type(String house_type) {
                this.house_type = house_type;
            }

            public void setHouse_budget(String house_budget) {
                this.house_budget = house_budget;
            }

            public String getHouse_types() {
                return house_types;
            }

            public String getHouse_region() {
                return house_region;
            }

            public String getHouse_hx() {
                return house_hx;
            }

            public void setHouse_types(String house_types) {
                this.house_types = house_types;
            }

            public void setHouse_region(String house_region) {
                this.house_region = house_region;
            }

            public void setHouse_hx(String house_hx) {
                this.house_hx = house_hx;
            }

            public void setIndicators(String indicators) {
                this.indicators = indicators;
            }

            public String getIndicators() {
                return indicators;
            }

            /**
             * Declared between methods but an ordinary instance field like the others; it defaults
             * to 0 and is unrelated to the String order_status.
             */
            private int status;

            public void setBudget(String budget) {
                this.budget = budget;
            }

            public void setPayment_method(String payment_method) {
                this.payment_method = payment_method;
            }

            public String getBudget() {
                return budget;
            }

            public String getPayment_method() {
                return payment_method;
            }

            /**
             * Documented as 0; like status it is declared mid-class yet is an ordinary int field
             * defaulting to 0.
             */
            private int fp;

            public void setFp(int fp) {
                this.fp = fp;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }

            public int getFp() {
                return fp;
            }

            public String getLink_url() {
                return link_url;
            }

            public void setSection_id(int section_id) {
                this.section_id = section_id;
            }

            public int getSection_id() {
                return section_id;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getStatus() {
                return status;
            }

            public int getB_user_id() {
                return b_user_id;
            }

            public int getC_user_id() {
                return c_user_id;
            }

            public void setB_user_id(int b_user_id) {
                this.b_user_id = b_user_id;
            }

            public void setC_user_id(int c_user_id) {
                this.c_user_id = c_user_id;
            }

            public void setNext_state(String next_state) {
                this.next_state = next_state;
            }

            public String getNext_state() {
                return next_state;
            }

            public void setComment_humen(int comment_humen) {
                this.comment_humen = comment_humen;
            }

            public int getComment_humen() {
                return comment_humen;
            }

            public void setOrder_status2(String order_status2) {
                this.order_status2 = order_status2;
            }

            public String getOrder_status2() {
                return order_status2;
            }

            public int getF_user_id() {
                return f_user_id;
            }

            public void setF_user_id(int f_user_id) {
                this.f_user_id = f_user_id;
            }

            public int getA_user_id() {
                return a_user_id;
            }

            public void setA_user_id(int a_user_id) {
                this.a_user_id = a_user_id;
            }

            public int getF_order_processing_status() {
                return f_order_processing_status;
            }

            public void setF_order_processing_status(int f_order_processing_status) {
                this.f_order_processing_status = f_order_processing_status;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getDate() {
                return date;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getState() {
                return state;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle() {
                return title;
            }

            public String getOrder_status_name2() {
                return order_status_name2;
            }

            public void setOrder_status_name2(String order_status_name2) {
                this.order_status_name2 = order_status_name2;
            }

            public int getA_order_processing_status() {
                return a_order_processing_status;
            }

            public int getB_order_processing_status() {
                return b_order_processing_status;
            }

            public int getC_order_processing_status() {
                return c_order_processing_status;
            }

            public void setA_order_processing_status(int a_order_processing_status) {
                this.a_order_processing_status = a_order_processing_status;
            }

            public void setB_order_processing_status(int b_order_processing_status) {
                this.b_order_processing_status = b_order_processing_status;
            }

            public void setC_order_processing_status(int c_order_processing_status) {
                this.c_order_processing_status = c_order_processing_status;
            }

            public String getCompleteness() {
                return completeness;
            }

            public void setCompleteness(String completeness) {
                this.completeness = completeness;
            }

            public int getOrder_attribute() {
                return order_attribute;
            }

            public void setOrder_attribute(int order_attribute) {
                this.order_attribute = order_attribute;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public int getOrder_id() {
                return order_id;
            }

            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }

            public int getIs_read() {
                return is_read;
            }

            public int getOrder_processing_status() {
                return order_processing_status;
            }

            public void setOrder_processing_status(int order_processing_status) {
                this.order_processing_status = order_processing_status;
            }

            public int getIs_comment() {
                return is_comment;
            }

            /**
             * is_credentials, documented as 1, is an int like is_read and is_comment, so any
             * integer can be stored through its setter.
             */
            public int getIs_credentials() {
                return is_credentials;
            }

            public void setIs_comment(int is_comment) {
                this.is_comment = is_comment;
            }

            public void setIs_credentials(int is_credentials) {
                this.is_credentials = is_credentials;
            }

            public void setOrder_state(String order_state) {
                this.order_state = order_state;
            }

            public String getOrder_state() {
                return order_state;
            }

            public void setOrder_status_name(String order_status_name) {
                this.order_status_name = order_status_name;
            }

            public String getOrder_status_name() {
                return order_status_name;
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

            public String getOrder_type() {
                return order_type;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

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

            public String getMoney_time() {
                return money_time;
            }

            public void setMoney_time(String money_time) {
                this.money_time = money_time;
            }
        }
    }
}
