/*
 * Wraps a list of DataBean entries whose only field is a name string; getData returns that list as
 * set, or null if none was set.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** The rate choices for a loan period (system/money_time_list), by name. */
public class ZhouQiLiLvBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One rate choice, known only by its name.
     */
    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
