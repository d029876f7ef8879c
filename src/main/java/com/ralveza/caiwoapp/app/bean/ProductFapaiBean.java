/*
 * Holds one page of listing rows: data is a DataBeanX whose own data list holds DataBean rows,
 * reached through getData().getData(). Each row is a flat set of text fields for prices, dates,
 * places and identifiers, plus an int is_jx, a list of label strings, and a user_info record typed
 * by ChanPinListBean's nested DataBeanUser. Every field has a getter and a setter, so rows can be
 * changed in place after reading.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class ProductFapaiBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Written as DataBeanX.DataBean; inside this class that is the same type as the plain name
         * DataBean.
         */
        private List<DataBeanX.DataBean> data;

        public List<DataBeanX.DataBean> getData() {
            return data;
        }

        public void setData(List<DataBeanX.DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * fp_area_name and fp_areaname are separate fields with separate accessors; setting
             * one leaves the other untouched, so code that shows an area must read whichever one
             * the reply fills.
             */
            private String fp_area_name;
            private String fp_areaname;
            private String fp_bd_info;
            private String fp_bzj_enddate;
            /**
             * All four price fields (fp_bzj_price, fp_markt_price, fp_pg_price, fp_start_price)
             * are strings. Parse them before comparing or adding; new BigDecimal("1500000") keeps
             * the exact digits.
             */
            private String fp_bzj_price;
            private String fp_district;
            private String fp_img;
            private String fp_markt_price;
            private String fp_markup;
            private String fp_no;
            private String fp_pg_price;
            /**
             * fp_start_date and fp_start_datetime are separate strings; nothing here derives one
             * from the other, so setting one does not update the other.
             */
            private String fp_start_date;
            private String fp_start_datetime;
            private String fp_start_price;
            private String fp_town;
            /**
             * id is a String, unlike the int ids in the poster replies; compare ids with equals.
             */
            private String id;
            private String im_Identifier;
            /**
             * isSelct is a String with a setter and no default, so it reads null until something
             * sets it; compare it with equals, not ==.
             */
            private String isSelct;
            /**
             * is_jx is an int, so a row never given a value reads 0, not null.
             */
            private int is_jx;
            /**
             * label may be null rather than empty; check it before iterating.
             */
            private List<String> label;
            /**
             * lat and lng are text; convert them with Double.parseDouble before use and expect
             * NumberFormatException on non-numeric text.
             */
            private String lat;
            private String lng;
            private String state;
            /**
             * Reuses ChanPinListBean's nested DataBeanUser type, so a field change there also
             * changes what this row exposes.
             */
            private ChanPinListBean.DataBeanX.DataBeanUser user_info;

            public String getFp_area_name() {
                return fp_area_name;
            }

            public void setFp_area_name(String fp_area_name) {
                this.fp_area_name = fp_area_name;
            }

            public String getFp_areaname() {
                return fp_areaname;
            }

            public void setFp_areaname(String fp_areaname) {
                this.fp_areaname = fp_areaname;
            }

            public String getFp_bd_info() {
                return fp_bd_info;
            }

            public void setFp_bd_info(String fp_bd_info) {
                this.fp_bd_info = fp_bd_info;
            }

            public String getFp_bzj_enddate() {
                return fp_bzj_enddate;
            }

            public void setFp_bzj_enddate(String fp_bzj_enddate) {
                this.fp_bzj_enddate = fp_bzj_enddate;
            }

            public String getFp_bzj_price() {
                return fp_bzj_price;
            }

            public void setFp_bzj_price(String fp_bzj_price) {
                this.fp_bzj_price = fp_bzj_price;
            }

            public String getFp_district() {
                return fp_district;
            }

            public void setFp_district(String fp_district) {
                this.fp_district = fp_district;
            }

            public String getFp_img() {
                return fp_img;
            }

            public void setFp_img(String fp_img) {
                this.fp_img = fp_img;
            }

            public String getFp_markt_price() {
                return fp_markt_price;
            }

            public void setFp_markt_price(String fp_markt_price) {
                this.fp_markt_price = fp_markt_price;
            }

            public String getFp_markup() {
                return fp_markup;
            }

            public void setFp_markup(String fp_markup) {
                this.fp_markup = fp_markup;
            }

            public String getFp_no() {
                return fp_no;
            }

            public void setFp_no(String fp_no) {
                this.fp_no = fp_no;
            }

            public String getFp_pg_price() {
                return fp_pg_price;
            }

            public void setFp_pg_price(String fp_pg_price) {
                this.fp_pg_price = fp_pg_price;
            }

            public String getFp_start_date() {
                return fp_start_date;
            }

            public void setFp_start_date(String fp_start_date) {
                this.fp_start_date = fp_start_date;
            }

            public String getFp_start_datetime() {
                return fp_start_datetime;
            }

            public void setFp_start_datetime(String fp_start_datetime) {
                this.fp_start_datetime = fp_start_datetime;
            }

            public String getFp_start_price() {
                return fp_start_price;
            }

            public void setFp_start_price(String fp_start_price) {
                this.fp_start_price = fp_start_price;
            }

            public String getFp_town() {
                return fp_town;
            }

            public void setFp_town(String fp_town) {
                this.fp_town = fp_town;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIm_Identifier() {
                return im_Identifier;
            }

            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
            }

            public String getIsSelct() {
                return isSelct;
            }

            public void setIsSelct(String isSelct) {
                this.isSelct = isSelct;
            }

            public int getIs_jx() {
                return is_jx;
            }

            public void setIs_jx(int is_jx) {
                this.is_jx = is_jx;
            }

            public List<String> getLabel() {
                return label;
            }

            public void setLabel(List<String> label) {
                this.label = label;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public ChanPinListBean.DataBeanX.DataBeanUser getUser_info() {
                return user_info;
            }

            public void setUser_info(ChanPinListBean.DataBeanX.DataBeanUser user_info) {
                this.user_info = user_info;
            }
        }
    }
}
