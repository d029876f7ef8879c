/*
 * Wraps one booking under data with the booker's user_name, headerimg, juli, mobile, yuyue_date
 * and note, all read-only strings.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of near/people_baoming_detail: one booking and the person who made it.
 */
public class BaoMingZheDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * im_Identifier is the one field here that BaoMingListBean's booking rows lack. It uses
         * the same mixed-case name as ChanPinAnLiBean.UserInfoBean.
         */
        private String im_Identifier;
        private String user_name;
        private String headerimg;
        private String juli;
        private String mobile;
        private String yuyue_date;
        private String note;

        public String getIm_Identifier() {
            return im_Identifier;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public String getJuli() {
            return juli;
        }

        public String getMobile() {
            return mobile;
        }

        public String getYuyue_date() {
            return yuyue_date;
        }

        public String getNote() {
            return note;
        }
    }
}
