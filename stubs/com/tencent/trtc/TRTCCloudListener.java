// Stand-in for the TRTC SDK: receives room events (override what is needed).
package com.tencent.trtc;

import android.os.Bundle;

public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) { }

    public void onExitRoom(int reason) { }

    public void onSwitchRole(int errCode, String errMsg) { }

    public void onError(int errCode, String errMsg, Bundle extraInfo) { }

    public void onRemoteUserEnterRoom(String userId) { }

    public void onRemoteUserLeaveRoom(String userId, int reason) { }

    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) { }
}
