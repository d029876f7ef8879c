/*
 * Returns a list of products under data. Each row carries id, name, product_typename, money,
 * interest_rate, time_limit, prepayment, reimbursement and ppd as strings, plus two int flags,
 * is_collection and is_yx. A nested user_info holds the adviser's user_name, headerimg, mobile,
 * im_Identifier and an int is_pay_member. Every level has setters, so a row can be changed in
 * place after parsing.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** Finance products matched to the sent criteria (ai/product_search), with the adviser of each. */
public class ChanPinAnLiBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * interest_rate, money and time_limit are strings, so a rate like "4.35" keeps its exact
         * digits. Parse them before comparing, since text order puts "10" before "9".
         */
        private String interest_rate;
        /**
         * An int with a setter, so a screen can change it on a row in place without requesting a
         * new reply.
         */
        private int is_collection;
        private int is_yx;
        private String money;
        private String name;
        private String ppd;
        private String prepayment;
        private String product_typename;
        private String reimbursement;
        private String time_limit;
        /**
         * Parsing gives each row its own user_info object, even when two rows name the same
         * adviser, so changing one does not change the other.
         */
        private UserInfoBean user_info;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInterest_rate() {
            return interest_rate;
        }

        public void setInterest_rate(String interest_rate) {
            this.interest_rate = interest_rate;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public int getIs_yx() {
            return is_yx;
        }

        public void setIs_yx(int is_yx) {
            this.is_yx = is_yx;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPpd() {
            return ppd;
        }

        public void setPpd(String ppd) {
            this.ppd = ppd;
        }

        public String getPrepayment() {
            return prepayment;
        }

        public void setPrepayment(String prepayment) {
            this.prepayment = prepayment;
        }

        public String getProduct_typename() {
            return product_typename;
        }

        public void setProduct_typename(String product_typename) {
            this.product_typename = product_typename;
        }

        public String getReimbursement() {
            return reimbursement;
        }

        public void setReimbursement(String reimbursement) {
            this.reimbursement = reimbursement;
        }

        public String getTime_limit() {
            return time_limit;
        }

        public void setTime_limit(String time_limit) {
            this.time_limit = time_limit;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public static class UserInfoBean {
            private String headerimg;
            /**
             * Uses the same mixed-case name, im_Identifier, as BaoMingZheDetailBean.
             */
            private String im_Identifier;
            /**
             * An int here, as in CanHuiJiLuBean, but a String on BaoMingListBean's rows, so code
             * that compares it across these beans must convert one side.
             */
            private int is_pay_member;
            private String mobile;
            private String user_name;

            public String getHeaderimg() {
                return headerimg;
            }

            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }

            public String getIm_Identifier() {
                return im_Identifier;
            }

            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
            }

            public int getIs_pay_member() {
                return is_pay_member;
            }

            public void setIs_pay_member(int is_pay_member) {
                this.is_pay_member = is_pay_member;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }
}
