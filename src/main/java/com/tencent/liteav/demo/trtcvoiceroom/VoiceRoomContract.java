package com.tencent.liteav.demo.trtcvoiceroom;

import android.content.Context;

import java.util.List;

/**
 * The voice meeting room's screen (IView, VoiceRoomMainActivity) and the presenter that runs the room on
 * TRTC (IPresenter, VoiceRoomMainPresenter).
 */
public interface VoiceRoomContract {

    interface IView {
        /** The seated users who talk now (their IM ids). */
        void updateRemoteUserTalk(List<String> talkingImIds);

        void updateSelfTalk(boolean talking);

        void updateLiveView(boolean isAnchorEnter);

        void updateOnlineNum(int num);

        void stopLoading();

        void startLoading();

        /** A room message arrived: CustomMessageBean as JSON. */
        void updateChatList(String messageJson);

        void resetSeatView();

        /** A user took a seat. */
        void updateAnchorEnter(String imId);

        /** A user left a seat. */
        void updateAnchorExit(String imId);

        /** The user entered the room. */
        void jinfangchenggong();

        /** The user took a seat. */
        void zijishangxian();

        /** The user listens only: the input asks to take a seat first. */
        void showAudienceInputHint();

        /** The user may talk and write. */
        void showAnchorInputHint();

        /** The user left the seat. */
        void zijixiaxian();

        /** The audio route changed. */
        void yangshengqi();
    }

    interface IPresenter {
        /** Enters the room. */
        void init(Context context);

        /** Leaves the room. */
        void destroy();

        /** Leaves the room if still in it, and releases TRTC. */
        void destroyAndRelease();

        void enableMic(boolean enable);

        /** Speaker (true) or earpiece. */
        void enableHandfree(boolean enable);

        /** Takes a seat as an audience member, or leaves it as an anchor; returns the new role. */
        int switchRole();

        /** Leaves the seat, if on one. */
        void xiamai();
    }
}
