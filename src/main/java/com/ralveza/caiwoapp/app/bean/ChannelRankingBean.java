/*
 * Holds a nested tree of rankings. The top object keeps one DataBean, which splits into a bill
 * ranking and a money ranking, and each ranking carries three lists: weeks, month and all. Both
 * rankings use the same row type, BillBean.WeeksBean, so one row class serves all six lists.
 * Nothing is computed or sorted here. Getters return the stored references and setters replace
 * them, so a list read back is the very object a setter received.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of tongji/channel: channel rankings by orders (bill) and by money, per week, month and all time.
 */
public class ChannelRankingBean extends BaseBean {

    /**
     * Null until setData runs, like every object reference in this tree. A caller walking data,
     * then bill, then weeks must check each level for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Keeps the two rankings side by side. Code that reads one can read the other just by starting
     * from money instead of bill.
     */
    public static class DataBean {

        private BillBean bill;
        private MoneyBean money;

        public BillBean getBill() {
            return bill;
        }

        public void setBill(BillBean bill) {
            this.bill = bill;
        }

        public MoneyBean getMoney() {
            return money;
        }

        public void setMoney(MoneyBean money) {
            this.money = money;
        }

        public static class BillBean {

            private List<WeeksBean> weeks;
            private List<WeeksBean> month;
            private List<WeeksBean> all;

            public List<WeeksBean> getWeeks() {
                return weeks;
            }

            public void setWeeks(List<WeeksBean> weeks) {
                this.weeks = weeks;
            }

            public List<WeeksBean> getMonth() {
                return month;
            }

            public void setMonth(List<WeeksBean> month) {
                this.month = month;
            }

            public List<WeeksBean> getAll() {
                return all;
            }

            public void setAll(List<WeeksBean> all) {
                this.all = all;
            }

            /**
             * Despite its name, this is the row of every list in both rankings, including the
             * month and all lists and all three MoneyBean lists.
             */
            public static class WeeksBean {

                private String user_name;
                private String user_headimg;
                /**
                 * Stored as text, so sorting or summing needs parsing first. An empty or
                 * non-numeric value makes such a parse throw.
                 */
                private String money;

                public String getUser_name() {
                    return user_name;
                }

                public void setUser_name(String user_name) {
                    this.user_name = user_name;
                }

                public String getUser_headimg() {
                    return user_headimg;
                }

                public void setUser_headimg(String user_headimg) {
                    this.user_headimg = user_headimg;
                }

                public String getMoney() {
                    return money;
                }

                public void setMoney(String money) {
                    this.money = money;
                }
            }
        }

        /**
         * Same three-list shape as BillBean, and its lists reuse BillBean.WeeksBean instead of a
         * row type of its own.
         */
        public static class MoneyBean {

            private List<BillBean.WeeksBean> weeks;
            private List<BillBean.WeeksBean> month;
            private List<BillBean.WeeksBean> all;

            public List<BillBean.WeeksBean> getWeeks() {
                return weeks;
            }

            public void setWeeks(List<BillBean.WeeksBean> weeks) {
                this.weeks = weeks;
            }

            public List<BillBean.WeeksBean> getMonth() {
                return month;
            }

            public void setMonth(List<BillBean.WeeksBean> month) {
                this.month = month;
            }

            public List<BillBean.WeeksBean> getAll() {
                return all;
            }

            public void setAll(List<BillBean.WeeksBean> all) {
                this.all = all;
            }
        }
    }
}
