/*
 * Lists banks as pairs of bankid and bankname strings. Unlike BanksBean, whose id is an int, both
 * values here are text, and there are no setters.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** The banks a signing can be booked at (fapai/bank_list). */
public class BrankListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bankid;
        private String bankname;

        public String getBankid() {
            return bankid;
        }

        public String getBankname() {
            return bankname;
        }
    }
}
