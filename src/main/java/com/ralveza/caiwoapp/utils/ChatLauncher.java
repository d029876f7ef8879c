/*
 * Fills a one-to-one ChatInfo with the id and title it was given, and starts ChatSignleActivity2
 * with it under the "chatInfo" extra.
 */
package com.ralveza.caiwoapp.utils;

import android.content.Context;
import android.content.Intent;

import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** Opens the one-to-one chat with a user, by IM id and the name shown as the chat's title. */
public class ChatLauncher {
    private final Context context;
    private final String imId;
    private final String userName;

    public ChatLauncher(Context context, String imId, String userName) {
        this.context = context;
        this.imId = imId;
        this.userName = userName;
    }

    public void launch() {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(imId);
        chatInfo.setChatName(userName);
        Intent intent = new Intent(context, ChatSignleActivity2.class);
        intent.putExtra("chatInfo", chatInfo);
        // NEW_TASK lets the launch work from any Context, such as the application or a service,
        // not only from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
