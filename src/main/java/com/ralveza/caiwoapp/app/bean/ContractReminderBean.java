/*
 * Read-only page of reminder entries, reached as data.data. The outer DataBeanX holds only the
 * list. Each entry carries ids, a date, a customer name, a commission amount and a read flag. The
 * read flag is the only field with a setter, so an entry can be marked read in memory without
 * rebuilding the object.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of message/lists for contract reminders: one page of contracts made on the user's orders.
 */
public class ContractReminderBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Unlike CommonProblemBean's DataBeanX, this holds no total, so the end of the list has to be
     * inferred from the pages themselves.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            private String date;
            private int is_read;
            private String order_id;
            private String order_sn;
            private String contract_sn;
            private String customer_name;
            /**
             * Kept as a String, so parse it before doing any arithmetic. An empty value makes the
             * parse throw.
             */
            private String commission_amount;

            public String getId() {
                return id;
            }

            public String getDate() {
                return date;
            }

            public int getIs_read() {
                return is_read;
            }

            /**
             * Changes only this object in memory. Nothing in this class sends the change anywhere.
             */
            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getContract_sn() {
                return contract_sn;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getCommission_amount() {
                return commission_amount;
            }
        }
    }
}
