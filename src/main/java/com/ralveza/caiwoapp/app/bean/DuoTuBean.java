/*
 * A list of single-URL entries under BaseBean. Each DataBean holds one url String and nothing
 * else, so a set of n images gives n entries.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class DuoTuBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
