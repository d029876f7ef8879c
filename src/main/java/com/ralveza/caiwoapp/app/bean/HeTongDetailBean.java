/*
 * The reply carries mobile and sms beside data. data groups the ContractBean with its sign fields,
 * dates, contract link and type, and the PlanBean with the order's terms. It also holds the
 * group_id with its is_group flag, and the im_Identifier members. All classes have getters and
 * setters, so an edit screen can fill a bean and change fields in place. Every leaf value but
 * order_category and is_group is a string, kept as received with no parsing or checks.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** An order's contract form (order/contract_info, order/contract_edit): the contract, its plan and the order's IM group. */
public class HeTongDetailBean extends BaseBean {
    private DataBean data;
    /**
     * These two sit at the top level, outside data, and are null when absent.
     */
    private String mobile;
    private String sms;

    /**
     * Null until filled, and callers reach contract and plan through it, so it must be checked
     * first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public static class DataBean {
        private ContractBean contract;
        private String group_id;
        /**
         * One entry per member, each pairing an identifier with a username. The list may be null
         * or empty, and nothing here removes duplicates.
         */
        private List<ImIdentifierBean> im_Identifier;
        /**
         * An int, 0 when absent. Nothing here ties it to group_id, so the flag and the id are not
         * kept in step by this class.
         */
        private int is_group;
        /**
         * Null when the reply has no plan, in which case none of its fields can be read.
         */
        private PlanBean plan;

        public ContractBean getContract() {
            return contract;
        }

        public void setContract(ContractBean contract) {
            this.contract = contract;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        /**
         * Returns the list itself, so adding or removing members through it changes this bean.
         */
        public List<ImIdentifierBean> getIm_Identifier() {
            return im_Identifier;
        }

        public void setIm_Identifier(List<ImIdentifierBean> im_Identifier) {
            this.im_Identifier = im_Identifier;
        }

        public int getIs_group() {
            return is_group;
        }

        public void setIs_group(int is_group) {
            this.is_group = is_group;
        }

        public PlanBean getPlan() {
            return plan;
        }

        public void setPlan(PlanBean plan) {
            this.plan = plan;
        }

        /**
         * Every field is a string, dates included, so any date comparison or formatting needs
         * parsing first.
         */
        public static class ContractBean {
            /**
             * The three sign fields are separate strings, and nothing here requires any of them to
             * be set.
             */
            private String a_sign;
            /**
             * Start and end dates are not checked against each other here.
             */
            private String contract_endtime;
            private String contract_starttime;
            /**
             * A link string only; the contract document itself is not held here.
             */
            private String contract_url;
            private String e_sign;
            private String f_sign;
            private String contract_type;

            public String getA_sign() {
                return a_sign;
            }

            public void setA_sign(String a_sign) {
                this.a_sign = a_sign;
            }

            public String getContract_endtime() {
                return contract_endtime;
            }

            public void setContract_endtime(String contract_endtime) {
                this.contract_endtime = contract_endtime;
            }

            public String getContract_starttime() {
                return contract_starttime;
            }

            public void setContract_starttime(String contract_starttime) {
                this.contract_starttime = contract_starttime;
            }

            public String getContract_url() {
                return contract_url;
            }

            public void setContract_url(String contract_url) {
                this.contract_url = contract_url;
            }

            public String getE_sign() {
                return e_sign;
            }

            public void setE_sign(String e_sign) {
                this.e_sign = e_sign;
            }

            public String getF_sign() {
                return f_sign;
            }

            public void setF_sign(String f_sign) {
                this.f_sign = f_sign;
            }

            public String getContract_type() {
                return contract_type;
            }

            public void setContract_type(String contract_type) {
                this.contract_type = contract_type;
            }
        }

        /**
         * No setter in the plan checks its value or touches another field, so related figures stay
         * consistent only if callers set them together.
         */
        public static class PlanBean {
            /**
             * The only int in the plan. It reads 0 when absent, so a missing category looks the
             * same as category 0.
             */
            private int order_category;
            /**
             * Money, profit and rate figures are strings. Any arithmetic, such as checking a
             * commission against an amount, must parse them and handle null or non-numeric text.
             */
            private String money;
            private String profits;
            /**
             * Stored apart from profits; nothing here derives one from the other.
             */
            private String profits_rate;
            /**
             * house_area is a string beside quoting_unit, and neither is parsed here.
             */
            private String house_area;
            private String quoting_unit;
            /**
             * Ratio and amount are held side by side with no code linking them, so changing one
             * through its setter leaves the other unchanged.
             */
            private String commission_ratio;
            private String commission_amount;
            /**
             * interest_rate_ym is its own string beside interest_rate; setting one does not update
             * the other.
             */
            private String interest_rate;
            private String interest_rate_ym;
            private String rate;
            private String rate_node;
            private String reimbursement_means;
            /**
             * A separate text; nothing here requires it to be filled only for certain values of
             * reimbursement_means.
             */
            private String reimbursement_means_other;
            private String server_money;
            private String server_pay_ym;
            /**
             * time_limit and time_limit_ymd are stored separately, and setTime_limit leaves
             * time_limit_ymd unchanged.
             */
            private String time_limit;
            private String time_limit_ymd;
            /**
             * type, type2 and type_name are independent strings, and nothing here keeps type_name
             * matching type.
             */
            private String type;
            private String type2;
            private String type_name;

            public int getOrder_category() {
                return order_category;
            }

            public void setOrder_category(int order_category) {
                this.order_category = order_category;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getProfits() {
                return profits;
            }

            public void setProfits(String profits) {
                this.profits = profits;
            }

            public String getProfits_rate() {
                return profits_rate;
            }

            public void setProfits_rate(String profits_rate) {
                this.profits_rate = profits_rate;
            }

            public String getHouse_area() {
                return house_area;
            }

            public void setHouse_area(String house_area) {
                this.house_area = house_area;
            }

            public String getQuoting_unit() {
                return quoting_unit;
            }

            public void setQuoting_unit(String quoting_unit) {
                this.quoting_unit = quoting_unit;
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

            public String getServer_money() {
                return server_money;
            }

            public void setServer_money(String server_money) {
                this.server_money = server_money;
            }

            public String getServer_pay_ym() {
                return server_pay_ym;
            }

            public void setServer_pay_ym(String server_pay_ym) {
                this.server_pay_ym = server_pay_ym;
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getType2() {
                return type2;
            }

            public void setType2(String type2) {
                this.type2 = type2;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }
        }

        public static class ImIdentifierBean {
            /**
             * Both strings may be null, and nothing here checks that the identifier is unique
             * within the list.
             */
            private String identifier;
            private String username;

            public String getIdentifier() {
                return identifier;
            }

            public void setIdentifier(String identifier) {
                this.identifier = identifier;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
