/*
 * Holds one HomeBeanData, which groups a banner list and two page lists, guide and single_page,
 * that share the HomeBeanPage type. The nested classes are inner (non-static) classes, so each
 * instance is tied to an enclosing one. Creating them by hand takes new HomeBean().new
 * HomeBeanData(), and a page or banner then needs a HomeBeanData instance in front of new.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class HomeBean extends BaseBean {
    private HomeBeanData data;

    public class HomeBeanData {
        private List<HomeBeanDataBanner> banner;
        /**
         * guide and single_page have the same element type, so a HomeBeanPage can be placed in
         * either list. The banner entries have no title field.
         */
        private List<HomeBeanPage> guide;
        private List<HomeBeanPage> single_page;

        /**
         * Banner entries carry id, img and datail_url as strings. id is a String rather than an
         * int, so comparisons between ids use equals.
         */
        public class HomeBeanDataBanner {
            private String datail_url;
            private String id;
            private String img;

            public String getId() {
                return this.id;
            }

            public String getImg() {
                return this.img;
            }

            public String getDatail_url() {
                return this.datail_url;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setDatail_url(String datail_url) {
                this.datail_url = datail_url;
            }
        }

        public class HomeBeanPage {
            private String datail_url;
            private String id;
            private String img;
            private String title;

            public void setId(String id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDatail_url(String datail_url) {
                this.datail_url = datail_url;
            }

            public String getId() {
                return this.id;
            }

            public String getImg() {
                return this.img;
            }

            public String getTitle() {
                return this.title;
            }

            public String getDatail_url() {
                return this.datail_url;
            }
        }

        /**
         * Leaves all three lists null. getBanner, getGuide and getSingle_page return null until
         * their setters run.
         */
        public HomeBeanData() {
        }

        public List<HomeBeanDataBanner> getBanner() {
            return this.banner;
        }

        public List<HomeBeanPage> getSingle_page() {
            return this.single_page;
        }

        public List<HomeBeanPage> getGuide() {
            return this.guide;
        }

        public void setBanner(List<HomeBeanDataBanner> banner) {
            this.banner = banner;
        }

        public void setSingle_page(List<HomeBeanPage> single_page) {
            this.single_page = single_page;
        }

        public void setGuide(List<HomeBeanPage> guide) {
            this.guide = guide;
        }
    }

    public void setData(HomeBeanData data) {
        this.data = data;
    }

    public HomeBeanData getData() {
        return this.data;
    }
}
