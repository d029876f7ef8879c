// Stand-in for the vendor's MLVB live-room demo: a viewer in a room.
package com.tencent.liteav.demo.liveroom.roomutil.commondef;

public class AudienceInfo {
    public String userID;
    public String userInfo;
}
