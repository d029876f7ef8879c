/*
 * Combines two account flags with the list of bound cards. is_pay_password and bind_card sit on
 * the reply itself beside code and msg. Each card in data has an id, bankName, cardTypeName,
 * bank_no and a nested bank_info that holds one background image string. Every level has setters.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of wallet/banklists: my bound cards, the bind hint and whether a pay password is set.
 */
public class BrandListBean extends BaseBean {

    private int is_pay_password; //是否设置了支付密码(0:否,1是)
    private int bind_card; //绑定银行卡的提示
    private List<DataBean> data;

    public int getIs_pay_password() {
        return is_pay_password;
    }

    public void setIs_pay_password(int is_pay_password) {
        this.is_pay_password = is_pay_password;
    }

    public int getBind_card() {
        return bind_card;
    }

    public void setBind_card(int bind_card) {
        this.bind_card = bind_card;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String bankName;
        private String cardTypeName;
        /**
         * A string, so a card number keeps any leading zeros and is not limited to the int or long
         * range.
         */
        private String bank_no;
        /**
         * Until it is set, getBank_info() returns null, so check it before reading the image.
         */
        private Bank_info bank_info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCardTypeName() {
            return cardTypeName;
        }

        public void setCardTypeName(String cardTypeName) {
            this.cardTypeName = cardTypeName;
        }

        public String getBank_no() {
            return bank_no;
        }

        public void setBank_no(String bank_no) {
            this.bank_no = bank_no;
        }

        public Bank_info getBank_info() {
            return bank_info;
        }

        public void setBank_info(Bank_info bank_info) {
            this.bank_info = bank_info;
        }

        /**
         * Has just the one image field, named bankBackageImg as it stands.
         */
        public static class Bank_info {

            private String bankBackageImg;

            public String getBankBackageImg() {
                return bankBackageImg;
            }

            public void setBankBackageImg(String bankBackageImg) {
                this.bankBackageImg = bankBackageImg;
            }
        }
    }
}
