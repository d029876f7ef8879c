/*
 * Renders voice-room chat messages into list rows, choosing one of two layouts by the message's
 * type code. Type 1001 is a user message with avatar, VIP marker, sender name and emoji-rendered
 * text. Types 1002 to 1007 use the system layout with a fixed logo and blue text. When a user
 * message carries no name, the name is fetched asynchronously from the IM profile service and
 * written only if the row still belongs to that user, tracked through the name view's tag. Tapping
 * the avatar on another user's 1001 message posts an event with that user's IM id on the default
 * EventBus.
 */
package com.tencent.liteav.demo.trtcvoiceroom;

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
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.tencent.liteav.demo.trtcvoiceroom.model.ApplicationEventBean;
import com.tencent.liteav.demo.trtcvoiceroom.model.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the message list by reference; setData replaces it, and the caller must notify the adapter
 * afterwards.
 */
public class MessageAdapter extends BaseAdapter {

    private List<CustomMessageBean> data;
    private VoiceRoomMainActivity activity;
    private RequestOptions requestOptions = new RequestOptions();
    public MessageAdapter(List<CustomMessageBean> data, VoiceRoomMainActivity activity) {
        this.data = data;
        this.activity = activity;
        // Failed avatar loads fall back to the default image, with no fade animation.
        requestOptions.error(R.drawable.moren_nan).dontAnimate();
    }

    public void setData (List<CustomMessageBean> data){
        this.data = data;
    }

