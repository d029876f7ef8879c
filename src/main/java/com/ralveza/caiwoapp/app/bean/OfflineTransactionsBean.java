/*
 * Nests a reply as a list of customers, each with an id, a name and a list of HistoryOrderBean
 * rows. Every row is a bare key and value pair, so the meaning of an order lives in the row
 * contents and their order rather than in named fields. Accessors only store and return, with no
 * copying or validation.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of customer/history_order2: a customer's offline orders, each order's fields as key/value rows (amount, lender, rate, value, group).
 */
public class OfflineTransactionsBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String customer_id;

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        private String customer_name;

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        /**
         * Kept in the order it was set; the class keeps no index by key, so finding one row means
         * scanning the list, and an unset list reads as null.
         */
        private List<HistoryOrderBean> history_order;

        public List<HistoryOrderBean> getHistory_order() {
            return history_order;
        }

        public void setHistory_order(List<HistoryOrderBean> history_order) {
            this.history_order = history_order;
        }

        public static class HistoryOrderBean {
            private String key;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
