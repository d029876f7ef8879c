package com.tencent.liteav.demo.trtcvoiceroom.widgets;

/**
 * One seat of a voice meeting room: empty (a place holder) or the user on it, whether that user talks now
 * and is a paying member ("yes"/"no").
 */
public class VoiceRoomSeatEntity {
    public boolean isPlaceHolder;
    public String imId;
    public String userName;
    public String userHead;
    public boolean isTalk;
    public String isVip = "no";

    public VoiceRoomSeatEntity(boolean isPlaceHolder) {
        this.isPlaceHolder = isPlaceHolder;
    }
}
