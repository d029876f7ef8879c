/*
 * Wraps a reply whose data is a flat list of rows with no paging fields; each row mixes int flags
 * and counts with strings for title, select and show.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class MemorandumBean extends BaseBean {
    /**
     * Returned as the stored list; it is null when unset, so callers check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int is_edit;
        /**
         * select and show are Strings, not booleans, so they must be compared as text.
         */
        private String select;
        private String show;
        /**
         * sum, is_edit, system_type and type are ints that read 0 when unset, so a missing count
         * appears as 0 rather than as absent.
         */
        private int sum;
        private int system_type;
        private String title;
        private int type;

        public int getIs_edit() {
            return is_edit;
        }

        public void setIs_edit(int is_edit) {
            this.is_edit = is_edit;
        }

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public int getSystem_type() {
            return system_type;
        }

        public void setSystem_type(int system_type) {
            this.system_type = system_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
