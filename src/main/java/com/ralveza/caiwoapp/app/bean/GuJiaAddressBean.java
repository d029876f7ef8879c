/*
 * data holds line_data, per-city entries each with a chart link, and show_data, titled groups of
 * key/value text rows. Every class here has getters and setters, and each nested class is static.
 * A caller can therefore build the tree by hand in the same shape.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** House prices of a city: the price chart and the figures shown beside it. */
public class GuJiaAddressBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Each entry pairs a city_name with a chart. The list keeps the received order and nothing
         * here ties its entries to those of show_data.
         */
        private List<LineDataBean> line_data;
        private List<ShowDataBean> show_data;

        public List<LineDataBean> getLine_data() {
            return line_data;
        }

        public void setLine_data(List<LineDataBean> line_data) {
            this.line_data = line_data;
        }

        public List<ShowDataBean> getShow_data() {
            return show_data;
        }

        public void setShow_data(List<ShowDataBean> show_data) {
            this.show_data = show_data;
        }

        public static class LineDataBean {
            private String city_name;
            private Line_chartBean line_chart;

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public Line_chartBean getLine_chart() {
                return line_chart;
            }

            public void setLine_chart(Line_chartBean line_chart) {
                this.line_chart = line_chart;
            }

            public static class Line_chartBean {
                /**
                 * The chart is reached only as a link string; no chart points are held here.
                 */
                private String link_url;

                public String getLink_url() {
                    return link_url;
                }

                public void setLink_url(String link_url) {
                    this.link_url = link_url;
                }
            }
        }

        public static class ShowDataBean {
            /**
             * The heading shown above this group's rows.
             */
            private String title;
            /**
             * Rows stay in a list rather than a map, so their order and any repeated keys survive
             * as received.
             */
            private List<DataListBean> data_list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<DataListBean> getData_list() {
                return data_list;
            }

            public void setData_list(List<DataListBean> data_list) {
                this.data_list = data_list;
            }

            public static class DataListBean {
                private String data_key;
                /**
                 * The value is kept as display text; no number is parsed from it.
                 */
                private String data_value;

                public String getData_key() {
                    return data_key;
                }

                public void setData_key(String data_key) {
                    this.data_key = data_key;
                }

                public String getData_value() {
                    return data_value;
                }

                public void setData_value(String data_value) {
                    this.data_value = data_value;
                }
            }
        }
    }
}
