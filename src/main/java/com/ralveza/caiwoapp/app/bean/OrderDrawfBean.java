/*
 * Holds order rows two levels deep: the top bean's data is a DataBeanX whose own data is the list
 * of DataBean rows, so reaching a row takes getData().getData().get(i), with a null check at each
 * level. Each row is nine strings covering budgets, customer name, house types, id, a selection
 * flag, money demand, a status name and payment method. All are stored and returned unchanged.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class OrderDrawfBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBeanX.DataBean> data;

        public List<DataBeanX.DataBean> getData() {
            return data;
        }

        public void setData(List<DataBeanX.DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * budget and house_budget are separate text fields; neither is parsed or checked
             * against the other here.
             */
            private String budget;
            private String customer_name;
            private String house_budget;
            private String house_types;
            private String id;
            /**
             * A String, not a boolean, so any selected test compares its text, and nothing here
             * limits which values it may hold.
             */
            private String is_select;
            private String money_demand;
            /**
             * Only the status name is carried, with no status id, so code that branches on status
             * has only this text to compare.
             */
            private String order_status_name2;
            private String payment_method;

            public String getBudget() {
                return budget;
            }

            public void setBudget(String budget) {
                this.budget = budget;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_select() {
                return is_select;
            }

            public void setIs_select(String is_select) {
                this.is_select = is_select;
            }

            public String getMoney_demand() {
                return money_demand;
            }

            public void setMoney_demand(String money_demand) {
                this.money_demand = money_demand;
            }

            public String getOrder_status_name2() {
                return order_status_name2;
            }

            public void setOrder_status_name2(String order_status_name2) {
                this.order_status_name2 = order_status_name2;
            }

            public String getPayment_method() {
                return payment_method;
            }

            public void setPayment_method(String payment_method) {
                this.payment_method = payment_method;
            }
        }
    }
}
