// Stand-in for the TUIKit library's MessageInfo (com.tencent.qcloud.tim.uikit.modules.message): one chat message as
// the chat list shows it, over the IM stand-in's TIMMessage.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    private final TIMMessage timMessage;

    public MessageInfo(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    /** The message's first part: its text, image or custom payload. */
    public TIMElem getElement() {
        return timMessage.getElement(0);
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    /** Seconds since the epoch. */
    public long getMsgTime() {
        return timMessage.timestamp();
    }
}
