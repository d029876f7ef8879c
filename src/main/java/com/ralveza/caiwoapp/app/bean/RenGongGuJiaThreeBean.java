/*
 * Models a response whose data object carries is_pay_member, pay_money, vip_pay_money and
 * wallet_money for Gson to fill. Its accessors only read and write those fields.
 */
package com.ralveza.caiwoapp.app.bean;

import com.google.gson.annotations.SerializedName;

public class RenGongGuJiaThreeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("is_pay_member")
        private int is_pay_memberX;
        /**
         * Both money amounts are ints here, unlike wallet_money and the String pay_money in the
         * sibling beans. A fractional JSON value such as 9.9 therefore fails the parse instead of
         * being kept.
         */
        private int pay_money;
        private int vip_pay_money;
        private String wallet_money;

        public String getWallet_money() {
            return wallet_money;
        }

        public void setWallet_money(String wallet_money) {
            this.wallet_money = wallet_money;
        }

        public int getPay_money() {
            return pay_money;
        }

        public void setPay_money(int pay_money) {
            this.pay_money = pay_money;
        }

        public int getVip_pay_money() {
            return vip_pay_money;
        }

        public void setVip_pay_money(int vip_pay_money) {
            this.vip_pay_money = vip_pay_money;
        }

        public int getIs_pay_memberX() {
            return is_pay_memberX;
        }

        public void setIs_pay_memberX(int is_pay_memberX) {
            this.is_pay_memberX = is_pay_memberX;
        }
    }
}
