/*
 * Holds a flat list of users, each with an avatar, im_Identifier, mobile and show_user_name;
 * setters let both the list and each entry be built or changed in code.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** Users shown on the planet screen (ai/show_users). */
public class XingQiuBean extends BaseBean {
    /**
     * A bare list with no page wrapper and no total, so its size is the only count; it is null
     * until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String headerimg;
        private String im_Identifier;
        private String mobile;
        /**
         * show_user_name is the only name field an entry has.
         */
        private String show_user_name;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getShow_user_name() {
            return show_user_name;
        }

        public void setShow_user_name(String show_user_name) {
            this.show_user_name = show_user_name;
        }
    }
}
