/*
 * Wraps a list of DataBean entries, each holding a month rate and a year rate as strings, so any
 * arithmetic on them needs a parse first; getData returns the list as set.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** Bank and private lending rates for a period (system/money_time): monthly and yearly. */
public class ZhouQiYinHangLiLvBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both rates are stored and returned unchanged, and no unit or format is enforced here.
         */
        private String month;
        private String year;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
