/*
 * Hosts a chat panel for the ChatInfo passed in the fragment arguments under "chatInfo", with the
 * input bar reduced to plain text entry. The panel is set up once in onCreateView and can be set
 * up again once more when an EventBus event of type "loadchat" arrives; chatLoaded keeps that
 * second setup to a single run. The fragment subscribes to EventBus when its view is created and
 * unsubscribes in onDestroy, and it stops audio playback on pause.
 */
package com.ralveza.caiwoapp.im.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.im.utils.ChatLayoutHelper;
import com.tencent.qcloud.tim.uikit.MessToActionBean;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天
 */
public class ChatFragment2 extends Fragment {

    private View rootView;
    private ChatLayout chatLayout;
    private LinearLayout inputLayoutContainer;
    private InputLayout inputLayout;
    private ChatInfo chatInfo;
    /**
     * Stays 0 until the first "loadchat" event is handled, then becomes 1 so later events of that
     * type are ignored.
     */
    private int chatLoaded=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The arguments must carry a Serializable ChatInfo under "chatInfo"; without it no view is
        // inflated and initChat is never run.
        chatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (chatInfo == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        initChat();
        return rootView;
    }

    private void initChat() {
        chatLayout = rootView.findViewById(R.id.chat_layout);
        inputLayoutContainer = rootView.findViewById(R.id.chat_input_layout_layout);
        inputLayout = chatLayout.getInputLayout();
        // Hides the audio, emoji and more buttons and the more panel, so only the text field and
        // send action stay usable.
        inputLayout.mAudioInputSwitchButton.setVisibility(View.GONE);
        inputLayout.mEmojiInputButton.setVisibility(View.GONE);
        inputLayout.mMoreInputButton.setVisibility(View.GONE);
        inputLayout.mInputMoreView.setVisibility(View.GONE);
        // 初始化聊天面板
        chatLayout.initDefault();
        // Runs after initDefault, the same order the event handler uses.
        ChatLayoutHelper.init(getActivity(),chatLayout);
        // 传入单聊或者群聊的基本信息
        chatLayout.setChatInfo(chatInfo);

        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The popup gets the adapter position minus one; a long click reported at position
                // 3 opens the menu for item 2.
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null){
                    return;
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message that is playing once the fragment leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the chat before the EventBus subscription is dropped.
        chatLayout.exitChat();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Reacts only to a non-null bean whose type is "loadchat", and only while chatLoaded is still
     * 0.
     */
    @Subscribe
    public void onEventMainThread(MessToActionBean bean){
        //处理消息
        if (bean!=null&&bean.getType()!=null&&bean.getType().equals("loadchat")&&chatLoaded==0){
            // 初始化聊天面板
            chatLayout.initDefault();
            // setChatInfo is not called again here, so the ChatInfo set in initChat stays in
            // place.
            ChatLayoutHelper.init(getActivity(),chatLayout);
            chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
                @Override
                public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                    chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
                }

                @Override
                public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                    if (messageInfo == null){
                        return;
                    }

                }
            });
            // Set last, after the listener is attached, so any further "loadchat" event is a
            // no-op.
            chatLoaded=1;
        }

    }

}
