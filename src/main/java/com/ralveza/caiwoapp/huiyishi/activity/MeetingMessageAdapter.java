/*
 * Binds meeting chat messages to list rows. getView reuses a cached ViewHolder, then branches on
 * the message type string: type 1001 fills the user layout with a Glide avatar, VIP border and
 * badge, name and emoji-parsed content, while 1002 through 1007 switch to the system layout with a
 * logo avatar. When a 1001 sender has no username, the name is fetched from the IM friendship
 * manager in the background. The name view's tag records which user id the row is waiting for, so
 * a late reply never lands on a recycled row. Tapping the avatar of another user's 1001 message
 * posts an ApplicationEventBean on the default EventBus.
 */
package com.ralveza.caiwoapp.huiyishi.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.liteav.demo.trtcvoiceroom.model.ApplicationEventBean;
import com.tencent.liteav.demo.trtcvoiceroom.model.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 这里管理会议的消息
 */
public class MeetingMessageAdapter extends BaseAdapter {

    /**
     * Backing list, read by getCount and getView and again inside avatar click listeners, so its
     * contents at the moment of the tap decide what a listener sees.
     */
    private List<CustomMessageBean> messages;
    /**
     * Used only to get the SpUtils instance that supplies the signed-in IM username for the avatar
     * click check.
     */
    private VoiceRoomMainActivity activity;
    private RequestOptions glideOptions = new RequestOptions();

    public MeetingMessageAdapter(List<CustomMessageBean> messages, VoiceRoomMainActivity activity) {
        this.messages = messages;
        this.activity = activity;
        // A failed avatar load falls back to the same default image used when the URL is empty,
        // and dontAnimate stops Glide's transition so a recycled row swaps images without a fade.
        glideOptions.error(R.drawable.moren_nan).dontAnimate();
    }

