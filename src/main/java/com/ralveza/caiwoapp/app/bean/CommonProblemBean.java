/*
 * Nests a paged question list two levels down. The top data object (DataBeanX) carries a total and
 * the current page's entries. Each entry carries an int id, a title, a detail URL and two String
 * flags. When the number of loaded entries reaches total, nothing more remains to load. For
 * example, a total of 25 loaded in pages of 10 takes three pages, and the last one holds 5.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of the FAQ lists (news/tx_question, news/fapai_question): one page of questions and their total.
 */
public class CommonProblemBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Named DataBeanX so it does not clash with the nested entry type DataBean. Both are reached
     * through a field called data, one inside the other.
     */
    public static class DataBeanX {

        /**
         * Reads 0 when missing, which a caller cannot tell apart from an empty result.
         */
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private int id;
            private String title;
            private String datail_url; //详情页
            /**
             * Both flags are Strings, so test them with "1".equals(...) rather than ==. Any other
             * value, null included, then counts as not set.
             */
            private String is_collection; //1 已收藏
            private String is_help; //1 有帮助

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDatail_url() {
                return datail_url;
            }

            public void setDatail_url(String datail_url) {
                this.datail_url = datail_url;
            }

            public String getIs_collection() {
                return is_collection;
            }

            public void setIs_collection(String is_collection) {
                this.is_collection = is_collection;
            }

            public String getIs_help() {
                return is_help;
            }

            public void setIs_help(String is_help) {
                this.is_help = is_help;
            }
        }
    }
}
