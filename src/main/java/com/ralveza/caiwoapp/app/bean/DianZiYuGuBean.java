/*
 * Carries one DataBean payload with a money text, two int flags and three amount texts, read and
 * written through plain accessors. It is the only bean here that maps a field to a different JSON
 * key, using Gson's SerializedName.
 */
package com.ralveza.caiwoapp.app.bean;

import com.google.gson.annotations.SerializedName;

public class DianZiYuGuBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String money;
        /**
         * Gson reads and writes this field under the key is_pay_member, so the X suffix only
         * affects Java names such as getIs_pay_memberX. Without the annotation, Gson's default
         * naming would look for is_pay_memberX instead.
         */
        @SerializedName("is_pay_member")
        private int is_pay_memberX;
        private int is_charge;
        private String charge_money;
        private String pay_moeny;
        private String pay_moeny_show;

        public String getPay_moeny() {
            return pay_moeny;
        }

        public void setPay_moeny(String pay_moeny) {
            this.pay_moeny = pay_moeny;
        }

        public String getPay_moeny_show() {
            return pay_moeny_show;
        }

        public void setPay_moeny_show(String pay_moeny_show) {
            this.pay_moeny_show = pay_moeny_show;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getIs_pay_memberX() {
            return is_pay_memberX;
        }

        public void setIs_pay_memberX(int is_pay_memberX) {
            this.is_pay_memberX = is_pay_memberX;
        }

        public int getIs_charge() {
            return is_charge;
        }

        public void setIs_charge(int is_charge) {
            this.is_charge = is_charge;
        }

        public String getCharge_money() {
            return charge_money;
        }

        public void setCharge_money(String charge_money) {
            this.charge_money = charge_money;
        }
    }
}
