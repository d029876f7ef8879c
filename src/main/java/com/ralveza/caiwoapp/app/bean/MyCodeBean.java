/*
 * Holds a code-sharing response. An outer object has one nested DataBean carrying a single qrcode
 * String, two unit names, and three lists of Strings for invite codes, seats and pictures, each
 * reached through plain getters and setters with no processing.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

public class MyCodeBean extends BaseBean {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String qrcode;//二维码
        private String user_unit;//账号持有人
        private String member_unit;//代理商
        /**
         * The three List fields are null until set, and their getters return the stored list
         * itself, so callers must check for null, and changes made to a returned list alter this
         * bean.
         */
        private List<String> invite_code;//邀请码地址
        private List<String> seats;//专属服务点
        private List<String> qrcode_pic;//邀请图片

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getUser_unit() {
            return user_unit;
        }

        public void setUser_unit(String user_unit) {
            this.user_unit = user_unit;
        }

        public String getMember_unit() {
            return member_unit;
        }

        public void setMember_unit(String member_unit) {
            this.member_unit = member_unit;
        }

        public List<String> getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(List<String> invite_code) {
            this.invite_code = invite_code;
        }

        public List<String> getSeats() {
            return seats;
        }

        public void setSeats(List<String> seats) {
            this.seats = seats;
        }

        public List<String> getQrcode_pic() {
            return qrcode_pic;
        }

        public void setQrcode_pic(List<String> qrcode_pic) {
            this.qrcode_pic = qrcode_pic;
        }
    }
}
