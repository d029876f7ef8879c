/*
 * Holds a section's customers as a two-level list: data holds the DataBean groups, and each group
 * holds its CustomerBean entries in customer. Every field is a string or list that is stored and
 * returned as set, so a missing list or value stays null and callers must check for it.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of customer/f_customer: the customer groups of a section, each with its customers; isShow is the list's own folded state.
 */
public class ZhiXiaoNewChildBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One customer group: its id, its title, the isShow flag and the customers under it.
     */
    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * isShow is a String, not a boolean, so any check of the folded state compares text; it is
         * null until set.
         */
        private String isShow;

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        /**
         * getCustomer returns the same list object that was set, so changes made through it show
         * in this bean; the list can be null or empty for a group with no customers.
         */
        private List<CustomerBean> customer;

        public List<CustomerBean> getCustomer() {
            return customer;
        }

        public void setCustomer(List<CustomerBean> customer) {
            this.customer = customer;
        }

        /**
         * One customer of a group; id, name, nickname, mobile, sex and label are all strings kept
         * exactly as set.
         */
        public static class CustomerBean {
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            private String nickname;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            private String mobile;

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            /**
             * sex is a plain string whose values are not interpreted in this class.
             */
            private String sex;

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            private String label;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }
    }
}
