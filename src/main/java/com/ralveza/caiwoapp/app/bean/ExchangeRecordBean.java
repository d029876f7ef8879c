/*
 * Holds one page of exchange records as data.data. DataBeanX holds only the list, and each record
 * has a title, a date and a point amount, all as Strings. Setters exist at every level, so the
 * whole structure can also be built in code.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of wallet/exchange_history: one page of my exchanges.
 */
public class ExchangeRecordBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * No total or page number is kept here, so paging state has to be tracked by the caller.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String exchange_title;
            private String exchange_date;
            /**
             * Kept as text. Formatting or arithmetic on it is left to the code that reads it.
             */
            private String exchange_point;

            public String getExchange_title() {
                return exchange_title;
            }

            public void setExchange_title(String exchange_title) {
                this.exchange_title = exchange_title;
            }

            public String getExchange_date() {
                return exchange_date;
            }

            public void setExchange_date(String exchange_date) {
                this.exchange_date = exchange_date;
            }

            public String getExchange_point() {
                return exchange_point;
            }

            public void setExchange_point(String exchange_point) {
                this.exchange_point = exchange_point;
            }
        }
    }
}
