/*
 * Shows two kinds of rows for SearchMobileActivity: people the user may know (non-empty
 * may_user_id), and friend requests or existing friends (empty may_user_id). getView branches on
 * that field to pick the row's labels and buttons, then attaches click handlers that capture the
 * row position. Those handlers launch InitiateValidationActivity, ChaKanInitiateValidationActivity
 * or ChannelDetailsNewActivity from the host activity, or call back into it to delete an entry.
 * The host activity is shared state. Besides receiving results for request codes 408 and 2327, it
 * has its selectedPosition written by the adapter just before a request's details open.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ShenQingLieBiaoBean;
import com.ralveza.caiwoapp.management.activity.ChaKanInitiateValidationActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.management.activity.SearchMobileActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class FriendRequestAdapter2 extends BaseAdapter {

    /**
     * getCount throws if this list is null, and setFriends replaces it without notifying the
     * ListView.
     */
    private List<ShenQingLieBiaoBean.DataBean.FirendBean.ShenQingLieBiaoValueBean> friends;
    private RequestOptions glideOptions;
    /**
     * Serves as the Context for intents, starts the result-returning screens, and receives the
     * delete and selectedPosition updates.
     */
    private SearchMobileActivity activity;

    public void setFriends(List<ShenQingLieBiaoBean.DataBean.FirendBean.ShenQingLieBiaoValueBean> friends) {
        this.friends = friends;
    }

    public FriendRequestAdapter2(List<ShenQingLieBiaoBean.DataBean.FirendBean.ShenQingLieBiaoValueBean> friends, SearchMobileActivity activity) {
        this.friends = friends;
        this.activity = activity;

        glideOptions = new RequestOptions()
                .error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    @Override
    public int getCount() {
        return friends.isEmpty() ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final FriendHolder holder;
        if (view == null) {
            // Inflated with a null parent, so the root layout params declared in the row XML are
            // not applied.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_addfriends_child_layout, null);
            holder = new FriendHolder();

            holder.commonFriendText = (TextView) view.findViewById(R.id.adapter_addfriend_child_name_gongtonghaoyou);
            holder.viewImage = (ImageView) view.findViewById(R.id.xiaoxi_chakan_img);
            holder.rowLayout = (RelativeLayout) view.findViewById(R.id.adapter_addfriend_child_relayout);
            holder.nameText = (TextView) view.findViewById(R.id.adapter_addfriend_child_name);
            holder.avatar = (ImageView) view.findViewById(R.id.adapter_addfriend_child_head);
            holder.actionText = (TextView) view.findViewById(R.id.adapter_addfriend_child_state);
            holder.stateText = (TextView) view.findViewById(R.id.adapter_addfriend_child_state2);
            holder.backgroundImage = (ImageView) view.findViewById(R.id.shouye_quanzi_img_beijing);
            holder.vipIcon = (ImageView) view.findViewById(R.id.shouye_vip_icon);
            view.setTag(holder);
        } else {
            holder = (FriendHolder) view.getTag();
        }

        // Suggested-contact rows get an 添加 (add) button, the view icon and a mutual-friend line,
        // e.g. 3 shows 共同好友3人 and 0 shows 暂无共同好友. equals is called on may_user_id here, so it must
        // not be null.
        if (!friends.get(position).getMay_user_id().equals("")) {
            holder.nameText.setText(friends.get(position).getUser_name() + "");
            holder.viewImage.setVisibility(View.VISIBLE);
            holder.stateText.setVisibility(View.GONE);
            holder.actionText.setVisibility(View.VISIBLE);
            holder.actionText.setText("添加");

            if (friends.get(position).getMutual_friend() == 0) {
                holder.commonFriendText.setVisibility(View.VISIBLE);
                holder.commonFriendText.setText("暂无共同好友");
            } else {
                holder.commonFriendText.setVisibility(View.VISIBLE);
                holder.commonFriendText.setText("共同好友" + friends.get(position).getMutual_friend() + "人");
            }
        } else {
            // Request and friend rows hide the mutual-friend line and the view icon, then show the
            // server's state text either as a tappable action or as a plain label.
            holder.nameText.setText(friends.get(position).getUser_name() + "");
            holder.commonFriendText.setVisibility(View.GONE);
            holder.viewImage.setVisibility(View.GONE);
            // Only "not a friend" with firend_status 0 turns the state text into the action
            // button; every other combination renders it as a plain label, and both remaining
            // branches do so identically.
            if (friends.get(position).getIs_firend() == 0 && friends.get(position).getFirend_status() == 0) {
                holder.stateText.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText(friends.get(position).getState());

            } else if (friends.get(position).getIs_firend() == 1 && (friends.get(position).getFirend_status() == 0 || friends.get(position).getFirend_status() == -1)) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.actionText.setVisibility(View.GONE);
                holder.stateText.setText(friends.get(position).getState());
            } else {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.actionText.setVisibility(View.GONE);
                holder.stateText.setText(friends.get(position).getState());
            }
        }

        // Reassigned on every bind, so a recycled row deletes its current position and not the one
        // it was first created for.
        holder.viewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.deleteFriendRequest(position);
            }
        });

        //判断是否是最后一条
        if (position == friends.size() - 1) {
            // The last row, e.g. position 4 of 5 items, gets plain white; every other row gets
            // buttom_shape as a separator.
            holder.rowLayout.setBackgroundResource(R.color.white);
        } else {
            holder.rowLayout.setBackgroundResource(R.drawable.buttom_shape);
        }

        // A non-empty path without "http" is prefixed with the app host, and a path containing
        // "http" is loaded unchanged; a null or empty path shows the default avatar.
        if (friends.get(position).getHeaderimg() != null && !friends.get(position).getHeaderimg().equals("")) {
            if (!friends.get(position).getHeaderimg().contains("http")) {
                String avatarUrl = "http://www.app-host.example/" + friends.get(position).getHeaderimg();
                Glide.with(MyApplication.getInstance())
                        .load(avatarUrl)
                        .apply(glideOptions)
                        .into(holder.avatar);
            } else {
                String avatarUrl = friends.get(position).getHeaderimg();
                Glide.with(MyApplication.getInstance())
                        .load(avatarUrl)
                        .apply(glideOptions)
                        .into(holder.avatar);
            }
        } else {
            holder.avatar.setImageResource(R.drawable.moren_nan);
        }

        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, the add button only shows a 网络连接异常 (network error) toast. When
                // online, it acts only for suggested rows: it opens InitiateValidationActivity
                // with the mobile number as customer_id, a fixed source label, and request code
                // 408.
                boolean isNet = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance());
                if (isNet) {
                    if (!TextUtils.isEmpty(friends.get(position).getMay_user_id())) {
                        Intent intent = new Intent(activity, InitiateValidationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("customer_id", friends.get(position).getMobile());
                        bundle.putString("laiyuan", "通过可能认识的人添加");
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 408);
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });

        // For suggested rows, tapping the row opens the same validation screen as the add button,
        // but without the network check; other rows branch on is_firend.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(friends.get(position).getMay_user_id())) {
                    Intent intent = new Intent(activity, InitiateValidationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("customer_id", friends.get(position).getMobile());
                    bundle.putString("laiyuan", "通过可能认识的人添加");
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 408);
                } else {
                    // Not yet a friend: stores the row in selectedPosition first, then opens the
                    // request view with apply_id as customer_id under request code 2327.
                    if (friends.get(position).getIs_firend() == 0) {//未加好友
                        activity.selectedPosition = position;
                        Intent intent = new Intent(activity, ChaKanInitiateValidationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("customer_id", String.valueOf(friends.get(position).getApply_id()));
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 2327);
                    } else {
                        // Already a friend: passes the name, from_user_id, avatar path, mobile and
                        // IM identifier to the details screen, which is started without expecting
                        // a result.
                        String name = friends.get(position).getUser_name();
                        String user_id = String.valueOf(friends.get(position).getFrom_user_id());
                        String avatar = friends.get(position).getHeaderimg();
                        String phone = friends.get(position).getMobile();
                        String identifier = friends.get(position).getIm_Identifier();
                        Intent intent = new Intent(activity, ChannelDetailsNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", name);
                        bundle.putString("user_id", user_id);
                        bundle.putString("touxiang", avatar);
                        bundle.putString("shoujihao", phone);
                        bundle.putString("identifier", identifier);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            }
        });
        // Uses the same rule as the channel list: is_pay_member of 1 or more shows the VIP
        // background and icon, and both are set on every bind for recycled rows.
        if (friends.get(position).getIs_pay_member() < 1) {
            holder.backgroundImage.setVisibility(View.GONE);
            holder.vipIcon.setVisibility(View.GONE);
        } else {
            holder.backgroundImage.setVisibility(View.VISIBLE);
            holder.vipIcon.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Keeps the child views found at inflation for reuse when the row is recycled.
     */
    public class FriendHolder {
        private TextView nameText;//昵称
        private TextView commonFriendText;//共同好友
        private ImageView avatar;//头像
        private TextView actionText;//按钮
        private TextView stateText;//状态
        private RelativeLayout rowLayout;
        private ImageView viewImage;//查看图标
        private ImageView backgroundImage;
        private ImageView vipIcon;
    }
}
