/*
 * Holds a membership-purchase response. The outer object's nested DataBean carries two int yes/no
 * flags and three money amounts, named like the keys in the sample shown in the comments, with
 * plain getters and setters.
 */
package com.ralveza.caiwoapp.app.bean;

public class OpenVipBean extends BaseBean {

    /**
     * data : {"charge_money":"","is_charge":0,"vip_money":"1","is_pay_member":0,"money":"1"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * charge_money :
         * is_charge : 0
         * vip_money : 1
         * is_pay_member : 0
         * money : 1
         */

        private String charge_money;//开通会员后VIP可节省金额	String
        /**
         * The int flags default to 0 when unset, which their comments give as no, so a missing
         * value reads as not a VIP and not a member.
         */
        private int is_charge;//是否是VIP用户	int		1：是，0：否
        private String vip_money;//代理费用金额	String
        private int is_pay_member;//是否开通会员	int		1：是，0：否
        /**
         * All amounts are Strings, as in the sample where money is quoted "1", so callers must
         * parse them before any arithmetic.
         */
        private String money;//会员费用

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getIs_pay_member() {
            return is_pay_member;
        }

        public void setIs_pay_member(int is_pay_member) {
            this.is_pay_member = is_pay_member;
        }

        public String getVip_money() {
            return vip_money;
        }

        public void setVip_money(String vip_money) {
            this.vip_money = vip_money;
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
