/*
 * Holds a pricing response. The outer object's nested DataBean mixes device details, money
 * amounts, a charge mode in is_charge and several int yes/no flags. Every member is a plain field
 * with a getter and setter. The class performs none of the pricing arithmetic its comments
 * describe, so charge_money holds whatever value was set. Amounts are Strings and must be parsed
 * before any calculation.
 */
package com.ralveza.caiwoapp.app.bean;

public class PosterVipBean extends BaseBean {

    /**
     * data : {"money":"200.00","posters_money":"50.00","is_charge":1,"charge_money":"150.00"}
     */

    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances are created without a PosterVipBean. Amounts kept as text
     * keep trailing zeros such as those in 200.00.
     */
    public static class DataBean {
        /**
         * money : 200.00
         * posters_money : 50.00
         * is_charge : 1
         * charge_money : 150.00
         */

        private String app_platform; //String	Android		pc或Android或ios
        private String app_version; //String			当前APP版本号
        private String device_model; //String			设备型号
        private String os_version; //String			系统版本
        private String posters_id; //String			首席助理详情所对应id
        private String money;//代理费用金额	String
        private String posters_money;//节省金额如（50.00）
        /**
         * In the sample above, is_charge 1 comes with money 200.00 and posters_money 50.00, and
         * charge_money 150.00 equals 200.00 minus 50.00, matching the rule given for mode 1. An
         * unset is_charge reads 0, the no-saving mode.
         */
        private int is_charge;//1:代表节省  0:代表不节省 5: 抢 6: 领
        private String charge_money;//"charge_money": "200.00" , 代理费用金额  如果是1就代表： 费用-节省金额 如果是5就代表 ：费用*0.5 如果是6就代表：0
        /**
         * Both flags read 0 when unset, which their comments give as no.
         */
        private int is_pay_password;//是否设置了支付密码(0:否,1是)
        private int is_pay_member;//是否开通会员(1:是,0:否)
        private String s;

        /**
         * The two _show fields and is_buy are each set on their own. Nothing here derives the
         * _show text from posters_money or charge_money, and is_buy reads 0 when unset.
         */
        private String posters_money_show;
        private String charge_money_show;
        private int is_buy;

        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

        public String getPosters_money_show() {
            return posters_money_show;
        }

        public void setPosters_money_show(String posters_money_show) {
            this.posters_money_show = posters_money_show;
        }

        public String getCharge_money_show() {
            return charge_money_show;
        }

        public void setCharge_money_show(String charge_money_show) {
            this.charge_money_show = charge_money_show;
        }

        public int getIs_pay_password() {
            return is_pay_password;
        }

        public void setIs_pay_password(int is_pay_password) {
            this.is_pay_password = is_pay_password;
        }

        public int getIs_pay_member() {
            return is_pay_member;
        }

        public void setIs_pay_member(int is_pay_member) {
            this.is_pay_member = is_pay_member;
        }

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        public String getApp_platform() {
            return app_platform;
        }

        public void setApp_platform(String app_platform) {
            this.app_platform = app_platform;
        }

        public String getApp_version() {
            return app_version;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public String getDevice_model() {
            return device_model;
        }

        public void setDevice_model(String device_model) {
            this.device_model = device_model;
        }

        public String getOs_version() {
            return os_version;
        }

        public void setOs_version(String os_version) {
            this.os_version = os_version;
        }

        public String getPosters_id() {
            return posters_id;
        }

        public void setPosters_id(String posters_id) {
            this.posters_id = posters_id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPosters_money() {
            return posters_money;
        }

        public void setPosters_money(String posters_money) {
            this.posters_money = posters_money;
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
