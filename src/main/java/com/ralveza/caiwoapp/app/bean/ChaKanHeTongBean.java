/*
 * Lays out one contract under data: contract_sn, its start and term strings, contract_url, a note,
 * the linked order_id and an int order_processing_status. Signatures appear twice, as a_sign,
 * e_sign and f_sign on data and as a_sign and e_sign inside the nested contract object, and
 * nothing here keeps the two copies in step. The plan object carries only order_category. Every
 * level has setters.
 */
package com.ralveza.caiwoapp.app.bean;

/** A contract as shown to its parties (member/contract_detail). */
public class ChaKanHeTongBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Separate from contract.a_sign, so setting one leaves the other unchanged. Code that
         * changes a signature must update the copy the screen reads, or both copies.
         */
        private String a_sign;
        private ContractBean contract;
        private String contract_sn;
        /**
         * Start and term are plain strings in whatever format the reply sends, so date arithmetic
         * needs parsing.
         */
        private String contract_starttime;
        private String contract_time;
        private String contract_url;
        private String e_sign;
        /**
         * f_sign has no counterpart inside contract; only a_sign and e_sign are repeated there.
         */
        private String f_sign;
        private String note;
        private String order_id;
        /**
         * An int among string fields; nothing here checks its range, so any value the reply holds
         * is kept as is.
         */
        private int order_processing_status;
        /**
         * plan's one field, order_category, is a string like BillDetailBean's order_category, so
         * the same text comparison works for both.
         */
        private PlanBean plan;

        public String getA_sign() {
            return a_sign;
        }

        public void setA_sign(String a_sign) {
            this.a_sign = a_sign;
        }

        public ContractBean getContract() {
            return contract;
        }

        public void setContract(ContractBean contract) {
            this.contract = contract;
        }

        public String getContract_sn() {
            return contract_sn;
        }

        public void setContract_sn(String contract_sn) {
            this.contract_sn = contract_sn;
        }

        public String getContract_starttime() {
            return contract_starttime;
        }

        public void setContract_starttime(String contract_starttime) {
            this.contract_starttime = contract_starttime;
        }

        public String getContract_time() {
            return contract_time;
        }

        public void setContract_time(String contract_time) {
            this.contract_time = contract_time;
        }

        public String getContract_url() {
            return contract_url;
        }

        public void setContract_url(String contract_url) {
            this.contract_url = contract_url;
        }

        public String getE_sign() {
            return e_sign;
        }

        public void setE_sign(String e_sign) {
            this.e_sign = e_sign;
        }

        public String getF_sign() {
            return f_sign;
        }

        public void setF_sign(String f_sign) {
            this.f_sign = f_sign;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public int getOrder_processing_status() {
            return order_processing_status;
        }

        public void setOrder_processing_status(int order_processing_status) {
            this.order_processing_status = order_processing_status;
        }

        public PlanBean getPlan() {
            return plan;
        }

        public void setPlan(PlanBean plan) {
            this.plan = plan;
        }

        public static class ContractBean {
            private String a_sign;
            private String e_sign;

            public String getA_sign() {
                return a_sign;
            }

            public void setA_sign(String a_sign) {
                this.a_sign = a_sign;
            }

            public String getE_sign() {
                return e_sign;
            }

            public void setE_sign(String e_sign) {
                this.e_sign = e_sign;
            }
        }

        public static class PlanBean {
            private String order_category;

            public String getOrder_category() {
                return order_category;
            }

            public void setOrder_category(String order_category) {
                this.order_category = order_category;
            }
        }
    }
}
