// Stand-in for the vendor's MLVB live-room demo: only its listener type for live-room IM events is used.
package com.tencent.liteav.demo.liveroom.roomutil.im;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import java.util.List;

public class IMMessageMgr {
    public interface IMMessageListener {
        void onConnected();

        void onDisconnected();

        void onPusherChanged();

        void onGroupTextMessage(String groupID, String senderID, String userName, String headPic, String message);

        void onGroupCustomMessage(String groupID, String senderID, String message);

        void onC2CCustomMessage(String sendID, String cmd, String message);

        void onGroupDestroyed(String groupID);

        void onDebugLog(String log);

        void onForceOffline();

        void onGroupMemberEnter(String groupID, List<V2TIMGroupMemberInfo> members);

        void onGroupMemberExit(String groupID, V2TIMGroupMemberInfo member);
    }
}
