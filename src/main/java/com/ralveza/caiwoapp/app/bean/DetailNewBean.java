/*
 * Groups one detail record into five parts under data. base_info is a flat list of key-value
 * pairs. order_info is a list of named groups. order_tongji is a list of bare values.
 * progress_info is a list of progress entries, and top_info is one header object. The parts differ
 * in depth: BaseInfoBean is a single key and value, while OrderInfoBean wraps its own list of
 * ValueBean pairs under a key and a name, giving two levels. Everything is kept as Strings and
 * references, and nothing is sorted or computed, so items come out in the order they were stored.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class DetailNewBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Some field types are written as DataBean.BaseInfoBean and others as bare names like
         * Order_tongjiBean. Inside DataBean both spellings name the same nested classes.
         */
        private List<DataBean.BaseInfoBean> base_info;
        private List<DataBean.OrderInfoBean> order_info;
        private List<Order_tongjiBean> order_tongji;
        private List<DataBean.ProgressInfoBean> progress_info;
        private Top_infoBean top_info;

        public List<DataBean.BaseInfoBean> getBase_info() {
            return base_info;
        }

        public void setBase_info(List<DataBean.BaseInfoBean> base_info) {
            this.base_info = base_info;
        }

        public List<DataBean.OrderInfoBean> getOrder_info() {
            return order_info;
        }

        public void setOrder_info(List<DataBean.OrderInfoBean> order_info) {
            this.order_info = order_info;
        }

        public List<Order_tongjiBean> getOrder_tongji() {
            return order_tongji;
        }

        public void setOrder_tongji(List<Order_tongjiBean> order_tongji) {
            this.order_tongji = order_tongji;
        }

        public List<DataBean.ProgressInfoBean> getProgress_info() {
            return progress_info;
        }

        public void setProgress_info(List<DataBean.ProgressInfoBean> progress_info) {
            this.progress_info = progress_info;
        }

        public Top_infoBean getTop_info() {
            return top_info;
        }

        public void setTop_info(Top_infoBean top_info) {
            this.top_info = top_info;
        }

        /**
         * A flat label-value row. Both parts are Strings, so numbers or dates in value stay
         * exactly as given.
         */
        public static class BaseInfoBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * A group of rows. key and name describe the group, and value holds its rows, so a group
         * with two ValueBean entries becomes one name plus two key-value pairs.
         */
        public static class OrderInfoBean {
            private String key;
            private String name;
            private List<ValueBean> value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ValueBean> getValue() {
                return value;
            }

            public void setValue(List<ValueBean> value) {
                this.value = value;
            }

            /**
             * Same fields as BaseInfoBean but a separate class, so one cannot be passed where the
             * other is expected.
             */
            public static class ValueBean {
                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /**
         * Has a value but no key, so an entry's meaning comes only from its position in the list.
         */
        public static class Order_tongjiBean {
            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * datetime is a String. Ordering entries by time needs parsing, because text order matches
         * time order only when every datetime uses the same fixed-width format; "9:05" sorts after
         * "10:00" as text.
         */
        public static class ProgressInfoBean {
            private String content;
            private String datetime;
            private String id;
            private String progress;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }
        }

        public static class Top_infoBean {
            /**
             * Kept as a String, which preserves leading zeros and a leading plus sign that a
             * number type would drop.
             */
            private String mobile;
            private String name;
            private String note;
            /**
             * order_sum is a String, so parse it before doing any math on it.
             */
            private String order_sum;

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getOrder_sum() {
                return order_sum;
            }

            public void setOrder_sum(String order_sum) {
                this.order_sum = order_sum;
            }
        }
    }
}
