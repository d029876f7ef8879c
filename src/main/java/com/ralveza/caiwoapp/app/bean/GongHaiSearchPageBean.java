/*
 * Both lists sit under data, and each entry carries a single keywords string. HistoryBean and
 * HotBean share the same shape but stay separate types, so one cannot be passed where the other is
 * expected.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of school/school_keywords: the user's search history and the hot keywords.
 */
public class GongHaiSearchPageBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * There are no setters: either list is null when the reply lacks it, and the getters
         * return the lists themselves.
         */
        private List<HistoryBean> history;
        private List<HotBean> hot;

        public List<HistoryBean> getHistory() {
            return history;
        }

        public List<HotBean> getHot() {
            return hot;
        }

        public static class HistoryBean {

            private String keywords;

            public String getKeywords() {
                return keywords;
            }
        }

        public static class HotBean {

            private String keywords;

            public String getKeywords() {
                return keywords;
            }
        }
    }
}
