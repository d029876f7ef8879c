/*
 * Holds a briefing reply whose data carries a charts link string and a nested OrderBean with four
 * CountBean slots, each pairing an int id with a count string. That OrderBean is a member class,
 * distinct from the top-level OrderBean in the same package, and inside DataBean the simple name
 * resolves to the member class. Accessors only store and return.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of tongji/order: my order counts by state, each with the list id that opens them.
 */
public class OrderBriefingBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String charts_url;
        private OrderBean order;

        public String getCharts_url() {
            return charts_url;
        }

        public void setCharts_url(String charts_url) {
            this.charts_url = charts_url;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public static class OrderBean {

            /**
             * All four slots share one CountBean type, so each carries both a count and an id; a
             * missing slot reads as null, not as a zero count.
             */
            private CountBean order_create_count;
            private CountBean order_order;
            private CountBean order_success;
            private CountBean order_waste;

            public CountBean getOrder_create_count() {
                return order_create_count;
            }

            public void setOrder_create_count(CountBean order_create_count) {
                this.order_create_count = order_create_count;
            }

            public CountBean getOrder_order() {
                return order_order;
            }

            public void setOrder_order(CountBean order_order) {
                this.order_order = order_order;
            }

            public CountBean getOrder_success() {
                return order_success;
            }

            public void setOrder_success(CountBean order_success) {
                this.order_success = order_success;
            }

            public CountBean getOrder_waste() {
                return order_waste;
            }

            public void setOrder_waste(CountBean order_waste) {
                this.order_waste = order_waste;
            }

            public static class CountBean {

                /**
                 * Primitive, so an unset id reads as 0.
                 */
                private int id;
                /**
                 * The count is text, so it must be parsed before arithmetic, and Integer.parseInt
                 * throws on null or non-digit text.
                 */
                private String count;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getCount() {
                    return count;
                }

                public void setCount(String count) {
                    this.count = count;
                }
            }
        }
    }
}
