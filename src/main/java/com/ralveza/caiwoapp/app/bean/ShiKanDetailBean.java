/*
 * Holds one record under data with thirteen fields, all read and written through plain accessors
 * with no checks or conversions. Amounts such as money and pay_money and the state are kept as
 * strings, so any arithmetic or comparison needs parsing by the caller, and a null or unparsable
 * value is passed through untouched. is_charge is the one int field and reads 0 when never set.
 */
package com.ralveza.caiwoapp.app.bean;

/** A field survey (house_pinggu/field_survey_data_detail). */
public class ShiKanDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String address;
        /**
         * Date and time are separate strings, so a full appointment moment has to be assembled by
         * the caller.
         */
        private String appointment_date;
        private String appointment_time;
        /**
         * Carried as ready text, so a button label comes straight from this field rather than
         * being derived from state within this type.
         */
        private String button_name;
        /**
         * The three image fields are each a single String, not a list, so only one value is held
         * per kind of image.
         */
        private String house_img;
        private String idcard_img;
        private int is_charge;
        private String mobile;
        /**
         * money and pay_money are separate strings; nothing here relates one to the other, for
         * example by checking that one exceeds the other.
         */
        private String money;
        private String pay_money;
        private String state;
        private String tax_img;
        private String user_name;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAppointment_date() {
            return appointment_date;
        }

        public void setAppointment_date(String appointment_date) {
            this.appointment_date = appointment_date;
        }

        public String getAppointment_time() {
            return appointment_time;
        }

        public void setAppointment_time(String appointment_time) {
            this.appointment_time = appointment_time;
        }

        public String getButton_name() {
            return button_name;
        }

        public void setButton_name(String button_name) {
            this.button_name = button_name;
        }

        public String getHouse_img() {
            return house_img;
        }

        public void setHouse_img(String house_img) {
            this.house_img = house_img;
        }

        public String getIdcard_img() {
            return idcard_img;
        }

        public void setIdcard_img(String idcard_img) {
            this.idcard_img = idcard_img;
        }

        public int getIs_charge() {
            return is_charge;
        }

        public void setIs_charge(int is_charge) {
            this.is_charge = is_charge;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTax_img() {
            return tax_img;
        }

        public void setTax_img(String tax_img) {
            this.tax_img = tax_img;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
