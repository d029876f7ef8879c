/*
 * Holds a paged product list response. ChanPinListBean extends BaseBean and wraps one DataBeanX,
 * which carries paging counters, a public-listing flag and two lists of DataBean rows, data and
 * public_list. Each row may carry a list of ProductLiLvBean entries and a nested DataBeanUser with
 * the listing user's name, contact and membership fields. Accessors only store or return their
 * fields with no checks, so the paging values are not validated against each other and both lists
 * stay null until set.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class ChanPinListBean extends BaseBean{
    /**
     * The response payload, null until setData runs. Rows are two levels down, reached as
     * getData().getData(), because the wrapper and the page object both call their member data.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Paging state for one page of results. Nothing here computes last_page from total and
     * per_page. In the sample, 6 items at 10 per page fit on one page, which matches last_page 1
     * and current_page 1.
     */
    public static class DataBeanX {
        /**
         * total : 6
         * per_page : 10
         * current_page : 1
         * last_page : 1
         */

        private int total;
        private int per_page;
        private int current_page;
        private int last_page;
        /**
         * An int flag that reads 0 when unset. It sits next to public_list but does not clear or
         * fill that list.
         */
        private int is_allow_public;    //是否允许公开
        /**
         * data and public_list hold the same row type but are separate lists. An absent list reads
         * as null rather than empty, so iterate only after a null check.
         */
        private List<DataBean> data;
        private List<DataBean> public_list;     //公海产品

        public List<DataBean> getPublic_list() {
            return public_list;
        }

        public void setPublic_list(List<DataBean> public_list) {
            this.public_list = public_list;
        }

        public int getIs_allow_public() {
            return is_allow_public;
        }

        public void setIs_allow_public(int is_allow_public) {
            this.is_allow_public = is_allow_public;
        }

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

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One product row in a list page. Unlike the detail bean, id is a String here, and several
         * flags are Strings, so values taken from a row may need converting before they are used
         * with ChanPinDetailsBean.
         */
        public static class DataBean {
            /**
             * id : 41
             * name : sdfsdfd
             * product_typename : 房抵金
             * money_min : sdf
             * money_max : 廷期
             * time_limit : 固定
             * reimbursement : 1个月
             * interest_rate : 1233
             * prepayment : 3天
             * money : 支持
             * breach_moeny:退保违约金
             * interest_rate2 ：利率
             */

            private String id;
            private String im_Identifier;
            private String name;
            private String product_typename;
            private String money_min;
            private String money_max;
            private String time_limit;
            private String reimbursement;
            private String interest_rate;
            private String prepayment;
            private String money;
            private String headerimg;
            private String user_name;
            private String source_id;        //来源人
            private String source_headerimg;        //来源人
            private String source_user_name;        //来源人
            private String breach_moeny;
            /**
             * is_collection and is_yx are ints, while is_select, is_justice and is_new are
             * Strings. The String flags must be compared with equals, for example
             * "1".equals(getIs_new()), not with ==.
             */
            private int is_collection;
            private String is_select;
            private String is_justice;  //是否司法查询：0否 ，1是
            private String justice_intro;  //司法查询简介
            private String is_new;  //是否最新： 0无 1是
            /**
             * date_time is text, unlike the int create_time in the detail bean, and no parsing is
             * done here.
             */
            private String date_time;

            private String other_fees;     //其他费用
            private String server_pay_ym;  //保险费要求
            private String rate_node;      //费率节点

            private int is_yx;  //是否为意向产品：0否  1是

            /**
             * Public, so it can be accessed directly as well as through the getter and setter. It
             * is kept alongside the single interest_rate text, nothing keeps the two in step, and
             * it may be null.
             */
            public List<ProductLiLvBean> interest_rate2;
            /**
             * user_info is a nested object with its own user_name, mobile and headerimg. These are
             * separate from the row-level fields of the same names, and neither set is copied into
             * the other.
             */
            private DataBeanUser user_info;

            private String mobile;

            /**
             * The service fee bounds and rate are independent Strings with no ordering or format
             * enforced.
             */
            private String service_min_money;   //服务费最小金额
            private String service_max_money;   //服务费最大金额
            private String service_money_rate;   //服务费费率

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

            public String getService_money_rate() {
                return service_money_rate;
            }

            public void setService_money_rate(String service_money_rate) {
                this.service_money_rate = service_money_rate;
            }

            public String getBreach_moeny() {
                return breach_moeny;
            }

            public void setBreach_moeny(String breach_moeny) {
                this.breach_moeny = breach_moeny;
            }

            public int getIs_yx() {
                return is_yx;
            }

            public void setIs_yx(int is_yx) {
                this.is_yx = is_yx;
            }

            public String getOther_fees() {
                return other_fees;
            }

            public void setOther_fees(String other_fees) {
                this.other_fees = other_fees;
            }

            public String getServer_pay_ym() {
                return server_pay_ym;
            }

            public void setServer_pay_ym(String server_pay_ym) {
                this.server_pay_ym = server_pay_ym;
            }

            public String getRate_node() {
                return rate_node;
            }

            public void setRate_node(String rate_node) {
                this.rate_node = rate_node;
            }

            public String getIs_justice() {
                return is_justice;
            }

            public void setIs_justice(String is_justice) {
                this.is_justice = is_justice;
            }

            public String getJustice_intro() {
                return justice_intro;
            }

            public void setJustice_intro(String justice_intro) {
                this.justice_intro = justice_intro;
            }

            /**
             * Returns the stored list reference itself, so changes made by the caller to the list
             * affect this row.
             */
            public List<ProductLiLvBean> getInterest_rate2() {
                return interest_rate2;
            }

            public void setInterest_rate2(List<ProductLiLvBean> interest_rate2) {
                this.interest_rate2 = interest_rate2;
            }

            public DataBeanUser getUser_info() {
                return user_info;
            }

            public void setUser_info(DataBeanUser user_info) {
                this.user_info = user_info;
            }

            public String getSource_user_name() {
                return source_user_name;
            }

            public void setSource_user_name(String source_user_name) {
                this.source_user_name = source_user_name;
            }

            public String getSource_headerimg() {
                return source_headerimg;
            }

            public void setSource_headerimg(String source_headerimg) {
                this.source_headerimg = source_headerimg;
            }

            public String getSource_id() {
                return source_id;
            }

            public void setSource_id(String source_id) {
                this.source_id = source_id;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getIm_Identifier() {
                return im_Identifier;
            }

            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
            }

            public void setIs_collection(int is_collection) {
                this.is_collection = is_collection;
            }

            public int getIs_collection() {
                return is_collection;
            }

            public String getHeaderimg() {
                return headerimg;
            }

            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setIs_new(String is_new) {
                this.is_new = is_new;
            }

            public String getIs_new() {
                return is_new;
            }

            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }

            public String getDate_time() {
                return date_time;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setIs_select(String is_select) {
                this.is_select = is_select;
            }

            public String getIs_select() {
                return is_select;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getInterest_rate() {
                return interest_rate;
            }

            public void setInterest_rate(String interest_rate) {
                this.interest_rate = interest_rate;
            }

            public String getPrepayment() {
                return prepayment;
            }

            public void setPrepayment(String prepayment) {
                this.prepayment = prepayment;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }

        /**
         * Details of the user who listed a product. All fields are Strings, including the
         * membership flag, so checks against 0 or 1 compare text.
         */
        public static class DataBeanUser {
            private String user_name;
            private String mobile;
            private String headerimg;
            private String experience;
            private String company_name;

            private String is_pay_member;   //是否付费会员，0否 1是

            public String getIs_pay_member() {
                return is_pay_member;
            }

            public void setIs_pay_member(String is_pay_member) {
                this.is_pay_member = is_pay_member;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getHeaderimg() {
                return headerimg;
            }

            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }

            /**
             * experience is returned as stored text and is not converted to a number.
             */
            public String getExperience() {
                return experience;
            }

            public void setExperience(String experience) {
                this.experience = experience;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }
        }
    }
}
