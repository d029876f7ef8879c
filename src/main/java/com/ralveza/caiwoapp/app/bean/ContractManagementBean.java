/*
 * Carries a list of contract entries rather than a single object. Each DataBean item has int
 * flags, four int user ids, an int id and String fields for serial, customer, order, state and
 * note. Accessors store and return values unchanged, with no checks.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Desc：合同管理bean类
 */

public class ContractManagementBean extends BaseBean {

    /**
     * May be null or empty. getData returns the same List instance that was set, so adding or
     * removing through it changes this bean.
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
         * is_change, is_contract_sign and show_contract are ints with no range enforced, and any
         * that were never set read as 0.
         */
        private int is_change;
        private int is_contract_sign;
        private int a_user_id;
        private int b_user_id;
        private int c_user_id;
        private int f_user_id;

        private int id;
        private String contract_sn;
        private String customer_name;
        /**
         * order_id is a String here but an int in CheckPingZhengBean's TransferBean, so matching
         * contracts to transfers needs a conversion.
         */
        private String order_id;
        /**
         * state is free text, not an int code like the statuses elsewhere. Checks against it are
         * string comparisons, and it is null when absent.
         */
        private String state;
        private String note;
        private int show_contract;

        public void setShow_contract(int show_contract) {
            this.show_contract = show_contract;
        }

        public int getShow_contract() {
            return show_contract;
        }

        public int getA_user_id() {
            return a_user_id;
        }

        public int getB_user_id() {
            return b_user_id;
        }

        public int getC_user_id() {
            return c_user_id;
        }

        public int getF_user_id() {
            return f_user_id;
        }

        public void setA_user_id(int a_user_id) {
            this.a_user_id = a_user_id;
        }

        public void setB_user_id(int b_user_id) {
            this.b_user_id = b_user_id;
        }

        public void setC_user_id(int c_user_id) {
            this.c_user_id = c_user_id;
        }

        public void setF_user_id(int f_user_id) {
            this.f_user_id = f_user_id;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setIs_change(int is_change) {
            this.is_change = is_change;
        }

        public int getIs_change() {
            return is_change;
        }

        public int getIs_contract_sign() {
            return is_contract_sign;
        }

        public void setIs_contract_sign(int is_contract_sign) {
            this.is_contract_sign = is_contract_sign;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContract_sn() {
            return contract_sn;
        }

        public void setContract_sn(String contract_sn) {
            this.contract_sn = contract_sn;
        }
    }
}
