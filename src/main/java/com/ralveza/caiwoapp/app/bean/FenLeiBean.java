/*
 * Carries the category rows, each holding its id, name and city_id as strings.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of news/Categorys: the news categories, each shown as one tab.
 */
public class FenLeiBean extends BaseBean {
    /**
     * There is no setter here, so this stays null unless filled from outside. getData hands back
     * the list itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String city_id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCity_id() {
            return city_id;
        }
    }
}
