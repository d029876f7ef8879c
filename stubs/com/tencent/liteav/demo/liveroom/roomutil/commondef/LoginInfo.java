// Stand-in for the vendor's MLVB live-room demo: who logs in to the live room.
package com.tencent.liteav.demo.liveroom.roomutil.commondef;

public class LoginInfo {
    public long sdkAppID;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;
    public String playUrl;
}
