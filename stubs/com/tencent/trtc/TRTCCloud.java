// Stand-in for the TRTC SDK (real-time audio rooms). Media and Tencent's servers are out of reach
// here: the cloud keeps whether it is in a room, its role and its audio switches, and answers on the
// main thread; no one else is ever in the room, so custom messages reach no one.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private boolean inRoom;
    private int role = TRTCCloudDef.TRTCRoleAnchor;
    private boolean localAudioMuted;
    private boolean localAudioStarted;
    private int audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;

    private TRTCCloud() { }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) instance.inRoom = false;
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) { this.listener = listener; }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        this.params = params;
        this.role = params.role;
        this.inRoom = true;
        post(new Runnable() {
            @Override
            public void run() { if (listener != null) listener.onEnterRoom(1); }
        });
    }

    public void exitRoom() {
        boolean wasInRoom = inRoom;
        inRoom = false;
        if (!wasInRoom) return;
        post(new Runnable() {
            @Override
            public void run() { if (listener != null) listener.onExitRoom(0); }
        });
    }

    public void switchRole(int role) {
        this.role = role;
        post(new Runnable() {
            @Override
            public void run() { if (listener != null) listener.onSwitchRole(0, ""); }
        });
    }

    public void startLocalAudio() { localAudioStarted = true; }

    public void stopLocalAudio() { localAudioStarted = false; }

    public void muteLocalAudio(boolean mute) { localAudioMuted = mute; }

    public void setAudioRoute(int route) { audioRoute = route; }

    /** Sends a custom command to the others in the room: true when in a room (there is no one to receive it). */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        return inRoom && data != null;
    }

    private void post(Runnable runnable) { main.post(runnable); }
}
