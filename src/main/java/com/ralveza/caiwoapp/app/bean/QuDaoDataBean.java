package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class QuDaoDataBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String lower;
        private String superior;

        public String getLower() {
            return lower;
        }

        public void setLower(String lower) {
            this.lower = lower;
        }

        public String getSuperior() {
            return superior;
        }

        public void setSuperior(String superior) {
            this.superior = superior;
        }

        public static class SuperiorBean {

            public static class ListsBean {
                private String fisrtSpell;
                private String headerimg;
                private String im_Identifier;
                private String isSelect;
                private String username;
                private String name_py;

                public String getFisrtSpell() {
                    return fisrtSpell;
                }

                public void setFisrtSpell(String fisrtSpell) {
                    this.fisrtSpell = fisrtSpell;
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

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getName_py() {
                    return name_py;
                }

                public void setName_py(String name_py) {
                    this.name_py = name_py;
                }
            }
        }
    }

    public static class Data[] {

        public static class Lower {
            private List<DataBean.SuperiorBean.ListsBean> lists;

            public List<DataBean.SuperiorBean.ListsBean> getLists() {
                return lists;
            }

            public void setLists(List<DataBean.SuperiorBean.ListsBean> lists) {
                this.lists = lists;
            }
        }

        public static class Superior {
            private List<DataBean.SuperiorBean.ListsBean> lists;

            public List<DataBean.SuperiorBean.ListsBean> getLists() {
                return lists;
            }

            public void setLists(List<DataBean.SuperiorBean.ListsBean> lists) {
                this.lists = lists;
            }
        }
    }
}
