/*
 * Carries what a tapped chat card should open. type picks the action, and the other fields hold
 * its target, such as a link, text, coordinates, or a room with its host. Each member is a bare
 * getter and setter pair, so any field that was not set stays null.
 */
package com.tencent.qcloud.tim.uikit;

/** What a tapped chat card opens, posted to the chat screen. */
public class MessToActionBean {
    private String type;
    private String url;
    private String content;
    private String notice;
    /**
     * Coordinates are strings here, as in LocationBean, so they copy across without conversion but
     * must be parsed before use on a map.
     */
    private String latitude;
    private String longitude;
    /**
     * roomId is a string here, while VoiceRoomConfig takes roomId as an int, so opening a room
     * from this bean needs a parse.
     */
    private String roomId;
    private String im_Identifier;
    private String zhuboId;
    private String zhuboName;
    private String zhubiHead;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getIm_Identifier() {
        return im_Identifier;
    }

    public void setIm_Identifier(String im_Identifier) {
        this.im_Identifier = im_Identifier;
    }

    public String getZhuboId() {
        return zhuboId;
    }

    public void setZhuboId(String zhuboId) {
        this.zhuboId = zhuboId;
    }

    public String getZhuboName() {
        return zhuboName;
    }

    public void setZhuboName(String zhuboName) {
        this.zhuboName = zhuboName;
    }

    public String getZhubiHead() {
        return zhubiHead;
    }

    public void setZhubiHead(String zhubiHead) {
        this.zhubiHead = zhubiHead;
    }
}
