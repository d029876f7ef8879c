/*
 * Holds two lists under data: hangye, where each HangyeBean groups a sub list of SubBean, and
 * city, a flat list of the same SubBean type, so one item type serves both. Reaching an industry
 * item takes getData().getHangye().get(i).getSub().get(j). Only isSelect can be changed after
 * construction; id, name and is_sel have getters alone.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of section/hangye_city: the industries (grouped) and the cities to pick from.
 */
public class SelectHangYeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HangyeBean> hangye;
        private List<SubBean> city;

        public List<HangyeBean> getHangye() {
            return hangye;
        }

        public List<SubBean> getCity() {
            return city;
        }

        public static class HangyeBean {
            private List<SubBean> sub;

            public List<SubBean> getSub() {
                return sub;
            }
        }

        /** is_sel: 1 when the user already holds it; isSelect is the screen's own "yes"/"no" mark. */
        public static class SubBean {
            private int id;
            private String name;
            /**
             * An int, so it reads 0 when never set, and an unset value looks the same as one not
             * held.
             */
            private int is_sel;
            private String isSelect;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getIs_sel() {
                return is_sel;
            }

            public String getIsSelect() {
                return isSelect;
            }

            public void setIsSelect(String isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
