/*
 * Holds a response that extends BaseBean and nests one payload: an int address_book_status plus a
 * list of FirendBean groups, each pairing a String key with a list of ShenQingLieBiaoValueBean
 * entries. Data sits three levels deep: the top bean holds DataBean, DataBean holds the groups,
 * and each group holds its entries. Every accessor reads or writes exactly one field and nothing
 * is computed. Lists are stored and returned by reference, so a caller that changes a returned
 * list changes the bean's contents.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class ShenQingLieBiaoBean extends BaseBean {


    /**
     * Stays null until setData is called, so callers going through getData().getFirend() must
     * null-check both levels.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Primitive int, so a value that was never set reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int address_book_status;
        /**
         * Groups keep the order passed to setFirend; nothing here sorts them or merges groups that
         * share a key.
         */
        private List<FirendBean> firend;

        public int getAddress_book_status() {
            return address_book_status;
        }

        public void setAddress_book_status(int address_book_status) {
            this.address_book_status = address_book_status;
        }

        public List<FirendBean> getFirend() {
            return firend;
        }

        public void setFirend(List<FirendBean> firend) {
            this.firend = firend;
        }

        /**
         * One group: a String key next to its list of entries. Two groups may carry the same key
         * because no method checks for duplicates.
         */
        public static class FirendBean {

            private String key;
            private List<ShenQingLieBiaoValueBean> value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public List<ShenQingLieBiaoValueBean> getValue() {
                return value;
            }

            public void setValue(List<ShenQingLieBiaoValueBean> value) {
                this.value = value;
            }

            /**
             * Declared as a non-static inner class, so each instance is tied to an enclosing
             * FirendBean, and Java code must create it through an existing group (group.new
             * ShenQingLieBiaoValueBean()).
             */
            public class ShenQingLieBiaoValueBean {

                /**
                 * apply_id, is_pay_member, is_firend, mutual_friend, from_user_id, status and
                 * firend_status are all ints that default to 0 when never set, so 0 means both
                 * unset and explicitly zero.
                 */
                private int apply_id;

                private int is_pay_member;

                private String last_name;
                private String user_name;

                private String headerimg;
                private String im_Identifier;
                private String state;
                private int is_firend;
                private int mutual_friend;
                private int from_user_id;

                private String mobile;

                /**
                 * Held as a String while from_user_id is an int, so comparing the two ids needs a
                 * conversion on one side.
                 */
                private String may_user_id;

                /**
                 * status and firend_status are separate fields with no link between them; setting
                 * one leaves the other unchanged.
                 */
                private int status;

                private int firend_status;


                public int getIs_pay_member() {
                    return is_pay_member;
                }

                public void setIs_pay_member(int is_pay_member) {
                    this.is_pay_member = is_pay_member;
                }

                public String getIm_Identifier() {
                    return im_Identifier;
                }

                public void setIm_Identifier(String im_Identifier) {
                    this.im_Identifier = im_Identifier;
                }

                public void setFrom_user_id(int from_user_id) {
                    this.from_user_id = from_user_id;
                }

                public int getFrom_user_id() {
                    return from_user_id;
                }

                public void setMutual_friend(int mutual_friend) {
                    this.mutual_friend = mutual_friend;
                }

                public int getMutual_friend() {
                    return mutual_friend;
                }

                public void setIs_firend(int is_firend) {
                    this.is_firend = is_firend;
                }

                public int getIs_firend() {
                    return is_firend;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMay_user_id(String may_user_id) {
                    this.may_user_id = may_user_id;
                }

                public String getMay_user_id() {
                    return may_user_id;
                }

                public void setApply_id(int apply_id) {
                    this.apply_id = apply_id;
                }

                public void setLast_name(String last_name) {
                    this.last_name = last_name;
                }

                public void setUser_name(String user_name) {
                    this.user_name = user_name;
                }

                public void setHeaderimg(String headerimg) {
                    this.headerimg = headerimg;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public void setFirend_status(int firend_status) {
                    this.firend_status = firend_status;
                }

                public int getApply_id() {
                    return apply_id;
                }


                public String getLast_name() {
                    return last_name;
                }

                public String getUser_name() {
                    return user_name;
                }

                public String getHeaderimg() {
                    return headerimg;
                }

                public String getState() {
                    return state;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getStatus() {
                    return status;
                }

                public int getFirend_status() {
                    return firend_status;
                }
            }
        }
    }
}
