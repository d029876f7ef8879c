/*
 * List of type_id and type_name String pairs under BaseBean, with setters at both levels.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of wallet/export_type: the kinds of bill a statement can cover.
 */
public class ExportBillTypeBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * type_id is a String, so a chosen id can be passed on as text. Comparing it as an int
         * would need parsing, which throws on non-digit ids.
         */
        private String type_id;
        private String type_name;

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
