// Stand-in for the vendor's MLVB live-room demo: a live room, handed between screens as a Parcelable.
package com.tencent.liteav.demo.liveroom.roomutil.commondef;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomInfo implements Parcelable {
    public String roomID;
    public String roomName;
    public String roomInfo;
    public String mixedPlayURL;
    public String groupId;

    public RoomInfo() { }

    protected RoomInfo(Parcel in) {
        roomID = in.readString();
        roomName = in.readString();
        roomInfo = in.readString();
        mixedPlayURL = in.readString();
        groupId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomID);
        dest.writeString(roomName);
        dest.writeString(roomInfo);
        dest.writeString(mixedPlayURL);
        dest.writeString(groupId);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel in) { return new RoomInfo(in); }

        @Override
        public RoomInfo[] newArray(int size) { return new RoomInfo[size]; }
    };
}
