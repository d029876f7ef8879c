/*
 * Holds a list response whose data is a List of DataBean records, each with String display fields,
 * int flags and an optional nested UserInfoBean for the record's user. Nothing here computes or
 * validates values: price and the fy_price_show and fy_price_unit_show pair are stored side by
 * side as separate texts. Getters return null or 0 for anything never set. Reads go getData(),
 * then each record, then getUser_info(), which may be null.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class MaiMaiAnliBean extends BaseBean {

    /**
     * Null until set; the getter returns this same list, so edits made through it change the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String img;
        private String fy_areaname;
        private String hx;
        private String fy_district;
        private String business_district;
        private String price;

        /**
         * These accessors sit above the field they use; order in the class body makes no
         * difference in Java.
         */
        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        /**
         * Has a setter, so a caller can change it on a record still held in data, and every holder
         * of that record sees the new value.
         */
        private int is_collection;

        private String ppd;

        /**
         * A shown price is split into value text and unit text. Joining them, for example "350"
         * with a unit string, is the caller's job, and neither text is derived from price.
         */
        private String fy_price_show;
        private String fy_price_unit_show;

        public String getFy_price_show() {
            return fy_price_show;
        }

        public void setFy_price_show(String fy_price_show) {
            this.fy_price_show = fy_price_show;
        }

        public String getFy_price_unit_show() {
            return fy_price_unit_show;
        }

        public void setFy_price_unit_show(String fy_price_unit_show) {
            this.fy_price_unit_show = fy_price_unit_show;
        }

        private int unid;

        public int getUnid() {
            return unid;
        }

        public void setUnid(int unid) {
            this.unid = unid;
        }


        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }


        public String getFy_areaname() {
            return fy_areaname;
        }

        public void setFy_areaname(String fy_areaname) {
            this.fy_areaname = fy_areaname;
        }

        public String getHx() {
            return hx;
        }

        public void setHx(String hx) {
            this.hx = hx;
        }

        public String getFy_district() {
            return fy_district;
        }

        public void setFy_district(String fy_district) {
            this.fy_district = fy_district;
        }

        public String getBusiness_district() {
            return business_district;
        }

        public void setBusiness_district(String business_district) {
            this.business_district = business_district;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPpd() {
            return ppd;
        }

        public void setPpd(String ppd) {
            this.ppd = ppd;
        }

        public int getIs_yx() {
            return is_yx;
        }

        public void setIs_yx(int is_yx) {
            this.is_yx = is_yx;
        }

        /**
         * A plain int that reads 0 when never set.
         */
        private int is_yx;
        /**
         * Null when the record has no nested user object; check it before calling
         * getUser_info().getUser_name().
         */
        private UserInfoBean user_info;

        public UserInfoBean getUser_info()
        {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info)
        {
            this.user_info = user_info;
        }

        public static class UserInfoBean {


            private String user_name;
            /**
             * mobile is a String, which keeps text such as leading zeros or a plus sign that a
             * numeric type would drop: "0123" stored as an int would read back as 123.
             */
            private String mobile;
            private String headerimg;
            private String experience;
            private String company_name;
            private String im_Identifier;
            /**
             * A plain int named is_pay_member, while LiveRoomAllBean maps the same key onto a
             * field called is_pay_memberX, so the two classes expose it under different getter
             * names.
             */
            private int is_pay_member;

            public int getIs_pay_member() {
                return is_pay_member;
            }

            public void setIs_pay_member(int is_pay_member) {
                this.is_pay_member = is_pay_member;
            }

            public String getIm_Identifier() {
                return im_Identifier;
            }

            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getHeaderimg() {
                return headerimg;
            }

            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }

            public String getExperience() {
                return experience;
            }

            public void setExperience(String experience) {
                this.experience = experience;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

        }


    }
}
