/*
 * Wraps the article page twice: getData() gives DataBeanX, whose own getData() gives the article
 * list, so both levels need a null check.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of school/lists: one page of user-guide articles.
 */
public class UserGuideListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * school_title and true_school_title are kept side by side as separate strings;
             * nothing here relates one to the other or picks which one to show.
             */
            private String school_title;
            private String true_school_title;
            private String school_url;
            private String thumb;

            public String getSchool_title() {
                return school_title;
            }

            public String getTrue_school_title() {
                return true_school_title;
            }

            public String getSchool_url() {
                return school_url;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}
