/*
 * Models a chatroom-list reply in three levels of plain objects: the top object holds a DataBeanX,
 * and that holds two lists of room records that share one record type. Every member is a private
 * field with a getter and a setter that store or return the value as it is, with no checks.
 * Reference fields stay null until set and int fields read 0, so callers must test the object,
 * each list and each string before using them.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * The meeting rooms (chatroom/list): the official ones and a page of the users' own.
 */
public class LiaoTianShiBean extends BaseBean {
    /**
     * Null until setData is called; getData returns this same object, so changes made through it
     * show here too.
     */
    private DataBeanX data;
    public DataBeanX getData() {
        return data;
    }
    public void setData(DataBeanX data) {
        this.data = data;
    }
    public static class DataBeanX {
        /**
         * This list and custom hold the same DataBean type, so code written for one list works for
         * the other; which list a room came from is known only by which getter returned it.
         */
        private List<DataBean> official;
        public List<DataBean> getOfficial() {
            return official;
        }
        public void setOfficial(List<DataBean> official) {
            this.official = official;
        }
        private List<DataBean> custom;
        public List<DataBean> getCustom() {
            return custom;
        }
        public void setCustom(List<DataBean> custom) {
            this.custom = custom;
        }
        public static class DataBean {
            /**
             * roomId, title and the other strings are returned exactly as stored; null and an
             * empty string are different states, and the caller must handle each.
             */
            private String roomId;
            public String getRoomId() {
                return roomId;
            }
            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }
            private String title;
            public String getTitle() {
                return title;
            }
            public void setTitle(String title) {
                this.title = title;
            }
            private String notice;
            public String getNotice() {
                return notice;
            }
            public void setNotice(String notice) {
                this.notice = notice;
            }
            private String pwd;
            public String getPwd() {
                return pwd;
            }
            public void setPwd(String pwd) {
                this.pwd = pwd;
            }
            private String username;
            public String getUsername() {
                return username;
            }
            public void setUsername(String username) {
                this.username = username;
            }
            private String headerimg;
            public String getHeaderimg() {
                return headerimg;
            }
            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }
            private String im_Identifier;
            public String getIm_Identifier() {
                return im_Identifier;
            }
            public void setIm_Identifier(String im_Identifier) {
                this.im_Identifier = im_Identifier;
            }
            private String backimg;
            public String getBackimg() {
                return backimg;
            }
            public void setBackimg(String backimg) {
                this.backimg = backimg;
            }
            /**
             * Kept apart from the two lists: nothing here makes is_official agree with whether the
             * room sits in official or custom. An unset value reads 0, the same as a value set to
             * 0, and is_pay_member below behaves the same way.
             */
            private int is_official;
            public int getIs_official() {
                return is_official;
            }
            public void setIs_official(int is_official) {
                this.is_official = is_official;
            }
            private int is_pay_member;
            public int getIs_pay_member() {
                return is_pay_member;
            }
            public void setIs_pay_member(int is_pay_member) {
                this.is_pay_member = is_pay_member;
            }
            private String biaotiqufe;
            public String getBiaotiqufe() {
                return biaotiqufe;
            }
            public void setBiaotiqufe(String biaotiqufe) {
                this.biaotiqufe = biaotiqufe;
            }
        }

    }

}
