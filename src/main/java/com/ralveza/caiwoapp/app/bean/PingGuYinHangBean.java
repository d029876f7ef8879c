/*
 * Holds a bank list reply as a data list of DataBean title and unid pairs, with getters and
 * setters at both levels, so entries can be built or replaced by callers as well as read from a
 * reply.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** Banks offered for a manual valuation (house_pinggu/rengong_bank). */
public class PingGuYinHangBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String unid;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUnid() {
            return unid;
        }

        public void setUnid(String unid) {
            this.unid = unid;
        }
    }
}
