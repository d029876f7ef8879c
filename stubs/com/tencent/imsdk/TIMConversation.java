// Stand-in for the Tencent IM SDK's TIMConversation (com.tencent.imsdk): one user's conversation with a peer
// (C2C) or a group, held in memory by TIMManager with its messages and unread count.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long unread;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The other user's id (C2C) or the group id. */
    public String getPeer() {
        return peer;
    }

    /** The user whose side of the conversation this is ("" for a group, which all members share). */
    public String getOwner() {
        return owner;
    }

    /**
     * Sends as the logged-in user: the message joins this conversation and, for C2C, the peer's
     * conversation with the sender, where it counts as unread. The callback comes on the main thread.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<? super TIMMessage> callBack) {
        final int code = TIMManager.getInstance().deliver(this, msg);
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (code == 0) {
                    callBack.onSuccess(msg);
                } else {
                    callBack.onError(code, code == TIMManager.ERR_NOT_LOGGED_IN ? "not logged in" : "no peer or empty message");
                }
            }
        });
    }

    /** The messages, oldest first. */
    public List<TIMMessage> getMessages() {
        synchronized (TIMManager.getInstance()) {
            return new ArrayList<>(messages);
        }
    }

    public TIMMessage getLastMsg() {
        synchronized (TIMManager.getInstance()) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    /** Marks every message of this conversation read; the callback, if any, comes on the main thread. */
    public void setReadMessage(TIMMessage lastRead, final TIMCallBack callBack) {
        synchronized (TIMManager.getInstance()) {
            unread = 0;
        }
        if (callBack != null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    void append(TIMMessage msg, boolean countUnread) {
        messages.add(msg);
        if (countUnread) {
            unread++;
        }
    }

    boolean removeMessage(TIMMessage msg) {
        synchronized (TIMManager.getInstance()) {
            return messages.remove(msg);
        }
    }
}
