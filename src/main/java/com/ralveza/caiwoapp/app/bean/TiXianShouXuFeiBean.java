/*
 * Holds the withdrawal fee and the text that explains it as two strings under data.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of wallet/service_money: the fee on a withdrawal and the text that explains it.
 */
public class TiXianShouXuFeiBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as text, so any arithmetic on the fee must parse it first and cope with an empty or
         * non-numeric value.
         */
        private String service_money;
        private String title;

        public String getService_money() {
            return service_money;
        }

        public void setService_money(String service_money) {
            this.service_money = service_money;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
