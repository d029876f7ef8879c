/*
 * Models a paged list response for Gson to fill: the inherited BaseBean part plus a data object
 * that carries paging counters and, under a second data key, an array of entries. Each entry
 * stores house_*, pinggu_*, price and status values exactly as the JSON delivers them. Gson
 * matches JSON keys to field names, except for is_pay_memberX, which its annotation binds to
 * is_pay_member. No method computes or checks anything, and every accessor reads or writes one
 * field, so a caller reaches an entry through getData().getData().get(i).
 */
package com.ralveza.caiwoapp.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The response JSON nests data twice: the object under the top-level data key maps to DataBeanX,
 * and that object's own data array maps to the entry list.
 */
public class RenGongGuJiaListBean extends BaseBean {

    /**
     * Stays null when the response has no data key or its value is JSON null, so getData() callers
     * must check before reading paging values or entries.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * Paging counters are stored as received. Nothing here keeps current_page within
         * 1..last_page or ties total to per_page, and a key absent from the JSON leaves its field
         * at 0.
         */
        private int total;
        private int per_page;
        private int current_page;
        private int last_page;
        /**
         * Gson reads the element type DataBean from this generic declaration. An empty JSON array
         * gives an empty list, while a missing key leaves null.
         */
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPer_page() {
            return per_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One entry of the list; it is static nested, so it can be created without an enclosing
         * DataBeanX.
         */
        public static class DataBean {

            /**
             * unid and user_id are ints, so a JSON value beyond the int range or with a fractional
             * part cannot be read into them, and Gson then fails the whole parse.
             */
            private int unid;
            private int user_id;
            private String user_name;
            private String house_location;
            /**
             * The three house_fangben_* fields are separate keys; the bean does not relate the
             * number to the old or new values.
             */
            private String house_fangben_number;
            private String house_fangben_old;
            private String house_fangben_new;

            /**
             * house_area, house_ceng, house_total_ceng and house_build_year are Strings, so the
             * text is kept verbatim and any numeric comparison needs parsing by the caller.
             */
            private String house_yongtu;
            private String house_area;
            private String house_ceng;
            private String house_total_ceng;
            private String house_build_year;
            private String house_toward;
            private String house_decorate;
            private String pinggu_bank;
            private String pinggu_company;
            /**
             * pay_money is a String here, while RenGongGuJiaThreeBean reads its pay_money as an
             * int, so the same key yields different Java types in the two classes.
             */
            private String pay_money;
            /**
             * Renaming the Java field or its accessors is safe because this annotation fixes the
             * JSON key. Changing the annotation value breaks the binding and leaves the field at
             * 0.
             */
            @SerializedName("is_pay_member")
            private int is_pay_memberX;
            /**
             * create_time and update_time are plain ints with no unit conversion here. date_time
             * below is a separate String key and is not derived from them.
             */
            private int create_time;
            private int update_time;
            private int status;
            /**
             * The single-id ints and the plural *_unids Strings are independent keys; the bean
             * neither splits the string nor checks it against the int.
             */
            private int pinggu_bank_unid;
            private int pinggu_company_unid;
            private String pinggu_bank_unids;
            private String pinggu_company_unids;
            private String date_time;
            /**
             * Both rengong price fields are Strings kept verbatim; no total is computed here from
             * price and area.
             */
            private String rengong_pinggu_total_price;
            private String rengong_pinggu_price;
            /**
             * button_title is read from the JSON like every other field, so its text comes from
             * the response rather than being chosen in code.
             */
            private String button_title;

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


            public String getButton_title() {
                return button_title;
            }

            public void setButton_title(String button_title) {
                this.button_title = button_title;
            }

            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }

            public String getDate_time() {
                return date_time;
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

            public int getPinggu_bank_unid() {
                return pinggu_bank_unid;
            }

            public void setPinggu_bank_unid(int pinggu_bank_unid) {
                this.pinggu_bank_unid = pinggu_bank_unid;
            }

            public int getPinggu_company_unid() {
                return pinggu_company_unid;
            }

            public void setPinggu_company_unid(int pinggu_company_unid) {
                this.pinggu_company_unid = pinggu_company_unid;
            }

            public String getPinggu_bank_unids() {
                return pinggu_bank_unids;
            }

            public void setPinggu_bank_unids(String pinggu_bank_unids) {
                this.pinggu_bank_unids = pinggu_bank_unids;
            }

            public String getPinggu_company_unids() {
                return pinggu_company_unids;
            }

            public void setPinggu_company_unids(String pinggu_company_unids) {
                this.pinggu_company_unids = pinggu_company_unids;
            }
        }
    }
}
