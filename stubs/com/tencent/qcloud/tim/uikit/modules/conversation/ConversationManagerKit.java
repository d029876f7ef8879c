// Stand-in for the TUIKit library's ConversationManagerKit (com.tencent.qcloud.tim.uikit.modules.conversation): the
// logged-in user's conversations from the IM stand-in, and the total unread count told to its watchers.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit implements TIMMessageListener {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** Hands the conversation list to the callback on the main thread, and tells the watchers the unread total. */
    public void loadConversation(final IUIKitCallBack callBack) {
        TIMManager.getInstance().addMessageListener(this);
        final List<TIMConversation> conversations = TIMManagerExt.getInstance().getConversationList();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(conversations);
                }
                refreshUnread();
            }
        });
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
        }
    }

    /** Tells the watchers the sum of the unread counts of the logged-in user's conversations. */
    public void refreshUnread() {
        int total = 0;
        for (TIMConversation conversation : TIMManagerExt.getInstance().getConversationList()) {
            total += (int) conversation.getUnreadMessageNum();
        }
        for (MessageUnreadWatcher watcher : new ArrayList<>(unreadWatchers)) {
            watcher.updateUnread(total);
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        refreshUnread();
        return false;
    }
}
