/*
 * Models a detailed result response for Gson. data holds one record with house_*, pinggu_*, price,
 * status and link fields, a show_data list typed by GuJiaAddressBean's ShowDataBean, and a
 * rengong_result list. Each rengong_result entry pairs a show_time and an id with a list of
 * data_key/data_value rows and a list of buttons carrying name, color and status text, so rows and
 * buttons come straight from the JSON rather than from fixed field names. All values are stored as
 * delivered, is_pay_memberX is bound to the is_pay_member key by annotation, and no method
 * computes or validates anything.
 */
package com.ralveza.caiwoapp.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RenGongGuZhiResultBean extends BaseBean {


    /**
     * Null when the response lacks a data object, so every path such as
     * getData().getRengong_result() needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so Gson and callers can create it without an outer instance, unlike the three
     * result classes declared below.
     */
    public static class DataBean {

        private int unid;
        private int user_id;
        private String user_name;
        /**
         * rent_money, like the other money and price fields here, is a String, so the text is kept
         * exactly and any arithmetic needs parsing by the caller.
         */
        private String rent_money;
        private String house_fangben_new;
        private String house_fangben_old;
        private String house_fangben_number;
        private String house_location;
        private String house_yongtu;
        private String house_area;
        private String house_ceng;
        private String house_total_ceng;
        private String house_build_year;
        private String house_toward;
        private String house_decorate;
        private String pinggu_bank;
        private String pinggu_company;
        private String pay_money;
        /**
         * Only the annotation ties this field to is_pay_member. The X suffix exists on the Java
         * side alone, so the getters keep that suffix while the JSON key does not.
         */
        @SerializedName("is_pay_member")
        private int is_pay_memberX;
        /**
         * The timestamps are ints and date_time is a separate String; nothing here converts one
         * into the other. An absent key leaves the int at 0 and the String null.
         */
        private int create_time;
        private int update_time;
        private int status;
        private String date_time;
        /**
         * chengjiao, zaishou, price and totalPrice are independent String keys. totalPrice is
         * camelCase, so its JSON key must match that exact spelling rather than the snake_case
         * used elsewhere.
         */
        private String chengjiao;
        private String zaishou;
        private String price;
        private String totalPrice;
        /**
         * rengong_state is a String, unlike the int status above; the two are separate keys and
         * the bean does not map one onto the other.
         */
        private String rengong_state;
        /**
         * house_type, house_own and house_obligee are plain String keys, and no fixed set of
         * values is enforced here.
         */
        private String house_type;
        private String house_own;
        private String house_obligee;
        private String rengong_pinggu_price;
        private String rengong_pinggu_total_price;
        /**
         * Gson reads the element type PingGuJieGuoBean from this generic declaration. An empty
         * array yields an empty list and a missing key leaves null, so iteration needs a guard.
         */
        private List<PingGuJieGuoBean> rengong_result;
        /**
         * show_order_id and link_url are Strings copied as delivered; nothing here checks the
         * URL's form.
         */
        private String show_order_id;
        private String link_url;

        public String getRent_money() {
            return rent_money;
        }

        public void setRent_money(String rent_money) {
            this.rent_money = rent_money;
        }

        /**
         * This field is parsed like any other even though it is declared between accessors,
         * because Gson does not depend on declaration position. Its element type is borrowed from
         * GuJiaAddressBean, so changing that nested class changes how this list is read.
         */
        private List<GuJiaAddressBean.DataBean.ShowDataBean> show_data;

        public String getRengong_pinggu_price() {
            return rengong_pinggu_price;
        }

        public void setRengong_pinggu_price(String rengong_pinggu_price) {
            this.rengong_pinggu_price = rengong_pinggu_price;
        }

        public String getRengong_pinggu_total_price() {
            return rengong_pinggu_total_price;
        }

        public void setRengong_pinggu_total_price(String rengong_pinggu_total_price) {
            this.rengong_pinggu_total_price = rengong_pinggu_total_price;
        }

        public List<GuJiaAddressBean.DataBean.ShowDataBean> getShow_data() {
            return show_data;
        }

        public void setShow_data(List<GuJiaAddressBean.DataBean.ShowDataBean> show_data) {
            this.show_data = show_data;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public String getShow_order_id() {
            return show_order_id;
        }

        public void setShow_order_id(String show_order_id) {
            this.show_order_id = show_order_id;
        }

        public String getHouse_obligee() {
            return house_obligee;
        }

        public void setHouse_obligee(String house_obligee) {
            this.house_obligee = house_obligee;
        }

        public String getHouse_own() {
            return house_own;
        }

        public void setHouse_own(String house_own) {
            this.house_own = house_own;
        }

        public String getHouse_type() {
            return house_type;
        }

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
        }

        public int getUnid() {
            return unid;
        }

        public void setUnid(int unid) {
            this.unid = unid;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getHouse_fangben_new() {
            return house_fangben_new;
        }

        public void setHouse_fangben_new(String house_fangben_new) {
            this.house_fangben_new = house_fangben_new;
        }

        public String getHouse_fangben_old() {
            return house_fangben_old;
        }

        public void setHouse_fangben_old(String house_fangben_old) {
            this.house_fangben_old = house_fangben_old;
        }

        public String getHouse_fangben_number() {
            return house_fangben_number;
        }

        public void setHouse_fangben_number(String house_fangben_number) {
            this.house_fangben_number = house_fangben_number;
        }

        public String getHouse_location() {
            return house_location;
        }

        public void setHouse_location(String house_location) {
            this.house_location = house_location;
        }

        public String getHouse_yongtu() {
            return house_yongtu;
        }

        public void setHouse_yongtu(String house_yongtu) {
            this.house_yongtu = house_yongtu;
        }

        public String getHouse_area() {
            return house_area;
        }

        public void setHouse_area(String house_area) {
            this.house_area = house_area;
        }

        public String getHouse_ceng() {
            return house_ceng;
        }

        public void setHouse_ceng(String house_ceng) {
            this.house_ceng = house_ceng;
        }

        public String getHouse_total_ceng() {
            return house_total_ceng;
        }

        public void setHouse_total_ceng(String house_total_ceng) {
            this.house_total_ceng = house_total_ceng;
        }

        public String getHouse_build_year() {
            return house_build_year;
        }

        public void setHouse_build_year(String house_build_year) {
            this.house_build_year = house_build_year;
        }

        public String getHouse_toward() {
            return house_toward;
        }

        public void setHouse_toward(String house_toward) {
            this.house_toward = house_toward;
        }

        public String getHouse_decorate() {
            return house_decorate;
        }

        public void setHouse_decorate(String house_decorate) {
            this.house_decorate = house_decorate;
        }

        public String getPinggu_bank() {
            return pinggu_bank;
        }

        public void setPinggu_bank(String pinggu_bank) {
            this.pinggu_bank = pinggu_bank;
        }

        public String getPinggu_company() {
            return pinggu_company;
        }

        public void setPinggu_company(String pinggu_company) {
            this.pinggu_company = pinggu_company;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public int getIs_pay_memberX() {
            return is_pay_memberX;
        }

        public void setIs_pay_memberX(int is_pay_memberX) {
            this.is_pay_memberX = is_pay_memberX;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public String getChengjiao() {
            return chengjiao;
        }

        public void setChengjiao(String chengjiao) {
            this.chengjiao = chengjiao;
        }

        public String getZaishou() {
            return zaishou;
        }

        public void setZaishou(String zaishou) {
            this.zaishou = zaishou;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getRengong_state() {
            return rengong_state;
        }

        public void setRengong_state(String rengong_state) {
            this.rengong_state = rengong_state;
        }

        public List<PingGuJieGuoBean> getRengong_result() {
            return rengong_result;
        }

        public void setRengong_result(List<PingGuJieGuoBean> rengong_result) {
            this.rengong_result = rengong_result;
        }
    }


    /**
     * One result entry. It is a non-static inner class, so code that builds one directly must
     * write outer.new PingGuJieGuoBean() with a RenGongGuZhiResultBean instance.
     */
    public class PingGuJieGuoBean {

        /**
         * The id is a String here, even though unid in DataBean is an int.
         */
        private String rengong_result_unid;
        private String show_time;
        /**
         * lists holds key/value rows and button holds button descriptors; both stay null when
         * their keys are absent from the JSON.
         */
        private List<PingGuJieGuoChildBean> lists;
        private List<PingGuJieGuoButtonBean> button;

        public List<PingGuJieGuoButtonBean> getButton() {
            return button;
        }

        public void setButton(List<PingGuJieGuoButtonBean> button) {
            this.button = button;
        }

        public List<PingGuJieGuoChildBean> getLists() {
            return lists;
        }

        public void setLists(List<PingGuJieGuoChildBean> lists) {
            this.lists = lists;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getRengong_result_unid() {
            return rengong_result_unid;
        }

        public void setRengong_result_unid(String rengong_result_unid) {
            this.rengong_result_unid = rengong_result_unid;
        }

    }


    /**
     * A generic key/value pair whose labels and values both come from the response, so new rows
     * appear without changes to this class.
     */
    public class PingGuJieGuoChildBean {
        private String data_key;
        private String data_value;

        public String getData_key() {
            return data_key;
        }

        public void setData_key(String data_key) {
            this.data_key = data_key;
        }

        public String getData_value() {
            return data_value;
        }

        public void setData_value(String data_value) {
            this.data_value = data_value;
        }
    }


    /**
     * Describes one button with a name, a color and a status, all Strings. button_color is kept as
     * the server's text and is not parsed into a color value here.
     */
    public class PingGuJieGuoButtonBean {

        private String button_name;
        private String button_color;
        /**
         * status is a String in this class, while DataBean.status is an int; the two are separate
         * keys.
         */
        private String status;

        public String getButton_name() {
            return button_name;
        }

        public void setButton_name(String button_name) {
            this.button_name = button_name;
        }

        public String getButton_color() {
            return button_color;
        }

        public void setButton_color(String button_color) {
            this.button_color = button_color;
        }


        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
