package com.ralveza.caiwoapp.utils;

import android.content.Context;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.Collections;
import java.util.List;

/**
 * Opens the one-to-one chat with a user known only by IM id: the chat's title is the user's IM
 * nickname, or the id when the profile has none or cannot be had.
 */
public class ChatLauncher2 {
    private final Context context;
    private final String imId;

    public ChatLauncher2(Context context, String imId) {
        this.context = context;
        this.imId = imId;
    }

    public void launch() {
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(imId), false,
                new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onSuccess(List<TIMUserProfile> profiles) {
                        String nickName = profiles.isEmpty() ? "" : profiles.get(0).getNickName();
                        new ChatLauncher(context, imId, nickName == null || nickName.isEmpty() ? imId : nickName).launch();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        new ChatLauncher(context, imId, imId).launch();
                    }
                });
    }
}
