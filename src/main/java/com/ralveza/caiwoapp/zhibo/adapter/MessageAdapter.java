/*
 * Renders live-room chat messages as rows, and the message type decides which parts of the shared
 * layout are visible. Type "1001" rows show the sender's avatar, VIP marks, name and emoji-handled
 * text. Type "1002" and "1003" rows show a fixed logo and blue text in the other layout, and
 * "1003" also shows the gift icon. When a sender has no username but does have a user id, getView
 * asks the Tencent IM SDK for the profile and fills in the name when the callback returns. Avatar
 * taps on type "1001" rows from other users go to the chat fragment the adapter was built with.
 */
package com.ralveza.caiwoapp.zhibo.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.zhibo.ui.host.ZhuboChatFragment;
import com.ralveza.caiwoapp.zhibo.fragment.LiveRoomChatFragment;
import com.ralveza.caiwoapp.zhibo.ui.viewer.PlayRoomChatFragment;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.liteav.demo.trtcvoiceroom.model.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    /**
     * Each constructor and setMessages replace this list; the initial empty list exists only until
     * then.
     */
    private List<CustomMessageBean> messages = new ArrayList<>();
    /**
     * Every avatar load shares this object, and each constructor adds the moren_nan fallback and
     * turns off the load animation.
     */
    private RequestOptions headOptions = new RequestOptions();
    /**
     * Each constructor sets at most one of these three listeners, and the avatar click checks them
     * in field order.
     */
    private LiveRoomChatFragment roomListener;
    private ZhuboChatFragment userListener;
    private PlayRoomChatFragment chatListener;
    /**
     * Stays empty until setSelfUserId is called, so this side of each equals check is never null.
     * A sender whose id matches gets the red name and suffix.
     */
    private String selfUserId = "";

    public MessageAdapter(List<CustomMessageBean> messages, LiveRoomChatFragment roomListener) {
        this.roomListener = roomListener;
        this.messages = messages;
        headOptions.error(R.drawable.moren_nan).dontAnimate();
    }

    public MessageAdapter(List<CustomMessageBean> messages, ZhuboChatFragment zhuboFragment) {
        this.userListener = zhuboFragment;
        this.messages = messages;
        headOptions.error(R.drawable.moren_nan).dontAnimate();
    }

    /**
     * Rows already on screen pick up the new id only when they are bound again.
     */
    public void setSelfUserId(String selfUserId) {
        this.selfUserId = selfUserId;
    }

    /**
     * Swaps only the reference; rows change only once notifyDataSetChanged is called.
     */
    public void setMessages(List<CustomMessageBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.isEmpty() ? 0 : messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MessageViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_meessage_adapter, null);
            holder = new MessageViewHolder();
            holder.avatar = (CircleImageView) view.findViewById(R.id.adapter_meessage_header);
            holder.vipAvatar = (CircleImageView) view.findViewById(R.id.adapter_meessage_header_vip);
            holder.nameText = (TextView) view.findViewById(R.id.adapter_meessage_name);
            holder.contentText = (TextView) view.findViewById(R.id.adapter_meessage_content);
            // These colors are defaults for a fresh row. The "1001" branch sets them again on
            // every bind, because the name color depends on the sender and rows are recycled.
            holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
            holder.contentText.setTextColor(Color.parseColor("#3c3c3c"));
            holder.systemText = (TextView) view.findViewById(R.id.adapter_meessage_xitong);
            holder.systemContentText = (TextView) view.findViewById(R.id.adapter_meessage_xitong_content);
            holder.customLayout = (LinearLayout) view.findViewById(R.id.adapter_meessage_zidingyi_layout);
            holder.systemLayout = (LinearLayout) view.findViewById(R.id.adapter_meessage_xitong_layout);
            holder.giftIcon = (ImageView) view.findViewById(R.id.liwudashang_icon);
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }

        // Only these three type strings are handled. Each branch sets the visibility of the gift
        // icon and both layouts, so a row recycled from another type is switched over.
        if (messages.get(position).getMessageType().equals("1001")) {
            holder.giftIcon.setVisibility(View.GONE);
            holder.customLayout.setVisibility(View.VISIBLE);
            holder.systemLayout.setVisibility(View.GONE);
            holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
            holder.contentText.setTextColor(Color.parseColor("#3c3c3c"));
            // A non-empty URL loads through Glide. Otherwise any load still pending on this
            // recycled view is cleared first, so it cannot later replace the default image set
            // next.
            if (!TextUtils.isEmpty(messages.get(position).getFromUser().getHeadImageUrl())) {
                Glide.with(viewGroup.getContext()).load(messages.get(position).getFromUser().getHeadImageUrl())
                        .apply(headOptions).into(holder.avatar);
            } else {
                Glide.with(viewGroup.getContext()).clear(holder.avatar);
                holder.avatar.setImageResource(R.drawable.moren_nan);
            }

            // set vip
            if (messages.get(position).getFromUser().getIs_vip() != null) {
                // Null, "0" and "-1" all give no VIP mark: the overlay is hidden and the border
                // has zero alpha. Any other value, e.g. "1", shows the overlay with a #FECD52
                // border.
                if (messages.get(position).getFromUser().getIs_vip().equals("0") ||
                        messages.get(position).getFromUser().getIs_vip().equals("-1")) {
                    holder.vipAvatar.setVisibility(View.GONE);
                    holder.avatar.setBorderColor(Color.parseColor("#00000000"));
                } else {
                    holder.avatar.setBorderColor(Color.parseColor("#FECD52"));
                    holder.vipAvatar.setVisibility(View.VISIBLE);
                }
            } else {
                holder.vipAvatar.setVisibility(View.GONE);
                holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            }

            // 主讲人
            if (messages.get(position).getFromUser().getUsername() != null
                    && !TextUtils.isEmpty(messages.get(position).getFromUser().getUsername())) {
                // The match is made on the sender's user id, not the username shown. A match turns
                // the name #c50000 and appends the suffix.
                if(selfUserId.equals(messages.get(position).getFromUser().getUserId())) {
                    holder.nameText.setTextColor(Color.parseColor("#c50000"));
                    holder.nameText.setText(messages.get(position).getFromUser().getUsername() + "•主讲人");
                } else {
                    holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
                    holder.nameText.setText(messages.get(position).getFromUser().getUsername());
                }
            } else {
                if (messages.get(position).getFromUser().getUserId() != null
                        && !TextUtils.isEmpty(messages.get(position).getFromUser().getUserId())) {
                    // With no username, the nickname is fetched asynchronously, and the request
                    // list holds just this one id.
                    String participant = messages.get(position).getFromUser().getUserId();
                    List<String> userIds = new ArrayList<>();
                    userIds.add(participant);
                    // The callback writes to the holder captured here, so it updates whichever row
                    // view owns that holder when the answer arrives.
                    final MessageViewHolder viewHolder = holder;
                    TIMFriendshipManager.getInstance().getUsersProfile(userIds, true, new TIMValueCallBack() {
                        @Override
                        public void onError(int arg0, String arg1) {
                            // On failure the fixed fallback name is shown in whatever color the
                            // row already had.
                            viewHolder.nameText.setText("才主");
                        }

                        @Override
                        public void onSuccess(Object arg0) { // 获取昵称成功
                            updateNicknames((List<TIMUserProfile>) arg0);
                        }

                        // Each returned profile overwrites nameText in turn, so the last one wins.
                        // An empty nickname falls back to the fixed name in #3c3c3c.
                        public void updateNicknames(List<TIMUserProfile> profiles) {
                            for (final TIMUserProfile profile : profiles) {
                                if(!profile.getNickName().equals("")) {
                                    if (selfUserId.equals(profile.getIdentifier())) {
                                        viewHolder.nameText.setTextColor(Color.parseColor("#c50000"));
                                        viewHolder.nameText.setText(profile.getNickName() + "•主讲人");
                                    } else {
                                        viewHolder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
                                        viewHolder.nameText.setText(profile.getNickName());
                                    }
                                } else {
                                    viewHolder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
                                    viewHolder.nameText.setText("才主");
                                }
                            }

                        }
                    });
                }
            }

            // Hands the message text to FaceManager.handlerEmojiText, which fills contentText.
            FaceManager.handlerEmojiText(holder.contentText, messages.get(position).getMessage());

        } else if (messages.get(position).getMessageType().equals("1002")) {
            // The sender layout is hidden and the system layout shown in #3f9dee with the app logo
            // as avatar. Glide is cleared first so an earlier avatar load on this recycled view
            // cannot replace the logo.
            holder.giftIcon.setVisibility(View.GONE);
            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            holder.vipAvatar.setVisibility(View.GONE);
            holder.customLayout.setVisibility(View.GONE);
            holder.systemLayout.setVisibility(View.VISIBLE);
            holder.systemText.setTextColor(Color.parseColor("#3f9dee"));
            holder.systemContentText.setTextColor(Color.parseColor("#3f9dee"));
            Glide.with(viewGroup.getContext()).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.liaotianshi_ralveza_logo);
            holder.systemContentText.setText(messages.get(position).getMessage());
        } else if (messages.get(position).getMessageType().equals("1003")) {
            // Identical to the "1002" branch except that the gift icon is visible.
            holder.giftIcon.setVisibility(View.VISIBLE);
            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            holder.vipAvatar.setVisibility(View.GONE);
            holder.customLayout.setVisibility(View.GONE);
            holder.systemLayout.setVisibility(View.VISIBLE);
            holder.systemText.setTextColor(Color.parseColor("#3f9dee"));
            holder.systemContentText.setTextColor(Color.parseColor("#3f9dee"));
            Glide.with(viewGroup.getContext()).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.liaotianshi_ralveza_logo);
            holder.systemContentText.setText(messages.get(position).getMessage());
        }

        // The listener is reattached on each bind and reads messages.get(position) at click time,
        // so it sees the list as it is then rather than at bind time.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a profile only for "1001" messages whose sender id is set and differs from
                // the IM username stored in SpUtils, so tapping your own avatar does nothing.
                if (messages.get(position).getMessageType().equals("1001")
                        && messages.get(position).getFromUser().getUserId() != null
                        && !messages.get(position).getFromUser().getUserId().equals(SpUtils.getInstance(MyApplication.getInstance()).getImUsername())) {
                    // roomListener takes priority over userListener, which takes priority over
                    // chatListener, and the tap is ignored when none is set.
                    if (roomListener != null) {
                        roomListener.openUserPage(messages.get(position).getFromUser().getUserId());
                    } else if(userListener != null) {
                        userListener.openUserProfile(messages.get(position).getFromUser().getUserId());
                    } else if(chatListener != null) {
                        chatListener.openUserProfile(messages.get(position).getFromUser().getUserId());
                    }
                }
            }
        });
        return view;
    }

    /**
     * Holds the child views found once per inflated row and is kept as that row's tag. Both avatar
     * fields use the de.hdodenhof CircleImageView type.
     */
    class MessageViewHolder {
        private CircleImageView avatar;
        private CircleImageView vipAvatar;
        private TextView nameText;
        private TextView contentText;
        private LinearLayout customLayout;
        private LinearLayout systemLayout;
        private TextView systemText;
        private TextView systemContentText;
        private ImageView giftIcon;
    }
}
