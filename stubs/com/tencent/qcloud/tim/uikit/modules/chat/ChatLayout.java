// Stand-in for the TUIKit library's ChatLayout (com.tencent.qcloud.tim.uikit.modules.chat): a chat built in code, the
// message list of one conversation of the IM stand-in above the input row. It sends through that conversation,
// shows new messages as they come, and marks the conversation read while it is shown.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends LinearLayout implements TIMMessageListener {
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private TIMConversation conversation;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Makes the input row send into the shown conversation. */
    public void initDefault() {
        inputLayout.mMessageHandler = new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                ChatLayout.this.sendMessage(msg);
            }
        };
    }

    /** Shows the conversation with the chat's id (a peer for C2C) and marks it read. */
    public void setChatInfo(ChatInfo info) {
        TIMConversationType type = info.getType() == null ? TIMConversationType.C2C : info.getType();
        conversation = TIMManager.getInstance().getConversation(type, info.getId());
        TIMManager.getInstance().addMessageListener(this);
        loadMessages();
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public void exitChat() {
        TIMManager.getInstance().removeMessageListener(this);
        AudioPlayer.getInstance().stopPlay();
    }

    /** Sends the message to the shown conversation; the list shows it once it is in. */
    public void sendMessage(MessageInfo msg) {
        if (conversation == null || msg == null) {
            return;
        }
        conversation.sendMessage(msg.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage message) {
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("发送失败：" + desc);
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            if (conversation != null && message.getConversation() == conversation) {
                loadMessages();
                break;
            }
        }
        return false;
    }

    private void loadMessages() {
        List<MessageInfo> list = new ArrayList<>();
        for (TIMMessage message : conversation.getMessages()) {
            list.add(new MessageInfo(message));
        }
        messageLayout.setMessages(list);
        conversation.setReadMessage(null, null);
        ConversationManagerKit.getInstance().refreshUnread();
    }
}
