/*
 * Holds a page of valuations nested two levels deep: data is a DataBeanX, and its own data list
 * holds one DataBean per valuation. Each entry carries its prices, area, date and unid as strings,
 * plus a HouseContentBean with the community name and house type. Reaching the entries takes
 * getData().getData(), and either level may be null.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** Page of the user's automatic valuations (house_pinggu/history). */
public class ZiDongGuJiaListBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * The page wrapper; it and its list can each be null, so both levels need a check before
     * iterating.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * auto_price and auto_total_price are separate strings kept as set; the total is not
             * derived from the price here.
             */
            private String auto_price;
            private String auto_total_price;
            private String date_time;
            private String house_area;
            /**
             * house_content is a nested object that is null when absent, so its getters need a
             * null check first.
             */
            private HouseContentBean house_content;
            /**
             * unid is this entry's string key, stored and returned unchanged.
             */
            private String unid;

            public String getAuto_price() {
                return auto_price;
            }

            public void setAuto_price(String auto_price) {
                this.auto_price = auto_price;
            }

            public String getAuto_total_price() {
                return auto_total_price;
            }

            public void setAuto_total_price(String auto_total_price) {
                this.auto_total_price = auto_total_price;
            }

            public String getDate_time() {
                return date_time;
            }

            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }

            public String getHouse_area() {
                return house_area;
            }

            public void setHouse_area(String house_area) {
                this.house_area = house_area;
            }

            public HouseContentBean getHouse_content() {
                return house_content;
            }

            public void setHouse_content(HouseContentBean house_content) {
                this.house_content = house_content;
            }

            public String getUnid() {
                return unid;
            }

            public void setUnid(String unid) {
                this.unid = unid;
            }

            /**
             * Community name and house type of the valued home, both strings stored as given.
             */
            public static class HouseContentBean {
                private String communityName;
                private String houseType;

                public String getCommunityName() {
                    return communityName;
                }

                public void setCommunityName(String communityName) {
                    this.communityName = communityName;
                }

                public String getHouseType() {
                    return houseType;
                }

                public void setHouseType(String houseType) {
                    this.houseType = houseType;
                }
            }
        }
    }
}
