/*
 * Holds a reply whose data pairs a total credibility string with a list of ListsBean lines, each
 * holding an int credibility, a credibility_sum string and a date string. Accessors only store and
 * return, with no copying.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** A finished order's credibility change (order/order_credibility): the total and its lines. */
public class OrderDoneBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String credibility;
        /**
         * The getter returns the same list object that was set; the class computes no totals, so
         * any sum over the lines is left to the caller.
         */
        private List<ListsBean> lists;

        public String getCredibility() {
            return credibility;
        }

        public void setCredibility(String credibility) {
            this.credibility = credibility;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        public static class ListsBean {
            /**
             * The same name is an int here but a String on DataBean, so the total and the lines
             * need different handling; an unset line value reads as 0.
             */
            private int credibility;
            private String credibility_sum;
            private String date;

            public int getCredibility() {
                return credibility;
            }

            public void setCredibility(int credibility) {
                this.credibility = credibility;
            }

            public String getCredibility_sum() {
                return credibility_sum;
            }

            public void setCredibility_sum(String credibility_sum) {
                this.credibility_sum = credibility_sum;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }
    }
}
