package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of school/school_label: the post labels of one kind (type 1 tags, type 2 sections).
 */
public class BiaoQianBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int unid;
        private String title;

        public int getId() {
            return id;
        }

        public int getUnid() {
            return unid;
        }

        public String getTitle() {
            return title;
        }
    }
}
