/*
 * Holds a channel reply: data is a list of DataBean, each with a superior side and a lower side.
 * Both sides hold lists of the same ListsBean person type, which is declared under SuperiorBean
 * and reused by LowerBean. ListsBean carries display strings, an isSelect string and two spelling
 * fields, fisrtSpell and name_py. Its nested ComparatorPY reads those two fields to put people in
 * letter order with "#" placed last.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.Comparator;
import java.util.List;

/** A customer's channel: the people above (superior) and below (lower) the user. */
public class QuDaoDataBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private SuperiorBean superior;
        /**
         * lower is typed LowerBean, but its list elements are SuperiorBean.ListsBean, so both
         * sides bind and sort the same way.
         */
        private LowerBean lower;

        public SuperiorBean getSuperior() {
            return superior;
        }

        public void setSuperior(SuperiorBean superior) {
            this.superior = superior;
        }

        public LowerBean getLower() {
            return lower;
        }

        public void setLower(LowerBean lower) {
            this.lower = lower;
        }

        public static class SuperiorBean {
            private List<ListsBean> lists;

            public List<ListsBean> getLists() {
                return lists;
            }

            public void setLists(List<ListsBean> lists) {
                this.lists = lists;
            }

            public static class ListsBean {
                private String username;
                private String headerimg;
                private String im_Identifier;
                /**
                 * isSelect is a String with a setter, so it can be changed in place; compare it
                 * with equals.
                 */
                private String isSelect;
                /**
                 * ComparatorPY reads fisrtSpell as the first sort key; a null is read as "" there
                 * and so sorts before every letter.
                 */
                private String fisrtSpell;
                /**
                 * The second sort key, used only when the fisrtSpell values are equal.
                 */
                private String name_py;

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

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

                public String getIsSelect() {
                    return isSelect;
                }

                public void setIsSelect(String isSelect) {
                    this.isSelect = isSelect;
                }

                public String getFisrtSpell() {
                    return fisrtSpell;
                }

                public void setFisrtSpell(String fisrtSpell) {
                    this.fisrtSpell = fisrtSpell;
                }

                public String getName_py() {
                    return name_py;
                }

                public void setName_py(String name_py) {
                    this.name_py = name_py;
                }

                /** Orders contacts by first letter, "#" last, then by pinyin. */
                public static class ComparatorPY implements Comparator<ListsBean> {
                    @Override
                    public int compare(ListsBean a, ListsBean b) {
                        // Nulls become "", so compare never throws on a missing spelling.
                        String first = a.getFisrtSpell() == null ? "" : a.getFisrtSpell();
                        String second = b.getFisrtSpell() == null ? "" : b.getFisrtSpell();
                        // Different first letters decide the order on their own. "#" is checked
                        // before compareTo so it lands last, even though "#" compares below "A"
                        // with compareTo.
                        if (!first.equals(second)) {
                            // If both values were "#", the equals check above already sent them to
                            // the pinyin branch, so returning 1 here never ranks "#" above itself.
                            if (first.equals("#")) {
                                return 1;
                            }
                            if (second.equals("#")) {
                                return -1;
                            }
                            // Plain String.compareTo, so case matters: "B" sorts before "a".
                            return first.compareTo(second);
                        }
                        // Same first letter: the tie is broken by name_py, with nulls again read
                        // as "". For example, "li" sorts before "liu" because a prefix compares
                        // lower.
                        String pinyinA = a.getName_py() == null ? "" : a.getName_py();
                        String pinyinB = b.getName_py() == null ? "" : b.getName_py();
                        // Returns 0 when both spelling fields match, so a stable sort such as
                        // Collections.sort keeps those people in their input order.
                        return pinyinA.compareTo(pinyinB);
                    }
                }
            }
        }

        public static class LowerBean {
            /**
             * The element type is SuperiorBean.ListsBean, so ComparatorPY sorts lower lists too.
             */
            private List<SuperiorBean.ListsBean> lists;

            public List<SuperiorBean.ListsBean> getLists() {
                return lists;
            }

            public void setLists(List<SuperiorBean.ListsBean> lists) {
                this.lists = lists;
            }
        }
    }
}
