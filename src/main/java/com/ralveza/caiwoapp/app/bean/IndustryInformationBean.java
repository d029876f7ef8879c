/*
 * Nests the article list two levels deep: getData() returns a wrapper whose own getData() returns
 * the list, and either step can return null. Each item holds strings for id, title, description,
 * img, source, date_time, category_name, is_top and two URLs, plus one int type. Only getters
 * exist, so code outside this file can fill the fields only through reflection.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of news/index: one page of news articles (type 1 with a picture).
 */
public class IndustryInformationBean extends BaseBean {
    private IndustryInformationBeanData data;

    public IndustryInformationBeanData getData() {
        return data;
    }

    public static class IndustryInformationBeanData {
        private List<IndustryInformationData> data;

        public List<IndustryInformationData> getData() {
            return data;
        }

        public static class IndustryInformationData {
            private String id;
            private String title;
            private String description;
            private String img;
            private String source;
            private String date_time;
            private String category_name;
            private String is_top;
            /**
             * type is the only int field and reads 0 when unset, while is_top is a string, so the
             * two flags are tested in different ways.
             */
            private int type;
            /**
             * Spelled datail_url, with a getter named to match, so refer to it by that exact
             * spelling.
             */
            private String datail_url;
            private String share_url;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getImg() {
                return img;
            }

            public String getSource() {
                return source;
            }

            public String getDate_time() {
                return date_time;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getIs_top() {
                return is_top;
            }

            public int getType() {
                return type;
            }

            public String getDatail_url() {
                return datail_url;
            }

            public String getShare_url() {
                return share_url;
            }
        }
    }
}
