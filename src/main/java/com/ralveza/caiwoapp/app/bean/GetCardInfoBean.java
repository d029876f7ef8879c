/*
 * Carries a single bankName inside data. getData returns null until data is set, so callers check
 * it before reading the name.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of wallet/get_bank_type: the bank a card number belongs to.
 */
public class GetCardInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String bankName;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
