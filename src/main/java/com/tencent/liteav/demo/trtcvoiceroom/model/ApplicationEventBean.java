/*
 * Carries nine String fields, each with a plain getter and setter and no other logic. A receiver
 * gets null for any field the sender never set, and nothing checks that related fields arrive
 * together.
 */
package com.tencent.liteav.demo.trtcvoiceroom.model;

/**
 * EventBus message from a voice room to the app: imId names whose card or which action to open, with the room's id and notice.
 */
public class ApplicationEventBean {
    private String imId;
    public String getImId() {
        return imId;
    }
    public void setImId(String imId) {
        this.imId = imId;
    }
    private String notice;
    public String getNotice() {
        return notice;
    }
    public void setNotice(String notice) {
        this.notice = notice;
    }
    private String rommId;
    public String getRommId() {
        return rommId;
    }
    public void setRommId(String rommId) {
        this.rommId = rommId;
    }
    /**
     * The zhubo head, id and name are set one by one; nothing keeps them consistent with each
     * other or with rommId.
     */
    private String zhuboHead;
    public String getZhuboHead() {
        return zhuboHead;
    }
    public void setZhuboHead(String zhuboHead) {
        this.zhuboHead = zhuboHead;
    }
    private String zhuboId;
    public String getZhuboId() {
        return zhuboId;
    }
    public void setZhuboId(String zhuboId) {
        this.zhuboId = zhuboId;
    }
    private String zhuboName;
    public String getZhuboName() {
        return zhuboName;
    }
    public void setZhuboName(String zhuboName) {
        this.zhuboName = zhuboName;
    }
    private String shareName;
    public String getShareName() {
        return shareName;
    }
    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
    /**
     * pwd is stored as a plain String like every other field and goes wherever the event object is
     * posted.
     */
    private String pwd;
    public String getPwd() {
        return pwd;
    }
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
    private String bgimage;
    public String getBgimage() {
        return bgimage;
    }
    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }
}
