/*
 * Lists the gifts on offer. Each DataBean has a uuid, title, img, money and select value, all
 * strings and all settable.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * The gift catalogue of live rooms (live/live_gift_type).
 */
public class GiftListBean extends BaseBean {
    private List<DataBean> data;
    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }
    public static class DataBean {
        private String uuid;
        public String getUuid() {
            return uuid;
        }
        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
        private String title;
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        private String img;
        public String getImg() {
            return img;
        }
        public void setImg(String img) {
            this.img = img;
        }
        /**
         * The price comes as a string, so code that sums or compares prices must parse it and
         * handle null or non-numeric text.
         */
        private String money;
        public String getMoney() {
            return money;
        }
        public void setMoney(String money) {
            this.money = money;
        }
        /**
         * Settable, so a picker can mark the chosen gift in the rows themselves; it holds whatever
         * strings callers write.
         */
        private String select;
        public String getSelect() {
            return select;
        }
        public void setSelect(String select) {
            this.select = select;
        }
    }

}
