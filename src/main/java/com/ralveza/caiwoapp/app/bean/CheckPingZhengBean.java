/*
 * Carries a response payload as nested plain data objects: an outer wrapper extending BaseBean
 * holds one DataBean, which in turn holds two further nested objects and a list of BaseIMBean
 * entries taken from OrderDetailBean. Each field is private with a getter and setter that store
 * and return the value unchanged, with no checks or copies. State enters through the setters or
 * whatever fills the private fields directly, and leaves through the getters. Unset int fields
 * read as 0 and unset references as null, so callers cannot tell them apart from an explicit zero
 * or null.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Desc：检查凭证是否上传
 */

public class CheckPingZhengBean extends BaseBean {

    /**
     * The single payload object for this response. It stays null until setData runs or the field
     * is filled directly, so getData callers must check for null before reading any status.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested type, so it can be created without an outer CheckPingZhengBean instance. It
     * gathers four processing statuses, four user ids, several int flags, two nested transfer
     * objects and a list reused from OrderDetailBean.
     */
    public static class DataBean {
        /**
         * Overall status kept beside the three per-party statuses. Nothing here keeps the four
         * consistent, so a caller comparing them sees exactly what was set.
         */
        private int order_processing_status;
        private int a_order_processing_status;
        private int b_order_processing_status;
        private int c_order_processing_status;
        /**
         * The a, b, c and f ids are plain ints. An id that was never set reads as 0, which cannot
         * be told apart from an explicit 0.
         */
        private int a_user_id;
        private int b_user_id;
        private int c_user_id;
        private int f_user_id;
        /**
         * transfer and transfer_data are separate types, and either getter may return null
         * independently, so a chain such as getTransfer().getStatus() needs its own null check.
         */
        private TransferBean transfer;
        private TransferDataBean transfer_data;
        /**
         * is_up, is_ok and is_noagree are int flags with no range enforced here, so any int passed
         * to their setters is kept as is.
         */
        private int is_up;
        private int is_ok;
        private int is_noagree;
        /**
         * The element type comes from OrderDetailBean, so changing BaseIMBean there changes what
         * this list holds. The getter hands back the same list object, so edits made through it
         * change this bean.
         */
        private List<OrderDetailBean.DataBean.BaseIMBean> im_Identifier;

        /**
         * Held as a String, not a number, so any arithmetic on it needs parsing, and the caller
         * must handle null or non-numeric text.
         */
        private String fenrun;
        private int is_pay_password;
        //是否评论 0否 1是
        private int is_comment;

