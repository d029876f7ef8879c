/*
 * Holds a reminder page: data wraps a DataBeanX whose data list holds DataBean rows. Rows are
 * read-only except is_read, which has a setter so a row can be marked read locally without
 * fetching the page again.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of message/lists for product and school reminders: one page of {id, title, date, is_read, product or school post}.
 */
public class ProductRemindBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            private String title;
            private String date;
            /**
             * An unset value reads 0; setIs_read only assigns this field on this object.
             */
            private int is_read;
            /**
             * A row may carry product fields or school_id; each is a separate string that may be
             * null, so check which one is set before opening its detail.
             */
            private String product_id;
            private String product_money;
            private String product_typename;
            private String school_id;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }

            public int getIs_read() {
                return is_read;
            }

            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_money() {
                return product_money;
            }

            public String getProduct_typename() {
                return product_typename;
            }

            public String getSchool_id() {
                return school_id;
            }
        }
    }
}
