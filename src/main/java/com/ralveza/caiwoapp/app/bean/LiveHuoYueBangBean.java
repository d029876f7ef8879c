/*
 * Wraps a ranking reply in a data object that holds a total string and a list of per-giver rows,
 * each with a user name, header image, section name and money string. Accessors store and return
 * these values unchanged.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * A live room's top givers (live/dashang_log): the room's total and one row a giver.
 */
public class LiveHuoYueBangBean extends BaseBean {
    private DataBean data;
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
    public static class DataBean {
        /**
         * A String, not a number. Nothing computes it from the rows, so it need not equal their
         * sum, and arithmetic on it needs parsing, which fails on empty or non-numeric text.
         */
        private String total;
        public String getTotal() {
            return total;
        }
        public void setTotal(String total) {
            this.total = total;
        }
        private List<ListBean> list;
        public List<ListBean> getList() {
            return list;
        }
        public void setList(List<ListBean> list) {
            this.list = list;
        }
        public static class ListBean {
            private String user_name;
            public String getUser_name() {
                return user_name;
            }
            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
            private String headerimg;
            public String getHeaderimg() {
                return headerimg;
            }
            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }
            private String section_name;
            public String getSection_name() {
                return section_name;
            }
            public void setSection_name(String section_name) {
                this.section_name = section_name;
            }
            /**
             * Also text: a value such as "12.50" must be parsed before ranking or adding, because
             * string order would put "9" above "12".
             */
            private String money;
            public String getMoney() {
                return money;
            }
            public void setMoney(String money) {
                this.money = money;
            }
        }

    }

}
