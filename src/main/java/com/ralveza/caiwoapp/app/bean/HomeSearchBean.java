/*
 * Holds search results split into three lists under one DataBean. The address book entries are
 * defined here, while the product and memorandum entries use types from WorkNewBean and
 * MemorandumListBean. The nested classes are static, so each can be built without an outer
 * instance, and unset lists are null rather than empty. Only is_pay_memberX carries a Gson
 * @SerializedName, so its JSON key differs from its field name.
 */
package com.ralveza.caiwoapp.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeSearchBean extends BaseBean {
    /**
     * data is null until setData runs, so getData().getAddress_book() needs a check at both steps.
     */
    private DataBean data;

    public static class DataBean {
        private List<AddressBookBean> address_book;
        /**
         * product_show and school_public reuse nested types from other beans. A change to
         * WorkNewBean.DataBean.ProductShowBean or MemorandumListBean.DataBeanX.DataBean changes
         * what these lists hold.
         */
        private List<WorkNewBean.DataBean.ProductShowBean> product_show;
        private List<MemorandumListBean.DataBeanX.DataBean> school_public;

        public static class AddressBookBean {
            private int f_group_id;
            private String f_group_name;
            private String first_pinyin;
            private String headerimg;
            private String im_Identifier;
            /**
             * The annotation makes Gson read and write this field under the key "is_pay_member",
             * while the Java field and its accessors keep the X suffix. Renaming the field leaves
             * the key unchanged, but editing the annotation string changes which key is used.
             */
            @SerializedName("is_pay_member")
            private int is_pay_memberX;
            private String mobile;
            private String nickname;
            private int section_id;
            /**
             * user_id, section_id and f_group_id are ints and read 0 when absent, while the string
             * fields read null.
             */
            private int user_id;
            private String username;

            public int getUser_id() {
                return this.user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getUsername() {
                return this.username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getHeaderimg() {
                return this.headerimg;
            }

            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }

            /**
             * Named after the Java field, so callers use getIs_pay_memberX even though the
             * serialized key has no X.
             */
            public int getIs_pay_memberX() {
                return this.is_pay_memberX;
            }

            public void setIs_pay_memberX(int is_pay_memberX) {
                this.is_pay_memberX = is_pay_memberX;
            }

            public String getIm_Identifier() {
                return this.im_Identifier;
            }

            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
            }

            public String getMobile() {
                return this.mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getF_group_id() {
                return this.f_group_id;
            }

            public void setF_group_id(int f_group_id) {
                this.f_group_id = f_group_id;
            }

            public String getF_group_name() {
                return this.f_group_name;
            }

            public void setF_group_name(String f_group_name) {
                this.f_group_name = f_group_name;
            }

            public String getNickname() {
                return this.nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getSection_id() {
                return this.section_id;
            }

            public void setSection_id(int section_id) {
                this.section_id = section_id;
            }

            public String getFirst_pinyin() {
                return this.first_pinyin;
            }

            public void setFirst_pinyin(String first_pinyin) {
                this.first_pinyin = first_pinyin;
            }
        }

        public List<WorkNewBean.DataBean.ProductShowBean> getProduct_show() {
            return this.product_show;
        }

        public void setProduct_show(List<WorkNewBean.DataBean.ProductShowBean> product_show) {
            this.product_show = product_show;
        }

        public List<MemorandumListBean.DataBeanX.DataBean> getSchool_public() {
            return this.school_public;
        }

        public void setSchool_public(List<MemorandumListBean.DataBeanX.DataBean> school_public) {
            this.school_public = school_public;
        }

        /**
         * Returns the stored list itself, or null. Callers should not assume an empty list when
         * nothing was set.
         */
        public List<AddressBookBean> getAddress_book() {
            return this.address_book;
        }

        public void setAddress_book(List<AddressBookBean> address_book) {
            this.address_book = address_book;
        }
    }

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
