// Stand-in for the vendor's MLVB live-room demo: an anchor (a publisher) in a room.
package com.tencent.liteav.demo.liveroom.roomutil.commondef;

public class AnchorInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    public String accelerateURL;
}
