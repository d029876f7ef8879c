/*
 * Models a response whose data object holds a unid, wallet and payment amounts in plain and _show
 * variants, VIP and non-VIP amounts, discount texts, an is_pay_member flag and a list of rules,
 * each a title with a linkurl. Gson fills every field by key, and is_pay_memberX is bound to
 * is_pay_member by annotation. The class stores values only and computes no price or discount.
 */
package com.ralveza.caiwoapp.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RenGongStep2Bean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * unid is a String here, while RenGongGuJiaListBean and RenGongGuZhiResultBean read unid
         * as an int, so the same key yields text in this class.
         */
        private String unid;
        private String wallet_money;
        /**
         * Each amount appears twice, as a plain field and a _show field. Both are independent
         * Strings, and this class never derives one from the other.
         */
        private String wallet_money_show;
        private String pay_money;
        private String pay_money_show;
        private String vip_pay_money_show;
        private String novip_pay_money_show;
        private String vip_pay_money;
        /**
         * The annotation maps the JSON key is_pay_member onto this field; a missing key leaves it
         * at 0.
         */
        @SerializedName("is_pay_member")
        private int is_pay_memberX;
        /**
         * number_discount and number_discount_novip are kept as text, so any discount arithmetic
         * happens outside this class after parsing.
         */
        private String number_discount;
        private String number_discount_novip;
        /**
         * Each RulesBean holds only a title and a linkurl. A missing rules key leaves null rather
         * than an empty list.
         */
        private List<RulesBean> rules;



        public String getUnid() {
            return unid;
        }

        public void setUnid(String unid) {
            this.unid = unid;
        }

        public String getWallet_money() {
            return wallet_money;
        }

        public void setWallet_money(String wallet_money) {
            this.wallet_money = wallet_money;
        }

        public String getWallet_money_show() {
            return wallet_money_show;
        }

        public void setWallet_money_show(String wallet_money_show) {
            this.wallet_money_show = wallet_money_show;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getPay_money_show() {
            return pay_money_show;
        }

        public void setPay_money_show(String pay_money_show) {
            this.pay_money_show = pay_money_show;
        }

        public String getVip_pay_money_show() {
            return vip_pay_money_show;
        }

        public void setVip_pay_money_show(String vip_pay_money_show) {
            this.vip_pay_money_show = vip_pay_money_show;
        }

        public String getNovip_pay_money_show() {
            return novip_pay_money_show;
        }

        public void setNovip_pay_money_show(String novip_pay_money_show) {
            this.novip_pay_money_show = novip_pay_money_show;
        }

        public String getVip_pay_money() {
            return vip_pay_money;
        }

        public void setVip_pay_money(String vip_pay_money) {
            this.vip_pay_money = vip_pay_money;
        }

        public int getIs_pay_memberX() {
            return is_pay_memberX;
        }

        public void setIs_pay_memberX(int is_pay_memberX) {
            this.is_pay_memberX = is_pay_memberX;
        }

        public String getNumber_discount() {
            return number_discount;
        }

        public void setNumber_discount(String number_discount) {
            this.number_discount = number_discount;
        }

        public String getNumber_discount_novip() {
            return number_discount_novip;
        }

        public void setNumber_discount_novip(String number_discount_novip) {
            this.number_discount_novip = number_discount_novip;
        }

        public List<RulesBean> getRules() {
            return rules;
        }

        public void setRules(List<RulesBean> rules) {
            this.rules = rules;
        }

        /**
         * Static nested, so it can be created without a DataBean instance.
         */
        public static class RulesBean {

            private String title;
            private String linkurl;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLinkurl() {
                return linkurl;
            }

            public void setLinkurl(String linkurl) {
                this.linkurl = linkurl;
            }
        }
    }
}
