/*
 * Lists selectable banks, each with an int id and a display name. Setters on both the list and the
 * entries let the list be built or edited in code as well as parsed.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of wallet/bank_lists: the banks a card can be bound to.
 */
public class BanksBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A numeric id here, unlike the string bankid of BrankListBean.
         */
        private int id;
        private String bank_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }
    }
}
