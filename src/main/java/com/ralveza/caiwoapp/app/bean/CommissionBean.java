/*
 * Carries one DataBean payload holding a money text, an int consecutive count, a chart URL string,
 * a money_channel string and two lists of date and yj pairs. Accessors store and return values
 * unchanged, so each list comes back as the same object that was set, and any reference may be
 * null.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Desc：佣金收益
 */

public class CommissionBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String money;
        private int consecutive;
        /**
         * The day and month lists hold different element types with identical fields. An entry
         * from one list cannot be added to the other without copying date and yj across into a new
         * object.
         */
        private List<TongjiDayBean> tongji_day;
        private List<TongjiMonthBean> tongji_month;
        /**
         * Kept as a plain String; nothing here checks that it is a well-formed URL.
         */
        private String charts_url;
        private String money_channel;

        public void setCharts_url(String charts_url) {
            this.charts_url = charts_url;
        }

        public String getCharts_url() {
            return charts_url;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney_channel() {
            return money_channel;
        }

        public void setMoney_channel(String money_channel) {
            this.money_channel = money_channel;
        }

        public int getConsecutive() {
            return consecutive;
        }

        public void setConsecutive(int consecutive) {
            this.consecutive = consecutive;
        }

        public List<TongjiDayBean> getTongji_day() {
            return tongji_day;
        }

        public void setTongji_day(List<TongjiDayBean> tongji_day) {
            this.tongji_day = tongji_day;
        }

        public List<TongjiMonthBean> getTongji_month() {
            return tongji_month;
        }

        public void setTongji_month(List<TongjiMonthBean> tongji_month) {
            this.tongji_month = tongji_month;
        }

        public static class TongjiMonthBean {
            /**
             * date and yj are both Strings with no format checked, so sorting or summing entries
             * means parsing them in the caller, and that parsing must cope with null.
             */
            private String date;
            private String yj;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getYj() {
                return yj;
            }

            public void setYj(String yj) {
                this.yj = yj;
            }
        }

        public static class TongjiDayBean {
            private String date;
            private String yj;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getYj() {
                return yj;
            }

            public void setYj(String yj) {
                this.yj = yj;
            }
        }
    }
}
