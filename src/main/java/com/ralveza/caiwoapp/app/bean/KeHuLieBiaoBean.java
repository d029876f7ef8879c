/*
 * Nests the list two levels deep: getData() returns DataBeanX, whose own getData() returns the
 * DataBean rows of id, name, mobile and an int is_perfect. Each level has a plain getter and
 * setter. In DataBean, each field is declared beside its own accessors rather than grouped at the
 * top.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of customer/index: one page of new customers.
 */
public class KeHuLieBiaoBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            private String mobile;

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            /**
             * is_perfect is an int here but a String field of the same name in HuanYingDengLuBean,
             * so values from the two cannot be compared directly. It reads 0 when never set.
             */
            private int is_perfect;

            public int getIs_perfect() {
                return is_perfect;
            }

            public void setIs_perfect(int is_perfect) {
                this.is_perfect = is_perfect;
            }
        }
    }
}