    /**
     * Only swaps the reference and calls no notify method, so the caller must trigger the redraw.
     */
    public void setMessages(List<CustomMessageBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return this.messages.isEmpty() ? 0 : this.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up once per inflated row and stored in the tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_meessage_adapter, null);
            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.adapter_meessage_header);
            holder.vipBadge = convertView.findViewById(R.id.adapter_meessage_header_vip);
            holder.nameText = convertView.findViewById(R.id.adapter_meessage_name);
            holder.contentText = convertView.findViewById(R.id.adapter_meessage_content);
            holder.systemTitle = convertView.findViewById(R.id.adapter_meessage_xitong);//这里为系统消息标题
            // Keeps the layout's original system title so types 1002 to 1004 can restore it after
            // types 1005 to 1007 wrote a username into the same recycled view.
            holder.systemTitleDefault = holder.systemTitle.getText();
            holder.systemContent = convertView.findViewById(R.id.adapter_meessage_xitong_content);//这里为系统消息的内容
            holder.customLayout = convertView.findViewById(R.id.adapter_meessage_zidingyi_layout);//这里为自定义消息的父布局
            holder.systemLayout = convertView.findViewById(R.id.adapter_meessage_xitong_layout);//这里为系统消息的父布局
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //这里是消息类型是1001的 会议中发送消息
        if (messages.get(position).getMessageType().equals("1001")) {
            holder.customLayout.setVisibility(View.VISIBLE);
            holder.systemLayout.setVisibility(View.GONE);
            holder.nameText.setTextColor(Color.parseColor("#ffffff"));
            holder.contentText.setTextColor(Color.parseColor("#ffffff"));
            // Clearing the tag invalidates any profile lookup still in flight for this row's
            // previous message; only a new lookup below sets it again.
            holder.nameText.setTag(null);
            if (!TextUtils.isEmpty(messages.get(position).getFromUser().getHeadImageUrl())) {
                Glide.with(parent.getContext()).load(messages.get(position).getFromUser().getHeadImageUrl()).apply(glideOptions).into(holder.avatar);
            } else {
                // Clearing the Glide target cancels any pending load for this view before the
                // default image is set, so an older request cannot overwrite it.
                Glide.with(parent.getContext()).clear(holder.avatar);
                holder.avatar.setImageResource(R.drawable.moren_nan);
            }
            //如果是vip用户 这里添加上vip角标
            if (messages.get(position).getFromUser().getIs_vip() != null) {
                if (!messages.get(position).getFromUser().getIs_vip().equals("0") && !messages.get(position).getFromUser().getIs_vip().equals("-1")) {
                    holder.avatar.setBorderColor(Color.parseColor("#FECD52"));
                    holder.vipBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.vipBadge.setVisibility(View.GONE);
                    holder.avatar.setBorderColor(Color.parseColor("#00000000"));
                }
            } else {
                holder.vipBadge.setVisibility(View.GONE);
                holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            }
            if (messages.get(position).getFromUser().getUsername() != null && !TextUtils.isEmpty(messages.get(position).getFromUser().getUsername())) {
                holder.nameText.setText(messages.get(position).getFromUser().getUsername());
            } else {
                // Without a username the name comes from the IM profile lookup; if the user id is
                // empty too, the name text is left as it was.
                if ((messages.get(position).getFromUser().getUserId() != null && !TextUtils.isEmpty(messages.get(position).getFromUser().getUserId()))) {
                    final String userImId = messages.get(position).getFromUser().getUserId();
                    // Tags the name view with the id being resolved; both callbacks compare
                    // against this tag before writing anything.
                    holder.nameText.setTag(userImId);
                    List<String> imAccounts = new ArrayList<>();
                    imAccounts.add(userImId);
                    TIMFriendshipManager.getInstance().getUsersProfile(imAccounts, true, new TIMValueCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            // The fallback name is written only if the row is still waiting for
                            // this same user.
                            if (userImId.equals(holder.nameText.getTag())) {
                                holder.nameText.setText("才主");
                            }
                        }

                        @Override
                        public void onSuccess(Object data) {
                            setNicknames((List<TIMUserProfile>) data);
                        }

                        /**
                         * 设置用户昵称
                         */
                        public void setNicknames(List<TIMUserProfile> userProfiles) {
                            // The row was rebound to another message after the request was sent,
                            // so this reply is dropped.
                            if (!userImId.equals(holder.nameText.getTag())) {
                                return;
                            }
                            // Only one id was requested, so normally one profile arrives; if
                            // several came, the last one's name would stay. An empty nickname
                            // falls back to the same default name used on error.
                            for (TIMUserProfile m : userProfiles) {
                                if (!m.getNickName().equals("")) {
                                    holder.nameText.setText(m.getNickName());
                                } else {
                                    holder.nameText.setText("才主");
                                }
                            }
                        }
                    });
                }
            }
            String messageContent = this.messages.get(position).getMessage();
            // FaceManager turns emoji markers in the text into images and sets the result on the
            // content view.
            FaceManager.handlerEmojiText(holder.contentText, messageContent);
        } else if (messages.get(position).getMessageType().equals("1002")) {
            // Types 1002 to 1004 show the system layout with the logo and the layout's default
            // title; only the content comes from the message.
            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            holder.vipBadge.setVisibility(View.GONE);
            holder.customLayout.setVisibility(View.GONE);
            holder.systemLayout.setVisibility(View.VISIBLE);
            holder.systemTitle.setTextColor(Color.parseColor("#3f9dee"));
            holder.systemContent.setTextColor(Color.parseColor("#3f9dee"));

            // Clearing the target first keeps a pending avatar load from the row's previous use
            // from replacing the logo.
            Glide.with(parent.getContext()).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.liaotianshi_ralveza_logo);
            holder.systemTitle.setText(holder.systemTitleDefault);
            holder.systemContent.setText(messages.get(position).getMessage());
        } else if (messages.get(position).getMessageType().equals("1003")) {

            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            holder.vipBadge.setVisibility(View.GONE);
            holder.customLayout.setVisibility(View.GONE);
            holder.systemLayout.setVisibility(View.VISIBLE);
            holder.systemTitle.setTextColor(Color.parseColor("#3f9dee"));
            holder.systemContent.setTextColor(Color.parseColor("#3f9dee"));

            Glide.with(parent.getContext()).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.liaotianshi_ralveza_logo);
            holder.systemTitle.setText(holder.systemTitleDefault);
            holder.systemContent.setText(messages.get(position).getMessage());
        } else if (messages.get(position).getMessageType().equals("1004")) {

            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            holder.vipBadge.setVisibility(View.GONE);
            holder.customLayout.setVisibility(View.GONE);
            holder.systemLayout.setVisibility(View.VISIBLE);
            holder.systemTitle.setTextColor(Color.parseColor("#3f9dee"));
            holder.systemContent.setTextColor(Color.parseColor("#3f9dee"));

            Glide.with(parent.getContext()).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.liaotianshi_ralveza_logo);
            holder.systemTitle.setText(holder.systemTitleDefault);
            holder.systemContent.setText(messages.get(position).getMessage());
        } else if (messages.get(position).getMessageType().equals("1005")) {
            // Types 1005 to 1007 differ from 1002 to 1004 only in using the sender's username as
            // the system title.
            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            holder.vipBadge.setVisibility(View.GONE);
            holder.customLayout.setVisibility(View.GONE);
            holder.systemLayout.setVisibility(View.VISIBLE);
            holder.systemTitle.setTextColor(Color.parseColor("#3f9dee"));
            holder.systemContent.setTextColor(Color.parseColor("#3f9dee"));

            Glide.with(parent.getContext()).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.liaotianshi_ralveza_logo);
            holder.systemTitle.setText(messages.get(position).getFromUser().getUsername());
            holder.systemContent.setText(messages.get(position).getMessage());
        } else if (messages.get(position).getMessageType().equals("1006")) {
            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            holder.vipBadge.setVisibility(View.GONE);
            holder.customLayout.setVisibility(View.GONE);
            holder.systemLayout.setVisibility(View.VISIBLE);
            holder.systemTitle.setTextColor(Color.parseColor("#3f9dee"));
            holder.systemContent.setTextColor(Color.parseColor("#3f9dee"));

            Glide.with(parent.getContext()).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.liaotianshi_ralveza_logo);
            holder.systemTitle.setText(messages.get(position).getFromUser().getUsername());
            holder.systemContent.setText(messages.get(position).getMessage());
        } else if (messages.get(position).getMessageType().equals("1007")) {
            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            holder.vipBadge.setVisibility(View.GONE);
            holder.customLayout.setVisibility(View.GONE);
            holder.systemLayout.setVisibility(View.VISIBLE);
            holder.systemTitle.setTextColor(Color.parseColor("#3f9dee"));
            holder.systemContent.setTextColor(Color.parseColor("#3f9dee"));

            Glide.with(parent.getContext()).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.liaotianshi_ralveza_logo);
            holder.systemTitle.setText(messages.get(position).getFromUser().getUsername());
            holder.systemContent.setText(messages.get(position).getMessage());

        }
        // A fresh listener is set on every bind, replacing the one from the row's previous
        // position; it reads messages.get(position) at tap time, not at bind time.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only user messages react, and a tap on the signed-in user's own avatar does
                // nothing because the sender id is compared with the stored IM username.
                if (messages.get(position).getMessageType().equals("1001")) {
                    if (messages.get(position).getFromUser().getUserId() != null && !messages.get(position).getFromUser().getUserId().equals(SpUtils.getInstance(activity).getImUsername())) {
                        ApplicationEventBean eventBean = new ApplicationEventBean();
                        eventBean.setImId(messages.get(position).getFromUser().getUserId());
                        // Subscribers on the default EventBus receive the sender's IM id; this
                        // adapter does nothing more with the tap.
                        EventBus.getDefault().post(eventBean);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views plus the layout's default system title, so a recycled row is
     * rebound without further lookups.
     */
    private class ViewHolder {
        private CircleImageView avatar;
        private CircleImageView vipBadge;
        private TextView nameText;
        private TextView contentText;
        private LinearLayout systemLayout;
        private LinearLayout customLayout;
        private TextView systemTitle;
        private CharSequence systemTitleDefault;
        private TextView systemContent;
    }
}
