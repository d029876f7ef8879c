/*
 * Holds the search result list directly under data, with no extra nesting layer, so getData()
 * returns the entries at once. Each entry keeps user_name, mobile and headerimg as strings and
 * is_pay_member and is_firend as ints, with each field declared next to its accessors; all are
 * plain reads and writes.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of qingteng/member_search: members found by name or phone.
 */
public class SearchHaoYouListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String user_name;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        private String headerimg;

        public String getHeaderimg() {
            return headerimg;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }

        private int is_pay_member;

        public int getIs_pay_member() {
            return is_pay_member;
        }

        public void setIs_pay_member(int is_pay_member) {
            this.is_pay_member = is_pay_member;
        }

        /**
         * Callers must use getIs_firend and setIs_firend with this exact spelling; like
         * is_pay_member it reads 0 when never set.
         */
        private int is_firend;

        public int getIs_firend() {
            return is_firend;
        }

        public void setIs_firend(int is_firend) {
            this.is_firend = is_firend;
        }
    }
}
