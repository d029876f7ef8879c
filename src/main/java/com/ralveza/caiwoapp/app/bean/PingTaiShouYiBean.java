/*
 * Holds the points-and-rewards reply: data is one DataBean with balance and earnings strings, a
 * task progress pair and an ExchangeBean that splits rewards into three lists. Exchange1Bean,
 * Exchange2Bean and Exchange3Bean declare the same six string fields with the same accessors but
 * share no common type. Code that shows them therefore needs a separate path or a conversion for
 * each list, and a field added to one must be added to the other two to keep them alike. Every
 * level has getters and setters, so values can be patched after reading.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of wallet/platform_revenue: points earned and the three shelves of rewards to exchange them for.
 */
public class PingTaiShouYiBean extends BaseBean {

    /**
     * Null until set or filled from the reply; read getData() once and check it before reaching
     * the balances or the exchange lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String money; //才豆
        /**
         * Like money, these three totals are text; parse them before adding or comparing, since
         * non-numeric text makes Integer.parseInt throw NumberFormatException.
         */
        private String money_today;
        private String money_yestoday;
        private String money_all;
        private String desct;
        /**
         * Read by position: with ["3", "5"], index 0 gives 3 and index 1 gives 5, shown as 3/5.
         * Check that size() is at least 2 before get(1), or a short list throws
         * IndexOutOfBoundsException.
         */
        private List<String> task; //[已完成, 全部]
        /**
         * Any of the three lists inside may be left null, so check each one separately before
         * binding.
         */
        private ExchangeBean exchange;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney_today() {
            return money_today;
        }

        public void setMoney_today(String money_today) {
            this.money_today = money_today;
        }

        public String getMoney_yestoday() {
            return money_yestoday;
        }

        public void setMoney_yestoday(String money_yestoday) {
            this.money_yestoday = money_yestoday;
        }

        public String getMoney_all() {
            return money_all;
        }

        public void setMoney_all(String money_all) {
            this.money_all = money_all;
        }

        public String getDesct() {
            return desct;
        }

        public void setDesct(String desct) {
            this.desct = desct;
        }

        public List<String> getTask() {
            return task;
        }

        public void setTask(List<String> task) {
            this.task = task;
        }

        public ExchangeBean getExchange() {
            return exchange;
        }

        public void setExchange(ExchangeBean exchange) {
            this.exchange = exchange;
        }

        /**
         * Keeps the three reward lists apart, so the shelf a reward sits on is given by which
         * getter returned it, not by any field on the reward itself.
         */
        public static class ExchangeBean {

            private List<Exchange1Bean> exchange1;
            private List<Exchange2Bean> exchange2;
            private List<Exchange3Bean> exchange3;

            public List<Exchange1Bean> getExchange1() {
                return exchange1;
            }

            public void setExchange1(List<Exchange1Bean> exchange1) {
                this.exchange1 = exchange1;
            }

            public List<Exchange2Bean> getExchange2() {
                return exchange2;
            }

            public void setExchange2(List<Exchange2Bean> exchange2) {
                this.exchange2 = exchange2;
            }

            public List<Exchange3Bean> getExchange3() {
                return exchange3;
            }

            public void setExchange3(List<Exchange3Bean> exchange3) {
                this.exchange3 = exchange3;
            }

            /**
             * Every field is a String, including the progress value and the exchange flag.
             */
            public static class Exchange1Bean {

                private String unid;
                private String title_1;
                private String title_2;
                private String img;
                /**
                 * bfb is text; to drive a progress bar with a maximum of 100, parse it first, so
                 * "40" becomes 40 and fills 40 percent.
                 */
                private String bfb; //进度百分比
                /**
                 * is_exchange is a String, so test it with "1".equals(...), not ==, which compares
                 * references.
                 */
                private String is_exchange; //1 可兑换

                public String getUnid() {
                    return unid;
                }

                public void setUnid(String unid) {
                    this.unid = unid;
                }

                public String getTitle_1() {
                    return title_1;
                }

                public void setTitle_1(String title_1) {
                    this.title_1 = title_1;
                }

                public String getTitle_2() {
                    return title_2;
                }

                public void setTitle_2(String title_2) {
                    this.title_2 = title_2;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getBfb() {
                    return bfb;
                }

                public void setBfb(String bfb) {
                    this.bfb = bfb;
                }

                public String getIs_exchange() {
                    return is_exchange;
                }

                public void setIs_exchange(String is_exchange) {
                    this.is_exchange = is_exchange;
                }
            }

            /**
             * Same six fields as Exchange1Bean but a separate type, so a List<Exchange2Bean>
             * cannot be passed where a List<Exchange1Bean> is expected.
             */
            public static class Exchange2Bean {

                private String unid;
                private String title_1;
                private String title_2;
                private String img;
                private String bfb;
                private String is_exchange;

                public String getUnid() {
                    return unid;
                }

                public void setUnid(String unid) {
                    this.unid = unid;
                }

                public String getTitle_1() {
                    return title_1;
                }

                public void setTitle_1(String title_1) {
                    this.title_1 = title_1;
                }

                public String getTitle_2() {
                    return title_2;
                }

                public void setTitle_2(String title_2) {
                    this.title_2 = title_2;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getBfb() {
                    return bfb;
                }

                public void setBfb(String bfb) {
                    this.bfb = bfb;
                }

                public String getIs_exchange() {
                    return is_exchange;
                }

                public void setIs_exchange(String is_exchange) {
                    this.is_exchange = is_exchange;
                }
            }

            /**
             * Third copy of the same shape; keep its fields in step with Exchange1Bean and
             * Exchange2Bean whenever either changes.
             */
            public static class Exchange3Bean {

                private String unid;
                private String title_1;
                private String title_2;
                private String img;
                private String bfb;
                private String is_exchange;

                public String getUnid() {
                    return unid;
                }

                public void setUnid(String unid) {
                    this.unid = unid;
                }

                public String getTitle_1() {
                    return title_1;
                }

                public void setTitle_1(String title_1) {
                    this.title_1 = title_1;
                }

                public String getTitle_2() {
                    return title_2;
                }

                public void setTitle_2(String title_2) {
                    this.title_2 = title_2;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getBfb() {
                    return bfb;
                }

                public void setBfb(String bfb) {
                    this.bfb = bfb;
                }

                public String getIs_exchange() {
                    return is_exchange;
                }

                public void setIs_exchange(String is_exchange) {
                    this.is_exchange = is_exchange;
                }
            }
        }
    }
}
