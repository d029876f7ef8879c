/*
 * Holds an order list reply: the top bean adds data to the inherited base fields, and DataBeanX
 * holds one list of order rows plus four side lists, with ed and ywzt as key and value pairs, ywlx
 * as id and name pairs, and time as plain strings. All accessors only store and return list
 * references, so an unset list reads as null and a caller shares any list it sets.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class OrderBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Rows are MainBean.DataBean.OrdersBean, the same type OrderMessageBean uses, so a change
         * to that class changes what this list can hold in both replies.
         */
        private List<MainBean.DataBean.OrdersBean> data;
        private List<DataBeanX.EdBean> ed;
        private List<String> time;
        private List<DataBeanX.YwlxBean> ywlx;
        private List<DataBeanX.YwztBean> ywzt;

        public List<MainBean.DataBean.OrdersBean> getData() {
            return data;
        }

        public void setData(List<MainBean.DataBean.OrdersBean> data) {
            this.data = data;
        }

        public List<DataBeanX.EdBean> getEd() {
            return ed;
        }

        public void setEd(List<DataBeanX.EdBean> ed) {
            this.ed = ed;
        }

        public List<String> getTime() {
            return time;
        }

        public void setTime(List<String> time) {
            this.time = time;
        }

        public List<DataBeanX.YwlxBean> getYwlx() {
            return ywlx;
        }

        public void setYwlx(List<DataBeanX.YwlxBean> ywlx) {
            this.ywlx = ywlx;
        }

        public List<DataBeanX.YwztBean> getYwzt() {
            return ywzt;
        }

        public void setYwzt(List<DataBeanX.YwztBean> ywzt) {
            this.ywzt = ywzt;
        }

        /**
         * EdBean and YwztBean have the same key and value fields but are separate types, so a list
         * of one cannot be passed to the other's setter.
         */
        public static class EdBean {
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
         * Uses id and name instead of key and value, unlike the other two pair types in this
         * class.
         */
        public static class YwlxBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class YwztBean {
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
}