    @Override
    public int getCount() {
        // Returns data.size() in both branches, which is zero for an empty list.
        return data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Standard holder reuse: child views are looked up once per inflated row and kept in its
        // tag.
        MessageAdapterHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_meessage_adapter, null);
            holder = new MessageAdapterHolder();
            holder.head = view.findViewById(R.id.adapter_meessage_header);
            holder.adapter_meessage_header_vip = view.findViewById(R.id.adapter_meessage_header_vip);
            holder.name = view.findViewById(R.id.adapter_meessage_name);
            holder.content = view.findViewById(R.id.adapter_meessage_content);
            holder.adapter_meessage_xitong = view.findViewById(R.id.adapter_meessage_xitong);
            holder.adapter_meessage_xitong_content = view.findViewById(R.id.adapter_meessage_xitong_content);
            holder.adapter_meessage_zidingyi_layout = view.findViewById(R.id.adapter_meessage_zidingyi_layout);
            holder.adapter_meessage_xitong_layout = view.findViewById(R.id.adapter_meessage_xitong_layout);
            view.setTag(holder);
        } else {
            holder = (MessageAdapterHolder) view.getTag();
        }

        // 自定义
        if (data.get(position).getMessageType().equals("1001")){
            // The visibility of both layouts, the border and the VIP marker are set in every
            // branch because a recycled row may come from another message type.
            holder.adapter_meessage_zidingyi_layout.setVisibility(View.VISIBLE);
            holder.adapter_meessage_xitong_layout.setVisibility(View.GONE);

            holder.name.setTextColor(Color.parseColor("#ffffff"));
            holder.content.setTextColor(Color.parseColor("#ffffff"));
            // An empty avatar URL shows the default image directly rather than starting a load.
            if (!TextUtils.isEmpty(data.get(position).getFromUser().getHeadImageUrl())) {
                Glide
                        .with(viewGroup.getContext())
                        .load(data.get(position).getFromUser().getHeadImageUrl())
                        .apply(requestOptions)
                        .into(holder.head);
            } else {
                holder.head.setImageResource(R.drawable.moren_nan);
            }

            // An is_vip of null, "0" or "-1" is treated as non-VIP with a transparent border; any
            // other value, for example "1", gets the gold border and the VIP marker.
            if (data.get(position).getFromUser().getIs_vip() != null){
                if (data.get(position).getFromUser().getIs_vip().equals("0") || data.get(position).getFromUser().getIs_vip().equals("-1")){
                    //如果非vip
                    holder.adapter_meessage_header_vip.setVisibility(View.GONE);
                    holder.head.setBorderColor(Color.parseColor("#00000000"));
                }else {
                    //如果vip
                    holder.head.setBorderColor(Color.parseColor("#FECD52"));
                    holder.adapter_meessage_header_vip.setVisibility(View.VISIBLE);
                }
            }else {
                //如果非vip
                holder.adapter_meessage_header_vip.setVisibility(View.GONE);
                holder.head.setBorderColor(Color.parseColor("#00000000"));
            }

            // A username from the message is shown as is. Clearing the tag cancels any pending
            // profile lookup started on a recycled row, since that callback checks the tag first.
            if (data.get(position).getFromUser().getUsername() != null && !TextUtils.isEmpty(data.get(position).getFromUser().getUsername())){
                holder.name.setText(data.get(position).getFromUser().getUsername());
                holder.name.setTag(null);
            }else {
                // With no username but a user id, the name is blanked and the tag set to that id
                // before the lookup, so the row shows no name until the profile arrives.
                if (data.get(position).getFromUser().getUserId() != null && !TextUtils.isEmpty(data.get(position).getFromUser().getUserId())){
                    String im =  data.get(position).getFromUser().getUserId();
                    List<String> userid = new ArrayList<>();
                    userid.add(im);
                    MessageAdapterHolder finalHolder = holder;
                    finalHolder.name.setText("");
                    finalHolder.name.setTag(im);
                    // The request takes a one-element list holding only this sender's id; both
                    // callbacks capture the holder and the id rather than the position.
                    TIMFriendshipManager.getInstance().getUsersProfile(userid, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onError(int i, String s) {
                            // Callbacks write only if the tag still holds this id: if the row was
                            // rebound to another message in the meantime, the result is dropped.
                            if (im.equals(finalHolder.name.getTag())) {
                                finalHolder.name.setText("才主");
                            }
                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                            if (!im.equals(finalHolder.name.getTag())) {
                                return;
                            }
                            // Each returned profile overwrites the text, so the last one wins; an
                            // empty nickname falls back to the default label, as does an error.
                            for (TIMUserProfile result : timUserProfiles){
                               if (!result.getNickName().equals("")){
                                   finalHolder.name.setText(result.getNickName());
                               }else {
                                   finalHolder.name.setText("才主");
                               }
                            }
                        }
                    });

                }
            }

            // Renders the message into the content view with emoji substitution.
            FaceManager.handlerEmojiText(holder.content,data.get(position).getMessage());
        }
        // 系统1002
        else if (data.get(position).getMessageType().equals("1002")){
            // The border and VIP marker are cleared here because the view may last have shown a
            // VIP user's message.
            holder.head.setBorderColor(Color.parseColor("#00000000"));
            holder.adapter_meessage_header_vip.setVisibility(View.GONE);
            holder.adapter_meessage_zidingyi_layout.setVisibility(View.GONE);
            holder.adapter_meessage_xitong_layout.setVisibility(View.VISIBLE);

            holder.adapter_meessage_xitong.setTextColor(Color.parseColor("#3f9dee"));
            holder.adapter_meessage_xitong_content.setTextColor(Color.parseColor("#3f9dee"));
            holder.head.setImageResource(R.drawable.liaotianshi_ralveza_logo);
            holder.adapter_meessage_xitong_content.setText(data.get(position).getMessage());
        }
        // 系统1003
        else if (data.get(position).getMessageType().equals("1003")){
            holder.head.setBorderColor(Color.parseColor("#00000000"));
            holder.adapter_meessage_header_vip.setVisibility(View.GONE);
            holder.adapter_meessage_zidingyi_layout.setVisibility(View.GONE);
            holder.adapter_meessage_xitong_layout.setVisibility(View.VISIBLE);

            holder.adapter_meessage_xitong.setTextColor(Color.parseColor("#3f9dee"));
            holder.adapter_meessage_xitong_content.setTextColor(Color.parseColor("#3f9dee"));
            holder.head.setImageResource(R.drawable.liaotianshi_ralveza_logo);
            holder.adapter_meessage_xitong_content.setText(data.get(position).getMessage());
        }
        // 系统1004
        else if (data.get(position).getMessageType().equals("1004")){
            holder.head.setBorderColor(Color.parseColor("#00000000"));
            holder.adapter_meessage_header_vip.setVisibility(View.GONE);
            holder.adapter_meessage_zidingyi_layout.setVisibility(View.GONE);
            holder.adapter_meessage_xitong_layout.setVisibility(View.VISIBLE);

            holder.adapter_meessage_xitong.setTextColor(Color.parseColor("#3f9dee"));
            holder.adapter_meessage_xitong_content.setTextColor(Color.parseColor("#3f9dee"));
            holder.head.setImageResource(R.drawable.liaotianshi_ralveza_logo);
            holder.adapter_meessage_xitong_content.setText(data.get(position).getMessage());
        }
        // 系统1005
        else if (data.get(position).getMessageType().equals("1005")){
            holder.head.setBorderColor(Color.parseColor("#00000000"));
            holder.adapter_meessage_header_vip.setVisibility(View.GONE);
            holder.adapter_meessage_zidingyi_layout.setVisibility(View.GONE);
            holder.adapter_meessage_xitong_layout.setVisibility(View.VISIBLE);

            holder.adapter_meessage_xitong.setTextColor(Color.parseColor("#3f9dee"));
            holder.adapter_meessage_xitong_content.setTextColor(Color.parseColor("#3f9dee"));
            holder.head.setImageResource(R.drawable.liaotianshi_ralveza_logo);
            holder.adapter_meessage_xitong.setText(data.get(position).getFromUser().getUsername());
            holder.adapter_meessage_xitong_content.setText(data.get(position).getMessage());
        }
        // 系统1006
        else if (data.get(position).getMessageType().equals("1006")){
            holder.head.setBorderColor(Color.parseColor("#00000000"));
            holder.adapter_meessage_header_vip.setVisibility(View.GONE);
            holder.adapter_meessage_zidingyi_layout.setVisibility(View.GONE);
            holder.adapter_meessage_xitong_layout.setVisibility(View.VISIBLE);

            holder.adapter_meessage_xitong.setTextColor(Color.parseColor("#3f9dee"));
            holder.adapter_meessage_xitong_content.setTextColor(Color.parseColor("#3f9dee"));
            holder.head.setImageResource(R.drawable.liaotianshi_ralveza_logo);
            holder.adapter_meessage_xitong.setText(data.get(position).getFromUser().getUsername());
            holder.adapter_meessage_xitong_content.setText(data.get(position).getMessage());
        }
        // 系统1007
        else if (data.get(position).getMessageType().equals("1007")){
            holder.head.setBorderColor(Color.parseColor("#00000000"));
            holder.adapter_meessage_header_vip.setVisibility(View.GONE);
            holder.adapter_meessage_zidingyi_layout.setVisibility(View.GONE);
            holder.adapter_meessage_xitong_layout.setVisibility(View.VISIBLE);

            holder.adapter_meessage_xitong.setTextColor(Color.parseColor("#3f9dee"));
            holder.adapter_meessage_xitong_content.setTextColor(Color.parseColor("#3f9dee"));
            holder.head.setImageResource(R.drawable.liaotianshi_ralveza_logo);
            holder.adapter_meessage_xitong.setText(data.get(position).getFromUser().getUsername());
            holder.adapter_meessage_xitong_content.setText(data.get(position).getMessage());
        }

        // The listener is replaced on every bind and reads data at the captured position. Only a
        // 1001 message whose sender id is set and differs from the local IM username posts an
        // ApplicationEventBean with that id. Taps on system rows or on the user's own messages do
        // nothing.
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //自定义
                if (data.get(position).getMessageType().equals("1001")){
                    if (data.get(position).getFromUser().getUserId() != null && !data.get(position).getFromUser().getUserId().equals(SpUtils.getInstance(activity).getImUsername())){
                        ApplicationEventBean bean = new ApplicationEventBean();
                        bean.setImId(data.get(position).getFromUser().getUserId());
                        EventBus.getDefault().post(bean);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Caches the row's child views; head serves as the avatar in both layouts.
     */
    private class MessageAdapterHolder {
        private CircleImageView head;
        private CircleImageView adapter_meessage_header_vip;
        private TextView name;
        private TextView content;
        private TextView adapter_meessage_xitong;
        private TextView adapter_meessage_xitong_content;
        private LinearLayout adapter_meessage_zidingyi_layout;
        private LinearLayout adapter_meessage_xitong_layout;
    }
}
