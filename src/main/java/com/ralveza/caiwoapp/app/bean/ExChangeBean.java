/*
 * Holds a balance and a list of offers under data. Each offer carries a point cost, a money value,
 * a shortfall and a permit flag, all as Strings. The shortfall and the permit flag are stored in
 * each offer rather than derived here. No code in this class compares the balance with any offer's
 * point cost.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of wallet/exchange_list: my points and the point-to-cash offers.
 */
public class ExChangeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String money; //可用才豆
        /**
         * Null until set, and may be empty. Check both before showing the offers.
         */
        private List<ExchangeBean> exchange;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public List<ExchangeBean> getExchange() {
            return exchange;
        }

        public void setExchange(List<ExchangeBean> exchange) {
            this.exchange = exchange;
        }

        public static class ExchangeBean {

            /**
             * point and money are Strings. Compared as text, "100" comes before "99", so parse
             * them before comparing or sorting amounts.
             */
            private String point;
            private String money;
            private String needs; //还差多少才豆
            /**
             * A String flag, so test it with "1".equals(...). null and any other value then read
             * as not allowed.
             */
            private String is_allow; //1 可兑换

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getNeeds() {
                return needs;
            }

            public void setNeeds(String needs) {
                this.needs = needs;
            }

            public String getIs_allow() {
                return is_allow;
            }

            public void setIs_allow(String is_allow) {
                this.is_allow = is_allow;
            }
        }
    }
}
