/*
 * Holds a flat record of string values with one getter and one setter per field. Setters store
 * whatever they are given, including null or empty strings, with no checks or conversion. A field
 * reads as null until its setter runs. Instances are mutable and have no synchronization, so
 * sharing one across threads needs outside coordination.
 */
package com.tencent.liteav.demo.trtcvoiceroom;

public class WorkeBean {
    /**
     * Every field starts as null because none has an initializer and the class relies on the
     * implicit no-argument constructor.
     */
    private String imId;
    private String official;
    private String maikefeng;
    private String jiaose;
    private String zhuboId;
    private String zhuboName;
    private String zhuboHead;
    private String notice;
    private String roomId;

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public String getOfficial() {
        return official;
    }

    public void setMaikefeng(String maikefeng) {
        this.maikefeng = maikefeng;
    }

    public String getMaikefeng() {
        return maikefeng;
    }

    public void setJiaose(String jiaose) {
        this.jiaose = jiaose;
    }

    public String getJiaose() {
        return jiaose;
    }

    public void setZhuboId(String zhuboId) {
        this.zhuboId = zhuboId;
    }

    public void setZhuboName(String zhuboName) {
        this.zhuboName = zhuboName;
    }

    public void setZhuboHead(String zhuboHead) {
        this.zhuboHead = zhuboHead;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getZhuboId() {
        return zhuboId;
    }

    public String getZhuboName() {
        return zhuboName;
    }

    public String getZhuboHead() {
        return zhuboHead;
    }

    public String getNotice() {
        return notice;
    }

    public String getRoomId() {
        return roomId;
    }


    /**
     * Declared below the accessors above, yet it is an ordinary field like the others.
     */
    private String head;

    public void setHead(String head) {
        this.head = head;
    }

    public String getHead() {
        return head;
    }



    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Held as free text; nothing in this class limits it to fixed values.
     */
    private String type;


    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }


}