        public int getIs_comment() {
            return is_comment;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

        public void setFenrun(String fenrun) {
            this.fenrun = fenrun;
        }

        public String getFenrun() {
            return fenrun;
        }

        public void setIs_pay_password(int is_pay_password) {
            this.is_pay_password = is_pay_password;
        }

        public int getIs_pay_password() {
            return is_pay_password;
        }

        public void setIm_Identifier(List<OrderDetailBean.DataBean.BaseIMBean> im_Identifier) {
            this.im_Identifier = im_Identifier;
        }

        public List<OrderDetailBean.DataBean.BaseIMBean> getIm_Identifier() {
            return im_Identifier;
        }

        public void setIs_noagree(int is_noagree) {
            this.is_noagree = is_noagree;
        }

        public int getIs_noagree() {
            return is_noagree;
        }

        public int getIs_ok() {
            return is_ok;
        }

        public void setIs_ok(int is_ok) {
            this.is_ok = is_ok;
        }

        public int getIs_up() {
            return is_up;
        }

        public void setIs_up(int is_up) {
            this.is_up = is_up;
        }

        public TransferBean getTransfer() {
            return transfer;
        }

        public void setTransfer(TransferBean transfer) {
            this.transfer = transfer;
        }

        public TransferDataBean getTransfer_data() {
            return transfer_data;
        }

        public void setTransfer_data(TransferDataBean transfer_data) {
            this.transfer_data = transfer_data;
        }

        public int getOrder_processing_status() {
            return order_processing_status;
        }

        public void setOrder_processing_status(int order_processing_status) {
            this.order_processing_status = order_processing_status;
        }

        public int getA_order_processing_status() {
            return a_order_processing_status;
        }

        public void setA_order_processing_status(int a_order_processing_status) {
            this.a_order_processing_status = a_order_processing_status;
        }

        public int getB_order_processing_status() {
            return b_order_processing_status;
        }

        public void setB_order_processing_status(int b_order_processing_status) {
            this.b_order_processing_status = b_order_processing_status;
        }

        public int getC_order_processing_status() {
            return c_order_processing_status;
        }

        public void setC_order_processing_status(int c_order_processing_status) {
            this.c_order_processing_status = c_order_processing_status;
        }

        public int getA_user_id() {
            return a_user_id;
        }

        public void setA_user_id(int a_user_id) {
            this.a_user_id = a_user_id;
        }

        public int getB_user_id() {
            return b_user_id;
        }

        public void setB_user_id(int b_user_id) {
            this.b_user_id = b_user_id;
        }

        public int getC_user_id() {
            return c_user_id;
        }

        public void setC_user_id(int c_user_id) {
            this.c_user_id = c_user_id;
        }

        public int getF_user_id() {
            return f_user_id;
        }

        public void setF_user_id(int f_user_id) {
            this.f_user_id = f_user_id;
        }

        /**
         * Static nested record of one transfer: int ids, order_sn and credentials text,
         * fenrun_total and fenrun_single kept as Strings, three int sign values and the creating
         * user and time.
         */
        public static class TransferBean {
            private int id;
            /**
             * order_id is an int here, while ContractManagementBean.DataBean keeps order_id as a
             * String, so values moved between the two need conversion.
             */
            private int order_id;
            private String order_sn;
            private String credentials;
            private String fenrun_total;
            private String date;
            private String fenrun_single;
            /**
             * a_sign, b_sign and c_sign share their letters with the a, b and c ids of the outer
             * DataBean, but no code here links them.
             */
            private int a_sign;
            private int b_sign;
            private int c_sign;
            private int create_user_id;
            /**
             * Stored as an int, so any value beyond Integer.MAX_VALUE (2147483647) cannot be held,
             * and a wider source value would have to be narrowed before it lands here.
             */
            private int create_time;
            private int status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getCredentials() {
                return credentials;
            }

            public void setCredentials(String credentials) {
                this.credentials = credentials;
            }

            public String getFenrun_total() {
                return fenrun_total;
            }

            public void setFenrun_total(String fenrun_total) {
                this.fenrun_total = fenrun_total;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getFenrun_single() {
                return fenrun_single;
            }

            public void setFenrun_single(String fenrun_single) {
                this.fenrun_single = fenrun_single;
            }

            public int getA_sign() {
                return a_sign;
            }

            public void setA_sign(int a_sign) {
                this.a_sign = a_sign;
            }

            public int getB_sign() {
                return b_sign;
            }

            public void setB_sign(int b_sign) {
                this.b_sign = b_sign;
            }

            public int getC_sign() {
                return c_sign;
            }

            public void setC_sign(int c_sign) {
                this.c_sign = c_sign;
            }

            public int getCreate_user_id() {
                return create_user_id;
            }

            public void setCreate_user_id(int create_user_id) {
                this.create_user_id = create_user_id;
            }

            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * Static nested type whose ten fields are all Strings, including the user ids and the
         * is_charge flag, unlike the int ids and flags of the outer DataBean.
         */
        public static class TransferDataBean {
            private String actual_money;
            private String actual_final_profits;
            /**
             * from_user_id and to_user_id are Strings, while a_user_id through f_user_id above are
             * ints. Comparing them needs a conversion such as Integer.parseInt, which throws
             * NumberFormatException on null or non-numeric text.
             */
            private String from_user_id;
            private String to_user_id;
            private String my_profits;
            private String final_profits;
            /**
             * This String field shares its name with DataBean.transfer, which is a TransferBean,
             * so getTransfer returns a String here and an object there.
             */
            private String transfer;
            private String money;
            /**
             * is_charge is text here but an int in DianZiYuGuBean.DataBean, so the same flag needs
             * different handling in the two beans.
             */
            private String is_charge;
            private String charge_money;

            public String getActual_money() {
                return actual_money;
            }

            public void setActual_money(String actual_money) {
                this.actual_money = actual_money;
            }

            public void setActual_final_profits(String actual_final_profits) {
                this.actual_final_profits = actual_final_profits;
            }

            public String getActual_final_profits() {
                return actual_final_profits;
            }

            public String getFrom_user_id() {
                return from_user_id;
            }

            public void setFrom_user_id(String from_user_id) {
                this.from_user_id = from_user_id;
            }

            public String getTo_user_id() {
                return to_user_id;
            }

            public void setTo_user_id(String to_user_id) {
                this.to_user_id = to_user_id;
            }

            public String getMy_profits() {
                return my_profits;
            }

            public void setMy_profits(String my_profits) {
                this.my_profits = my_profits;
            }

            public String getFinal_profits() {
                return final_profits;
            }

            public void setFinal_profits(String final_profits) {
                this.final_profits = final_profits;
            }

            public String getTransfer() {
                return transfer;
            }

            public void setTransfer(String transfer) {
                this.transfer = transfer;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getIs_charge() {
                return is_charge;
            }

            public void setIs_charge(String is_charge) {
                this.is_charge = is_charge;
            }

            public String getCharge_money() {
                return charge_money;
            }

            public void setCharge_money(String charge_money) {
                this.charge_money = charge_money;
            }
        }


    }
}
