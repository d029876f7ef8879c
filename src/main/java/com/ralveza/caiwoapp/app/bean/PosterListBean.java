/*
 * Holds a poster page reply: data is a DataBeanX with two independent lists, banner images and
 * poster rows. Each poster row carries an int id, an image and an int charge flag, and every level
 * has getters and setters.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of posters/index: the banner and one page of a category's posters.
 */
public class PosterListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * Either list may be null or empty on its own, so a page can have posters without a banner
         * or the reverse.
         */
        private List<BannerBean> banner;
        private List<DataBean> data;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class BannerBean {

            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        public static class DataBean {

            private int id;
            private String img;
            /**
             * is_charge is an int, so compare it with == 1; a row never given a value reads 0
             * rather than null.
             */
            private int is_charge; //1 会员海报

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getIs_charge() {
                return is_charge;
            }

            public void setIs_charge(int is_charge) {
                this.is_charge = is_charge;
            }
        }
    }
}
