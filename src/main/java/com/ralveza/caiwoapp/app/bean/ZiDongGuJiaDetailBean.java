/*
 * Holds one valuation's detail in a DataBean: its price strings, the community name and location,
 * a link, the order and source strings, a HistoryBean with the area, house type and time, and a
 * show_data list. The show_data entries reuse GuJiaAddressBean.DataBean.ShowDataBean, so a change
 * to that class also changes the type of these entries. Every value is stored and returned exactly
 * as set.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** One automatic valuation (house_pinggu/auto_history_detail). */
public class ZiDongGuJiaDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * link_url is kept as a plain string and is not checked or parsed here.
         */
        private String link_url;
        /**
         * show_data borrows its element type from GuJiaAddressBean instead of declaring its own;
         * the list is returned as set and may be null.
         */
        private List<GuJiaAddressBean.DataBean.ShowDataBean> show_data;
        private String communityLocation;
        private String communityName;
        /**
         * history groups the area, house type and time of this valuation; it is null when absent,
         * so its getters need a null check first.
         */
        private HistoryBean history;
        /**
         * price and totalPrice are separate strings kept as set; nothing here relates one to the
         * other, so any formatting or arithmetic needs a parse first.
         */
        private String price;
        private String show_order_id;
        private String source_from;
        private String totalPrice;

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public List<GuJiaAddressBean.DataBean.ShowDataBean> getShow_data() {
            return show_data;
        }

        public void setShow_data(List<GuJiaAddressBean.DataBean.ShowDataBean> show_data) {
            this.show_data = show_data;
        }

        public String getCommunityLocation() {
            return communityLocation;
        }

        public void setCommunityLocation(String communityLocation) {
            this.communityLocation = communityLocation;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public HistoryBean getHistory() {
            return history;
        }

        public void setHistory(HistoryBean history) {
            this.history = history;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getShow_order_id() {
            return show_order_id;
        }

        public void setShow_order_id(String show_order_id) {
            this.show_order_id = show_order_id;
        }

        public String getSource_from() {
            return source_from;
        }

        public void setSource_from(String source_from) {
            this.source_from = source_from;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * The inputs stored with a valuation: buildingArea, houseType and date_time, all strings
         * that are stored and returned unchanged.
         */
        public static class HistoryBean {
            private String buildingArea;
            private String date_time;
            private String houseType;

            public String getBuildingArea() {
                return buildingArea;
            }

            public void setBuildingArea(String buildingArea) {
                this.buildingArea = buildingArea;
            }

            public String getDate_time() {
                return date_time;
            }

            public void setDate_time(String date_time) {
                this.date_time = date_time;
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
