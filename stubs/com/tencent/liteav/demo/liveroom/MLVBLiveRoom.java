// Stand-in for the vendor's MLVB live room (push, play and room chat on Tencent's servers). Media and
// those servers are out of reach here: login needs a user ID and signature; creating, entering and
// leaving a room and sending room text succeed locally; no remote anchor or viewer ever appears and
// nothing is streamed. Callbacks come on the main thread.
package com.tencent.liteav.demo.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.liteav.demo.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.UUID;

public class MLVBLiveRoom {
    private static MLVBLiveRoom instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IMLVBLiveRoomListener listener;
    private LoginInfo loginInfo;
    private String roomID;
    private boolean previewing;
    private boolean audioMuted;

    private MLVBLiveRoom() { }

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (instance == null) instance = new MLVBLiveRoom();
        return instance;
    }

    public void setListener(IMLVBLiveRoomListener listener) { this.listener = listener; }

    /**
     * Only checks that a user ID and signature are present; unlike the vendor room, nothing is
     * sent to Tencent's servers, so the signature is never verified.
     */
    public void login(final LoginInfo info, final IMLVBLiveRoomListener.LoginCallback callback) {
        final boolean ok = info != null && !TextUtils.isEmpty(info.userID) && !TextUtils.isEmpty(info.userSig);
        if (ok) loginInfo = info;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (ok) callback.onSuccess();
                else callback.onError(-1, "login needs a user ID and a signature");
            }
        });
    }

    public void createRoom(String roomID, String roomInfo, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        if (loginInfo == null) {
            fail(callback, "not logged in");
            return;
        }
        this.roomID = TextUtils.isEmpty(roomID) ? UUID.randomUUID().toString() : roomID;
        final String created = this.roomID;
        post(new Runnable() {
            @Override
            public void run() { if (callback != null) callback.onSuccess(created); }
        });
    }

    /**
     * Succeeds for any room ID once logged in; the play URL and view are ignored and nothing is
     * played, unlike the vendor room, which pulls the room's stream.
     */
    public void enterRoom(String mixedPlayURL, String roomID, TXCloudVideoView view, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        if (loginInfo == null || TextUtils.isEmpty(roomID)) {
            fail(callback, loginInfo == null ? "not logged in" : "no room ID");
            return;
        }
        this.roomID = roomID;
        post(new Runnable() {
            @Override
            public void run() { if (callback != null) callback.onSuccess(); }
        });
    }

    public void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback callback) {
        roomID = null;
        previewing = false;
        post(new Runnable() {
            @Override
            public void run() { if (callback != null) callback.onSuccess(); }
        });
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) { previewing = true; }

    public void stopLocalPreview() { previewing = false; }

    /** No remote anchor is ever announced, so there is nothing to play: the callback is not called. */
    public void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, IMLVBLiveRoomListener.PlayCallback callback) { }

    public void stopRemoteView(AnchorInfo anchorInfo) { }

    public void kickoutJoinAnchor(String userID) { }

    /**
     * The text goes nowhere in this stub: it reaches no room member and no onRecvRoomTextMsg comes
     * back, while the vendor room sends it to the room.
     */
    public void sendRoomTextMsg(String message, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        final boolean ok = roomID != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (ok) callback.onSuccess();
                else callback.onError(-1, "not in a room");
            }
        });
    }

    public void muteLocalAudio(boolean mute) { audioMuted = mute; }

    public void setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) { }

    public void setCameraMuteImage(Bitmap bitmap) { }

    public void switchCamera() { }

    private void fail(final Object callback, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback instanceof IMLVBLiveRoomListener.CreateRoomCallback) {
                    ((IMLVBLiveRoomListener.CreateRoomCallback) callback).onError(-1, message);
                } else if (callback instanceof IMLVBLiveRoomListener.EnterRoomCallback) {
                    ((IMLVBLiveRoomListener.EnterRoomCallback) callback).onError(-1, message);
                }
            }
        });
    }

    private void post(Runnable runnable) { main.post(runnable); }
}
