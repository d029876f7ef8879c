/*
 * Holds one data object made of text values, plus a list of row objects, each row itself five text
 * values. No arithmetic happens here: totals and rows are stored as given. Nothing links the row
 * values to the totals or the row count to any input, so consistency depends entirely on what the
 * setters receive.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class JiSuanQiBean extends BaseBean {

    /**
     * Null until setData is called, so a reader must check it before reaching the list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String type;
        private String money;
        private String year;
        /**
         * lilv and lilv2 are two separate text values, and setting one leaves the other untouched.
         */
        private String lilv;
        private String zhekou;
        private String lixi;
        private String per_money;
        /**
         * total_money is stored, not summed from plan_lists, so it can disagree with the rows.
         */
        private String total_money;
        private String lilv2;
        /**
         * Stored and returned by reference, and null until set.
         */
        private List<PlanListsBean> plan_lists;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getLilv() {
            return lilv;
        }

        public void setLilv(String lilv) {
            this.lilv = lilv;
        }

        public String getZhekou() {
            return zhekou;
        }

        public void setZhekou(String zhekou) {
            this.zhekou = zhekou;
        }

                public String getLilv2() {
            return lilv2;
        }

        public void setLilv2(String lilv2) {
            this.lilv2 = lilv2;
        }

        public String getLixi() {
            return lixi;
        }

        public void setLixi(String lixi) {
            this.lixi = lixi;
        }

        public String getPer_money() {
            return per_money;
        }

        public void setPer_money(String per_money) {
            this.per_money = per_money;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public List<PlanListsBean> getPlan_lists() {
            return plan_lists;
        }

        public void setPlan_lists(List<PlanListsBean> plan_lists) {
            this.plan_lists = plan_lists;
        }

        /**
         * One row of plan_lists. qishu is text, so sorting rows by it without parsing compares
         * strings, and "10" sorts before "9".
         */
        public static class PlanListsBean {

            private String huankuan;
            private String lixi;
            private String benjin;
            private String shengyubenjin;
            private String qishu;

            public String getQishu() {
                return qishu;
            }

            public void setQishu(String qishu) {
                this.qishu = qishu;
            }

            public String getBenjin() {
                return benjin;
            }

            public void setBenjin(String benjin) {
                this.benjin = benjin;
            }

            public String getHuankuan() {
                return huankuan;
            }

            public void setHuankuan(String huankuan) {
                this.huankuan = huankuan;
            }

            public String getLixi() {
                return lixi;
            }

            public void setLixi(String lixi) {
                this.lixi = lixi;
            }

            /**
             * Returned as stored. Nothing recomputes it from benjin across rows.
             */
            public String getShengyubenjin() {
                return shengyubenjin;
            }

            public void setShengyubenjin(String shengyubenjin) {
                this.shengyubenjin = shengyubenjin;
            }

        }
    }
}
