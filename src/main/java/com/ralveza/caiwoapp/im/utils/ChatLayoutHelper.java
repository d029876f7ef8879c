/*
 * Keeps the given context in a static field and calls the layout's message and input getters,
 * discarding what they return.
 */
package com.ralveza.caiwoapp.im.utils;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class ChatLayoutHelper {
    private static final String TAG = "a";

    private static Context appContext;

    public static void init(Context context, ChatLayout layout) {
        appContext = context;
        layout.getMessageLayout();
        layout.getInputLayout();
    }
}
