/*
 * Nests the card choices as data.card, a list of CardBean, each with a numeric id, display strings
 * and an optional Bank_info that holds only the bank_icon string. Reaching an icon takes
 * getData().getCard().get(i).getBank_info().getBank_icon(), and every link in that chain is null
 * until set, so callers must check each level. Nothing is copied: getCard returns the stored list
 * itself, so changes to it show through the bean.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of wallet/pay_action: the cards a withdrawal can be paid out to.
 */
public class ReChargeWayBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<CardBean> card;

        public List<CardBean> getCard() {
            return card;
        }

        public void setCard(List<CardBean> card) {
            this.card = card;
        }

        public static class CardBean {

            /**
             * Reads 0 when never set, so 0 is not a safe marker for a real card.
             */
            private int id;
            private String bankName;
            private String cardTypeName;
            private String bank_no;
            /**
             * A nested type rather than a String, so a missing block leaves this null and
             * getBank_icon can't be reached without a check.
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

            public static class Bank_info {

                private String bank_icon;

                public String getBank_icon() {
                    return bank_icon;
                }

                public void setBank_icon(String bank_icon) {
                    this.bank_icon = bank_icon;
                }
            }
        }
    }
}
