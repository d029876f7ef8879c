/*
 * Describes one ledger entry under data. The amounts pay_money, money and service_money stay
 * strings exactly as the reply sends them. The entry links to its order through order_category,
 * order_id and order_sn, and ends with a state list whose rows each hold a title, a datetime and a
 * color flag. Every level has a setter, so the object can be built or changed in code as well as
 * parsed.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of wallet/pay_detail: one ledger row with its state timeline.
 */
public class BillDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        /**
         * The amounts are strings, so a value like "99.40" keeps its two decimals as sent. Parse
         * them before comparing or summing, for example with BigDecimal, which avoids
         * floating-point rounding.
         */
        private String pay_money; //交易金额
        private String money; //到账
        private String pay_order_no; //流水号
        private String type_name;
        /**
         * type is an int code and type_name its text; the class stores both and derives neither
         * from the other.
         */
        private int type;
        private String symbol; //+ 收入 - 支出
        private String pay_action; //来源
        private String time_time; //交易时间
        private String datetime; //到账时间
        /**
         * A string even though its values are numbers, so compare it as text, for example
         * "2".equals(category).
         */
        private String order_category; //订单板块 2 3 4 8
        private String order_id;
        private String order_sn;
        private String service_money; //手续费
        /**
         * An int compared against 1, while StateBean.color holds its flag as the string "1", so
         * the two checks are written differently.
         */
        private int state_show; //1 展示当前状态
        /**
         * setState stores the reference it is given without copying or sorting it, so rows stay in
         * the reply's order. A later change to that list shows through getState(), and null means
         * no timeline.
         */
        private List<StateBean> state;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPay_order_no() {
            return pay_order_no;
        }

        public void setPay_order_no(String pay_order_no) {
            this.pay_order_no = pay_order_no;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getPay_action() {
            return pay_action;
        }

        public void setPay_action(String pay_action) {
            this.pay_action = pay_action;
        }

        public String getTime_time() {
            return time_time;
        }

        public void setTime_time(String time_time) {
            this.time_time = time_time;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getOrder_category() {
            return order_category;
        }

        public void setOrder_category(String order_category) {
            this.order_category = order_category;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getService_money() {
            return service_money;
        }

        public void setService_money(String service_money) {
            this.service_money = service_money;
        }

        public int getState_show() {
            return state_show;
        }

        public void setState_show(int state_show) {
            this.state_show = state_show;
        }

        public List<StateBean> getState() {
            return state;
        }

        public void setState(List<StateBean> state) {
            this.state = state;
        }

        /**
         * One timeline row. Its datetime is a plain string, like the entry's own datetime and
         * time_time, so ordering rows by time needs parsing.
         */
        public static class StateBean {

            private String title;
            private String datetime;
            private String color; //1 高亮

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }
    }
}
