/*
 * Holds a list of DataBean entries, each with a key string, a ValueBean and a single KeyBean under
 * the name lists. ValueBean adds key, all, count and qingteng strings, one KeyBean as wutong, and
 * a list of ListsBeanX wrappers that each hold one KeyBean. KeyBean is the shared person record
 * with user id, name, avatar, mobile and IM identifier. Every class here has getters only and none
 * assigns a field, so each value reads as null unless something outside these methods sets it.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of origin/index: the user's organisation, by level, each with its people.
 */
public class OrganizationStructureBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String key;
        private ValueBean value;
        /**
         * Holds one KeyBean, not a list; the list of people sits under ValueBean.getLists().
         */
        private KeyBean lists;

        public String getKey() {
            return key;
        }

        public ValueBean getValue() {
            return value;
        }

        public KeyBean getLists() {
            return lists;
        }

        public static class KeyBean {
            private String user_id;
            private String user_name;
            private String header_img;
            private String mobile;
            private String im_Identifier;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getHeader_img() {
                return header_img;
            }

            public String getMobile() {
                return mobile;
            }

            public String getIm_Identifier() {
                return im_Identifier;
            }
        }

        public static class ValueBean {
            private String key;
            private String all;
            private String count;
            private String qingteng;
            /**
             * A single KeyBean, the same person type used in lists, so it can be shown with the
             * same code.
             */
            private KeyBean wutong;
            private List<ListsBeanX> lists;

            public String getKey() {
                return key;
            }

            public String getAll() {
                return all;
            }

            public String getCount() {
                return count;
            }

            public String getQingteng() {
                return qingteng;
            }

            public KeyBean getWutong() {
                return wutong;
            }

            public List<ListsBeanX> getLists() {
                return lists;
            }

            public static class ListsBeanX {
                /**
                 * Each ListsBeanX wraps one KeyBean under key, so reading a person takes
                 * getValue().getLists().get(i).getKey().
                 */
                private DataBean.KeyBean key;

                public DataBean.KeyBean getKey() {
                    return key;
                }
            }
        }
    }
}
