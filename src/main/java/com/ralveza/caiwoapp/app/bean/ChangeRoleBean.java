/*
 * Extends BaseBean with a member_unit string kept on the outer object and a DataBean holding
 * im_Identifier and usersig, each exposed through plain getters and setters that store values
 * unchanged.
 */
package com.ralveza.caiwoapp.app.bean;

public class ChangeRoleBean extends BaseBean {

    /**
     * Null until setData runs, so check it before reading im_Identifier or usersig.
     */
    private DataBean data;
    private String member_unit;

    public void setMember_unit(String member_unit) {
        this.member_unit = member_unit;
    }

    public String getMember_unit() {
        return member_unit;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String im_Identifier;
        private String usersig;

        public String getIm_Identifier() {
            return im_Identifier;
        }

        public void setIm_Identifier(String im_Identifier) {
            this.im_Identifier = im_Identifier;
        }

        public String getUsersig() {
            return usersig;
        }

        public void setUsersig(String usersig) {
            this.usersig = usersig;
        }
    }
}
