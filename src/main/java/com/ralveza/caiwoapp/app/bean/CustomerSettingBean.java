/*
 * Holds one settings record under data: three text fields and three int switches. Each field is
 * declared next to its own getter and setter rather than at the top of the class, which changes
 * nothing at run time.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of customer/customer_setting_show: a customer's or friend's remark, source and reminder switches.
 */
public class CustomerSettingBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * nickname, note and source are plain Strings and stay null until set. No trimming or
         * length check happens here.
         */
        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        private String note;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        private String source;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * The three *_open fields are ints, so an unset value reads 0. Nothing limits them to 0
         * and 1, so code that treats them as on/off switches must decide what any other value
         * means.
         */
        private int birthday_open;

        public int getBirthday_open() {
            return birthday_open;
        }

        public void setBirthday_open(int birthday_open) {
            this.birthday_open = birthday_open;
        }

        private int reimbursement_open;

        public int getReimbursement_open() {
            return reimbursement_open;
        }

        public void setReimbursement_open(int reimbursement_open) {
            this.reimbursement_open = reimbursement_open;
        }

        private int contract_open;

        public int getContract_open() {
            return contract_open;
        }

        public void setContract_open(int contract_open) {
            this.contract_open = contract_open;
        }
    }
}
