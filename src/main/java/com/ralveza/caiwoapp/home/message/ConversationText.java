package com.ralveza.caiwoapp.home.message;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** What the Messages tab's rows show of a conversation: the peer's name, the newest message and its time. */
class ConversationText {
    /** The peer's IM nickname, else the IM id. */
    static String nameOf(String peer) {
        TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(peer);
        return profile != null && profile.getNickName() != null && !profile.getNickName().isEmpty() ? profile.getNickName() : peer;
    }

    /** What a conversation row shows of its newest message. */
    static String textOf(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return "";
        }
        TIMElem elem = message.getElement(0);
        if (elem instanceof TIMTextElem) {
            return ((TIMTextElem) elem).getText();
        } else if (elem instanceof TIMImageElem) {
            return "[图片]";
        } else if (elem instanceof TIMSoundElem) {
            return "[语音]";
        } else if (elem instanceof TIMCustomElem) {
            return "[卡片]";
        }
        return "";
    }

    static String timeOf(TIMMessage message) {
        return message == null ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.timestamp() * 1000));
    }
}
