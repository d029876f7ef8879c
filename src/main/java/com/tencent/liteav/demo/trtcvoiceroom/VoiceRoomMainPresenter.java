/*
 * Owns the shared TRTCCloud instance for one room session and keeps the current role and whether
 * the room was entered. Both the TRTC listener and the public methods read and change these two
 * fields. init must run first, because until then the mic and route calls do nothing and
 * switchRole only flips the stored role. destroy only leaves the room. destroyAndRelease also
 * tears down the shared instance, so a later init gets a fresh one.
 */
package com.tencent.liteav.demo.trtcvoiceroom;

import android.content.Context;

import com.tencent.liteav.demo.trtcvoiceroom.model.VoiceRoomConfig;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.nio.charset.StandardCharsets;

/**
 * Runs a voice meeting room on TRTC for VoiceRoomMainActivity: enters it in the config's role, takes and
 * leaves seats (anchor and audience roles), switches the mic and the audio route, and hands the room's
 * events and messages to the view.
 */
public class VoiceRoomMainPresenter implements VoiceRoomContract.IPresenter {
    private final Context context;
    private final VoiceRoomConfig config;
    private final VoiceRoomContract.IView view;
    private TRTCCloud trtcCloud;
    /**
     * Starts as config.role and flips on each switchRole; the listener reads it to choose which
     * hints to show.
     */
    private int role;
    /**
     * Set only when onEnterRoom reports success; destroy uses it to skip leaving a room that was
     * never entered.
     */
    private boolean inRoom;

    public VoiceRoomMainPresenter(Context context, VoiceRoomConfig config, VoiceRoomContract.IView view) {
        this.context = context;
        this.config = config;
        this.view = view;
        this.role = config.role;
    }

    @Override
    public void init(Context context) {
        trtcCloud = TRTCCloud.sharedInstance(context);
        trtcCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                view.stopLoading();
                // A negative result means entering failed: loading stops, but inRoom stays false
                // and no hints appear.
                if (result < 0) {
                    return;
                }
                inRoom = true;
                view.jinfangchenggong();
                if (role == TRTCCloudDef.TRTCRoleAnchor) {
                    view.showAnchorInputHint();
                } else {
                    view.showAudienceInputHint();
                }
            }

            @Override
            public void onExitRoom(int reason) {
                inRoom = false;
                view.resetSeatView();
            }

            @Override
            public void onSwitchRole(int errCode, String errMsg) {
                // The view update is chosen from the role field, which switchRole set before
                // calling TRTC.
                if (role == TRTCCloudDef.TRTCRoleAnchor) {
                    view.zijishangxian();
                    view.showAnchorInputHint();
                } else {
                    view.zijixiaxian();
                    view.showAudienceInputHint();
                }
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                view.updateAnchorEnter(userId);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                view.updateAnchorExit(userId);
            }

            @Override
            public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
                // The payload is decoded as UTF-8 and passed on as the JSON text the view parses.
                view.updateChatList(new String(message, StandardCharsets.UTF_8));
            }
        });
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(config.sdkAppId, config.userId, config.userSig, config.roomId, "", "");
        params.role = role;
        // Loading shows before enterRoom, and onEnterRoom hides it whatever the result.
        view.startLoading();
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM);
        // Only an anchor publishes audio from the start; audience members listen until they switch
        // role.
        if (role == TRTCCloudDef.TRTCRoleAnchor) {
            trtcCloud.startLocalAudio();
        }
    }

    @Override
    public void destroy() {
        // Guarded by inRoom, so a second call, or a call before entering, does nothing.
        if (trtcCloud != null && inRoom) {
            trtcCloud.stopLocalAudio();
            trtcCloud.exitRoom();
            inRoom = false;
        }
    }

    @Override
    public void destroyAndRelease() {
        destroy();
        if (trtcCloud != null) {
            // The listener is detached first, so callbacks stop reaching this presenter's view
            // before the instance is destroyed.
            trtcCloud.setListener(null);
            TRTCCloud.destroySharedInstance();
            trtcCloud = null;
        }
    }

    @Override
    public void enableMic(boolean enable) {
        if (trtcCloud != null) {
            trtcCloud.muteLocalAudio(!enable);
        }
    }

    @Override
    public void enableHandfree(boolean enable) {
        if (trtcCloud != null) {
            trtcCloud.setAudioRoute(enable ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
            view.yangshengqi();
        }
    }

    @Override
    public int switchRole() {
        // Anchor becomes audience and any other value becomes anchor. The field flips and is
        // returned even when trtcCloud is null.
        role = role == TRTCCloudDef.TRTCRoleAnchor ? TRTCCloudDef.TRTCRoleAudience : TRTCCloudDef.TRTCRoleAnchor;
        if (trtcCloud != null) {
            trtcCloud.switchRole(role);
            if (role == TRTCCloudDef.TRTCRoleAnchor) {
                trtcCloud.startLocalAudio();
            } else {
                trtcCloud.stopLocalAudio();
            }
        }
        return role;
    }

    @Override
    public void xiamai() {
        // Leaves the seat only as an anchor whose userId is set and differs from imId. If the two
        // ids are equal, the role stays anchor.
        if (role == TRTCCloudDef.TRTCRoleAnchor && config.userId != null && !config.userId.equals(config.imId)) {
            switchRole();
        }
    }
}
