/*
 * Wraps the record list two levels deep: getData() gives DataBeanX, whose getData() gives the
 * rows, each with a title, an image, a link and a state.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of huodong/list: a page of activity records.
 */
public class YuYueJiLuBean extends BaseBean {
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
            private String title;
            private String img;
            private String link_url;
            /**
             * state is an int and reads as 0 when absent; nothing here gives its values a meaning.
             */
            private int state;

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getLink_url() {
                return link_url;
            }

            public int getState() {
                return state;
            }
        }
    }
}
