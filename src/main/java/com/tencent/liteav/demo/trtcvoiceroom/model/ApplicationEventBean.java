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
}
