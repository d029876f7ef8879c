package com.tencent.liteav.demo.trtcvoiceroom.model;

import java.io.Serializable;

/**
 * What a voice meeting room is entered with (the "data" extra of VoiceRoomMainActivity): the room, its host,
 * the user's TRTC identity and role, and whether the user joins on a seat ("主播") with the mic on ("开启").
 */
public class VoiceRoomConfig implements Serializable {
    public int sdkAppId;
    public int roomId;
    public String userId;
    public String userSig;
    public String userName;
    /** TRTCCloudDef.TRTCRoleAnchor or TRTCRoleAudience. */
    public int role;
    /** The host's IM id and avatar. */
    public String imId;
    public String zhuboHead;
    public String title;
    public String notice;
    public String pwd;
    /** "yes" for an official room, which the host can't close. */
    public String isOffcial = "no";
    public String jiaose = "";
    public String maikefeng = "";
}
