// Part of the TUIKit stand-in (com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder): the row for text,
// picture and voice messages (and for any other kind, as a short label). A tap on a picture opens it full screen; a
// tap on a voice message plays it.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageTextHolder extends MessageContentHolder {
    private TextView text;
    private ImageView image;

    public MessageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void initVariableViews() {
        text = new TextView(rootView.getContext());
        text.setTextColor(Color.BLACK);
        text.setMaxWidth(dp(rootView.getContext(), 240));
        image = new ImageView(rootView.getContext());
        image.setAdjustViewBounds(true);
        image.setMaxWidth(dp(rootView.getContext(), 160));
        image.setMaxHeight(dp(rootView.getContext(), 160));
        msgContentFrame.addView(text);
        msgContentFrame.addView(image);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        TIMElem elem = msg.getElement();
        boolean picture = elem instanceof TIMImageElem;
        text.setVisibility(picture ? View.GONE : View.VISIBLE);
        image.setVisibility(picture ? View.VISIBLE : View.GONE);
        if (picture) {
            final Uri uri = Uri.parse(((TIMImageElem) elem).getPath());
            image.setImageURI(uri);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(new Intent(v.getContext(), PhotoViewActivity.class).setData(uri));
                }
            });
            return;
        }
        text.setOnClickListener(null);
        text.setClickable(false);
        if (elem instanceof TIMTextElem) {
            FaceManager.handlerEmojiText(text, ((TIMTextElem) elem).getText());
        } else if (elem instanceof TIMSoundElem) {
            final TIMSoundElem sound = (TIMSoundElem) elem;
            text.setText("[语音] " + sound.getDuration() + "\"");
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayer.getInstance().startPlay(sound.getPath());
                }
            });
        } else {
            text.setText("[消息]");
        }
    }
}
