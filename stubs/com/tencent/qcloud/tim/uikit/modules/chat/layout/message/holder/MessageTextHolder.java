// Part of the TUIKit stand-in (com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder): the row for text
// and picture messages (and for any other kind, as a short label). A tap on a picture opens it full screen.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMTextElem;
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
        } else if (elem instanceof TIMTextElem) {
            FaceManager.handlerEmojiText(text, ((TIMTextElem) elem).getText());
        } else {
            text.setText("[消息]");
        }
    }
}
