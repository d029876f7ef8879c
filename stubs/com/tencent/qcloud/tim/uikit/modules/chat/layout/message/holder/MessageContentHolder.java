// Stand-in for the TUIKit library's MessageContentHolder (com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder):
// one row of the chat list, built in code: the time on top, below it the content area (the subclass's views) on
// the right for the user's own messages and on the left for the peer's. A long press goes to the list's listener.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    protected View rootView;
    protected ViewGroup msgContentFrame;
    protected TextView chatTimeText;
    protected MessageLayout.OnItemClickListener onItemClickListener;

    /** The item view must be a RelativeLayout; the row's views are added to it. */
    public MessageContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        Context context = itemView.getContext();
        int pad = dp(context, 8);
        chatTimeText = new TextView(context);
        chatTimeText.setId(View.generateViewId());
        chatTimeText.setGravity(Gravity.CENTER);
        chatTimeText.setTextColor(Color.GRAY);
        chatTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        chatTimeText.setPadding(pad, pad / 2, pad, pad / 2);
        ((ViewGroup) rootView).addView(chatTimeText, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        msgContentFrame = new FrameLayout(context);
        msgContentFrame.setPadding(pad, pad, pad, pad);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.BELOW, chatTimeText.getId());
        contentParams.setMargins(pad, 0, pad, pad);
        ((ViewGroup) rootView).addView(msgContentFrame, contentParams);
        if (getVariableLayout() != 0) {
            LayoutInflater.from(context).inflate(getVariableLayout(), msgContentFrame, true);
        }
        initVariableViews();
    }

    /** The layout put into the content area, or 0 when initVariableViews builds the views. */
    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void layoutViews(final MessageInfo msg, final int position) {
        chatTimeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(msg.getMsgTime() * 1000)));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgContentFrame.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(msg.isSelf() ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        msgContentFrame.setLayoutParams(params);
        msgContentFrame.setBackgroundColor(msg.isSelf() ? Color.rgb(0xC8, 0xE6, 0xC9) : Color.WHITE);
        msgContentFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, position, msg);
                }
                return true;
            }
        });
        layoutVariableViews(msg, position);
    }

    static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
