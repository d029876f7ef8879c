/*
 * Holds the contact list with a book_status for each contact and two sort keys. It also nests
 * ComparatorPY, which orders DataBean entries by fisrtSpell first and then by name_py, so a sorted
 * list groups contacts under their first letter.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.Comparator;
import java.util.List;

/**
 * Reply of qingteng/address_book: the phone-book contacts with their state (0 invite: not a member, 1 request waiting, 2 add: a member, 3 a friend); name_py and fisrtSpell are sorted on.
 */
public class TongXunLuNewBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        private int book_status;

        public int getBook_status() {
            return book_status;
        }

        public void setBook_status(int book_status) {
            this.book_status = book_status;
        }

        private String name_py;

        public String getName_py() {
            return name_py;
        }

        public void setName_py(String name_py) {
            this.name_py = name_py;
        }

        private String fisrtSpell;

        public String getFisrtSpell() {
            return fisrtSpell;
        }

        public void setFisrtSpell(String fisrtSpell) {
            this.fisrtSpell = fisrtSpell;
        }

        /** Orders contacts by first letter, "#" last, then by pinyin. */
        public static class ComparatorPY implements Comparator<DataBean> {
            @Override
            public int compare(DataBean a, DataBean b) {
                // A null in either key is read as the empty string, so a missing fisrtSpell sorts
                // before every letter and before "#"; for example, "" against "#" returns -1.
                String first = a.getFisrtSpell() == null ? "" : a.getFisrtSpell();
                String second = b.getFisrtSpell() == null ? "" : b.getFisrtSpell();
                if (!first.equals(second)) {
                    // "#" is checked before compareTo because '#' (0x23) ranks below 'A' (0x41) in
                    // plain string order and would otherwise sort first; for example, "B" against
                    // "#" returns -1, so B comes first.
                    if (first.equals("#")) {
                        return 1;
                    }
                    if (second.equals("#")) {
                        return -1;
                    }
                    // Plain compareTo is case-sensitive, so "Z" sorts before "a"; "A" against "C"
                    // returns -2.
                    return first.compareTo(second);
                }
                // Reached only when both first letters match, including two "#" entries; "li"
                // against "liu" is negative because a prefix sorts first.
                String pinyinA = a.getName_py() == null ? "" : a.getName_py();
                String pinyinB = b.getName_py() == null ? "" : b.getName_py();
                return pinyinA.compareTo(pinyinB);
            }
        }
    }
}
