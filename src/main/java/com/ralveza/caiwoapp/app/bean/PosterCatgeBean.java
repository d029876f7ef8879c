/*
 * Holds the poster category reply as a data list of DataBean id and name pairs, with getters and
 * setters at both levels.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of posters/categorys: the poster categories, one tab each.
 */
public class PosterCatgeBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id is an int here, unlike the string ids of most replies in this package, so convert it
         * explicitly wherever a string is needed.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
