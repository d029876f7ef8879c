// Stand-in for the Tencent IM SDK's TIMManager (com.tencent.imsdk). Instead of the vendor's native library and
// servers it keeps, in memory for this process, the logged-in user and every user's conversations, so a message
// sent to a peer is in both sides' conversations. Callbacks come on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static TIMManager instance;

    private String loginUser = "";
    private TIMOfflinePushToken offlinePushToken;
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();

    public static synchronized TIMManager getInstance() {
        if (instance == null) {
            instance = new TIMManager();
        }
        return instance;
    }

    /** Forgets every user, conversation, friend and profile (a fresh process). */
    public static synchronized void reset() {
        instance = null;
        TIMFriendshipManager.instance = null;
    }

    /** Succeeds for a non-empty user id and signature. */
    public void login(String identifier, String userSig, final TIMCallBack callBack) {
        final boolean ok = !TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(userSig);
        if (ok) {
            synchronized (this) {
                loginUser = identifier;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (ok) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(ERR_INVALID_PARAMETERS, "user id and signature must not be empty");
                }
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        synchronized (this) {
            loginUser = "";
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /** The logged-in user's id, or "" when nobody is logged in. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** The logged-in user's conversation with a peer (C2C) or a group, created when first asked for. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversationOf(type == TIMConversationType.Group ? "" : loginUser, type, peer);
    }

    /** The logged-in user's conversations that hold messages, most recent first. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.getLastMsg() != null && (conversation.getOwner().equals(loginUser)
                    || conversation.getType() == TIMConversationType.Group)) {
                list.add(conversation);
            }
        }
        java.util.Collections.sort(list, new java.util.Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(b.getLastMsg().timestamp(), a.getLastMsg().timestamp());
            }
        });
        return list;
    }

    /**
     * The token is only kept in memory, unlike the real SDK, which uploads it for offline push, so
     * no push ever arrives.
     */
    public void setOfflinePushToken(TIMOfflinePushToken token, final TIMCallBack callBack) {
        synchronized (this) {
            offlinePushToken = token;
        }
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Puts a message sent by the logged-in user into both sides; returns 0, or the error code. */
    int deliver(TIMConversation from, TIMMessage msg) {
        synchronized (this) {
            if (loginUser.isEmpty()) {
                return ERR_NOT_LOGGED_IN;
            }
            if (TextUtils.isEmpty(from.getPeer()) || msg.getElementCount() == 0) {
                return ERR_INVALID_PARAMETERS;
            }
            if (from.getType() != TIMConversationType.Group) {
                from = conversationOf(loginUser, from.getType(), from.getPeer());
            }
            TIMConversation to = from.getType() == TIMConversationType.Group ? from
                    : conversationOf(from.getPeer(), from.getType(), loginUser);
            msg.stamp(loginUser, System.currentTimeMillis() / 1000, from, to);
            from.append(msg, false);
            if (to != from) {
                to.append(msg, true);
            }
        }
        // Listeners also hear of the user's own sent message, since both sides live in this
        // process; the real SDK's onNewMessages reports incoming messages, not ones this client
        // just sent.
        List<TIMMessage> list = new ArrayList<>();
        list.add(msg);
        notifyNewMessages(list);
        return 0;
    }

    private void notifyNewMessages(final List<TIMMessage> messages) {
        post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessageListener> listeners;
                synchronized (TIMManager.this) {
                    listeners = new ArrayList<>(messageListeners);
                }
                for (TIMMessageListener listener : listeners) {
                    listener.onNewMessages(messages);
                }
            }
        });
    }

    private TIMConversation conversationOf(String owner, TIMConversationType type, String peer) {
        String key = owner + '\n' + type + '\n' + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
