/*
 * Carries each phone-book entry back with an int count; the class only stores the value, and
 * callers apply whatever meaning it has.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of customer/import_validate: the phone-book contacts with their import state (count 0 free, 2 chosen, 1 or 3+ already a customer).
 */
public class TongXunLuListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * An int, so an entry that was never given a count reads as 0, the same value as the free
         * case.
         */
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
