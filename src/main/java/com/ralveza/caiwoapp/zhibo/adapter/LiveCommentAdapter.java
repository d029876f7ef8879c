/*
 * Shows chat comments as list rows, each with an avatar, VIP badge, user name, time and content
 * passed through FaceManager. A comment with no head image gets a default drawable, and that same
 * drawable is the Glide error image for failed loads. Tapping an avatar opens that user's profile
 * through the PlayRoomChatFragment. The tap does nothing when the comment's IM identifier equals
 * the current user's IM name from SpUtils. Rows are recycled through a holder in the view's tag,
 * and setComments only replaces the list reference.
 */
package com.ralveza.caiwoapp.zhibo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.LiveRoomCommentBean;
import com.ralveza.caiwoapp.zhibo.ui.viewer.PlayRoomChatFragment;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LiveCommentAdapter extends BaseAdapter {

    private List<LiveRoomCommentBean.DataBeanX.DataBean> comments;
    /**
     * Shared by all avatar loads; the constructor gives it the default head as its error image and
     * turns off the fade-in.
     */
    private RequestOptions options = new RequestOptions();

    private PlayRoomChatFragment listener;
    public LiveCommentAdapter(List<LiveRoomCommentBean.DataBeanX.DataBean> comments,PlayRoomChatFragment listener){
        this.listener = listener;
        this.comments = comments;
        options.error(R.drawable.moren_nan).dontAnimate();
    }

    /**
     * Replaces only the reference; call notifyDataSetChanged so the rows rebind.
     */
    public void setComments(List<LiveRoomCommentBean.DataBeanX.DataBean> comments){
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.isEmpty() ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LiveCommentViewHolder holder;
        // A new row inflates the comment layout and caches five views in a holder; recycled rows
        // reuse the holder from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_liveback_comment,null);
            holder = new LiveCommentViewHolder();
            holder.avatar = convertView.findViewById(R.id.adapter_meessage_header);
            holder.vipAvatar = convertView.findViewById(R.id.adapter_meessage_header_vip);
            holder.nameText = convertView.findViewById(R.id.adapter_liveback_commetn_name);
            holder.contentText = convertView.findViewById(R.id.adapter_liveback_commetn_content);
            holder.time = convertView.findViewById(R.id.adapter_liveback_commetn_time);
            convertView.setTag(holder);
        }else {
            holder = (LiveCommentViewHolder) convertView.getTag();
        }
        final LiveRoomCommentBean.DataBeanX.DataBean comment = comments.get(position);
        // For a null or empty URL, clear cancels any load still pending on the recycled view,
        // which could otherwise land after the default image is set.
        if (TextUtils.isEmpty(comment.getHeaderimg())){
            Glide.with(parent.getContext()).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.moren_nan);
        }else {
            Glide.with(parent.getContext()) .load(comment.getHeaderimg())
                    .apply(options)
                    .into( holder.avatar);
        }

        // Any is_pay_member of 1 or more shows the VIP badge; 0 or below hides it, and both
        // branches run on every bind for recycled rows.
        if (comment.getIs_pay_member()>= 1){
            holder.vipAvatar.setVisibility(View.VISIBLE);
        }else {
            holder.vipAvatar.setVisibility(View.GONE);
        }
        holder.nameText.setText(comment.getUser_name());
        holder.time.setText(comment.getDate_time());
        FaceManager.handlerEmojiText(holder.contentText,comment.getContent());

        // The comment is captured when the row is bound, and the listener is replaced on each
        // bind, so the tap always refers to this row's comment.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a profile only for other users; with a null listener the tap has no
                // effect.
                if (!comment.getIm_Identifier().equals(SpUtils.getInstance(MyApplication.getInstance()).getImUsername())) {
                    //不允许打开自己的页面
                    if (listener != null){
                        listener.openUserProfile(comment.getIm_Identifier());
                    }
                }

            }
        });

        return convertView;
    }

    /**
     * Caches the row's views; vipAvatar is a separate round image shown over or near the avatar
     * for paying members.
     */
    class LiveCommentViewHolder{
        private CircleImageView avatar;
        private CircleImageView vipAvatar;
        private TextView nameText;
        private TextView contentText;
        private TextView time;
    }
}
