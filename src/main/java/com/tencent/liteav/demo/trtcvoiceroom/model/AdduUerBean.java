/*
 * Holds a response as plain fields with no logic: string code and msg, plus a nested DataBean with
 * share_url and backimg. Field names use snake_case, and any field never set reads null, including
 * data itself.
 */
package com.tencent.liteav.demo.trtcvoiceroom.model;

/**
 * A meeting room's share link and background (chatroom/detail, as the voice room reads it).
 */
public class AdduUerBean {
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
    private DataBean data;
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
    public static class DataBean {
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
    }

}
