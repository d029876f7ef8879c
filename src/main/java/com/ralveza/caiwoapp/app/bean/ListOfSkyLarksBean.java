/*
 * Carries a list reply in which each entry wraps its person in a nested key object that holds a
 * user_name and a header_img string, all through plain getters and setters.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of origin/getyunquelist: the members of one's own network, each under key.
 */
public class ListOfSkyLarksBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private KeyBean key;

        /**
         * Returns null when no key was set, so chaining getKey().getUser_name() throws a
         * NullPointerException for such an entry.
         */
        public KeyBean getKey() {
            return key;
        }

        public void setKey(KeyBean key) {
            this.key = key;
        }

        public static class KeyBean {
            private String user_name;

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            private String header_img;

            public String getHeader_img() {
                return header_img;
            }

            public void setHeader_img(String header_img) {
                this.header_img = header_img;
            }
        }
    }
}
