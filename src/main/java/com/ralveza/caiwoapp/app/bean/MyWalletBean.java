/*
 * Holds a wallet reply in three nested levels: the top bean adds data to the inherited base
 * fields, DataBeanX carries the summary amounts as strings plus a WalletLogBean, and that bean's
 * data list holds one DataBean per ledger entry. Every accessor only stores or returns its field,
 * with no checks, parsing or copying, so a part that was never set reads back as null (or 0 for
 * type).
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of wallet/index: balance, the month's sums and one page of the ledger.
 */
public class MyWalletBean extends BaseBean {

    /**
     * Null until set, and every amount and ledger row is reached through this object, so it is the
     * first thing to check.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * Amounts are kept as text exactly as set; nothing here parses or rounds them, so any sum
         * or comparison needs the caller to convert them first.
         */
        private String wallet_money; //余额
        private String wallet_earnings; //现金收益
        private String income; //本月收入
        private String spending; //本月支出
        /**
         * Stored as given; no date format is checked here.
         */
        private String start_date; //最早交易的月份
        /**
         * Wraps the ledger one level deeper, so reading rows takes getWallet_log().getData(), and
         * either step can return null.
         */
        private WalletLogBean wallet_log;

        public String getWallet_money() {
            return wallet_money;
        }

        public void setWallet_money(String wallet_money) {
            this.wallet_money = wallet_money;
        }

        public String getWallet_earnings() {
            return wallet_earnings;
        }

        public void setWallet_earnings(String wallet_earnings) {
            this.wallet_earnings = wallet_earnings;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getSpending() {
            return spending;
        }

        public void setSpending(String spending) {
            this.spending = spending;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public WalletLogBean getWallet_log() {
            return wallet_log;
        }

        public void setWallet_log(WalletLogBean wallet_log) {
            this.wallet_log = wallet_log;
        }

        public static class WalletLogBean {

            /**
             * The getter returns the same list object that was set, so changes a caller makes to
             * it show up in this bean too.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public static class DataBean {

                private String title;
                /**
                 * money and symbol are separate strings; nothing here joins them, so showing an
                 * entry means combining them outside this class.
                 */
                private String money;
                private String symbol;
                private String datetime;
                private String pay_order_no;
                /**
                 * Primitive, so an entry whose type was never set reads as 0 rather than null.
                 */
                private int type; //5 才豆

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getMoney() {
                    return money;
                }

                public void setMoney(String money) {
                    this.money = money;
                }

                public String getSymbol() {
                    return symbol;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }

                public String getDatetime() {
                    return datetime;
                }

                public void setDatetime(String datetime) {
                    this.datetime = datetime;
                }

                public String getPay_order_no() {
                    return pay_order_no;
                }

                public void setPay_order_no(String pay_order_no) {
                    this.pay_order_no = pay_order_no;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
