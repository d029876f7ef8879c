/*
 * Holds one DataBean of property-record text values under data, each kept as a String. Gson's
 * SerializedName annotation handles the one key containing a slash. Java identifiers cannot
 * contain '/', so that key is bound to landRightAcquisition instead of a same-named field.
 */
package com.ralveza.caiwoapp.app.bean;

import com.google.gson.annotations.SerializedName;

    public class BuDongChanShibieBean extends BaseBean {

    private DataBean data;

    /**
     * data is null until it is set, so check it before reading its fields.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Field names double as the JSON keys read by Gson.
     */
    public static class DataBean {

        private String 建筑面积;
        private String 房屋性质;
        private String 房屋用途;
        private String 坐落;
        private String 登记时间;
        private String 权利人;
        private String 共有情况;

        public String get房产证号() {
            return 房产证号;
        }

        public void set房产证号(String 房产证号) {
            this.房产证号 = 房产证号;
        }

        /**
         * Declared after its accessors, which Java allows for fields.
         */
        private String 房产证号;

        public String getLandRightAcquisition() {
            return landRightAcquisition;
        }

        public void setLandRightAcquisition(String landRightAcquisition) {
            this.landRightAcquisition = landRightAcquisition;
        }

        /**
         * The annotation is needed because, under Gson's default naming, the key would otherwise
         * be looked up as landRightAcquisition and this value would stay null.
         */
        @SerializedName("土地权利性质/取得方式")
        private String landRightAcquisition;

        public String get权利人() {
            return 权利人;
        }

        public void set权利人(String 权利人) {
            this.权利人 = 权利人;
        }

        public String get共有情况() {
            return 共有情况;
        }

        public void set共有情况(String 共有情况) {
            this.共有情况 = 共有情况;
        }

        public String get坐落() {
            return 坐落;
        }

        public void set坐落(String 坐落) {
            this.坐落 = 坐落;
        }

        public String get登记时间() {
            return 登记时间;
        }

        public void set登记时间(String 登记时间) {
            this.登记时间 = 登记时间;
        }

        public String get房屋性质() {
            return 房屋性质;
        }

        public void set房屋性质(String 房屋性质) {
            this.房屋性质 = 房屋性质;
        }

        public String get房屋用途() {
            return 房屋用途;
        }

        public void set房屋用途(String 房屋用途) {
            this.房屋用途 = 房屋用途;
        }

        public String get建筑面积() {
            return 建筑面积;
        }

        public void set建筑面积(String 建筑面积) {
            this.建筑面积 = 建筑面积;
        }
    }
}
