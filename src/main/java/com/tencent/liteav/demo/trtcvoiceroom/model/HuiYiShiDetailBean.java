/*
 * Holds one meeting room together with a status: code and msg sit beside a DataBean that carries
 * the room's id, title, notice, password, host name and avatar, identifiers, picture links and
 * three int flags. Every member is a plain getter and setter pair with no checks or defaults, so
 * until something sets them the strings read null and the ints read 0.
 */
package com.tencent.liteav.demo.trtcvoiceroom.model;

/**
 * One meeting room (chatroom/detail).
 */
public class HuiYiShiDetailBean {
    private String code;
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    private String msg;
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    /**
     * Null until set, and the getter never creates one, so callers must check it before reaching
     * into DataBean.
     */
    private DataBean data;
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
    /**
     * The room itself. roomId is a string here, while VoiceRoomConfig holds roomId as an int, so a
     * caller moving one into the other has to parse it.
     */
    public static class DataBean {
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
        /**
         * title, notice and pwd share their names with fields of VoiceRoomConfig, which carries
         * the values a room is entered with.
         */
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
        private String qrcode_pic;
        public String getQrcode_pic() {
            return qrcode_pic;
        }
        public void setQrcode_pic(String qrcode_pic) {
            this.qrcode_pic = qrcode_pic;
        }
        private String share_url;
        public String getShare_url() {
            return share_url;
        }
        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
        private String backimg;
        public String getBackimg() {
            return backimg;
        }
        public void setBackimg(String backimg) {
            this.backimg = backimg;
        }
        /**
         * is_open, chatroom_type and is_official are ints, whereas VoiceRoomConfig.isOffcial is
         * the string "yes" or "no", so any mapping between them happens outside this class. A flag
         * that was never set reads 0.
         */
        private int is_open;
        public int getIs_open() {
            return is_open;
        }
        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }
        private int chatroom_type;
        public int getChatroom_type() {
            return chatroom_type;
        }
        public void setChatroom_type(int chatroom_type) {
            this.chatroom_type = chatroom_type;
        }
        private int is_official;
        public int getIs_official() {
            return is_official;
        }
        public void setIs_official(int is_official) {
            this.is_official = is_official;
        }
    }

}
