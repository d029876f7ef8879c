/*
 * Drives a two-level expandable list in which each group is a keyed entry whose value list
 * supplies the child rows. getGroupView shows the key as a title, with a hint that appears for
 * some keys. getChildView sets the name, status text, mutual-friend line, avatar and VIP marks
 * from each child's fields. Taps are routed back to the owning AddFriendsActivity, which mostly
 * receives the tapped group and child positions in its fields before it opens a validation or
 * details screen, shows a dialog or acts on the list. A child counts as a suggestion when its
 * May_user_id is non-empty; that flag decides most of the row layout and the status and long-press
 * actions.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ShenQingLieBiaoBean;
import com.ralveza.caiwoapp.management.activity.AddFriendsActivity;
import com.ralveza.caiwoapp.management.activity.ChaKanInitiateValidationActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class FriendRequestAdapter extends BaseExpandableListAdapter {

    private List<ShenQingLieBiaoBean.DataBean.FirendBean> friends;
    private AddFriendsActivity activity;
    private com.bumptech.glide.request.RequestOptions requestOptions;

    public FriendRequestAdapter(List<ShenQingLieBiaoBean.DataBean.FirendBean> friends, AddFriendsActivity activity) {
        this.friends = friends;
        this.activity = activity;
        // Built once and reused for every avatar load. The same default drawable serves as
        // placeholder and error image, animation is off, and all corners are rounded by 5 dp
        // converted to pixels for the device density.
        this.requestOptions = new com.bumptech.glide.request.RequestOptions()
                .error(R.drawable.moren_nan)
                .placeholder(R.drawable.moren_nan)
                .dontAnimate()
                .optionalTransform(new
                        GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    /**
     * Only replaces the reference. Callers must call notifyDataSetChanged for the list to redraw.
     */
    public void setData(List<ShenQingLieBiaoBean.DataBean.FirendBean> friends) {
        this.friends = friends;
    }

    @Override
    public int getGroupCount() {
        // The group list and each group's value list must be non-null. Empty lists give zero
        // groups or zero children.
        return friends.isEmpty() ? 0 : friends.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return friends.get(groupPosition).getValue().isEmpty() ? 0 : friends.get(groupPosition).getValue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return friends.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return friends.get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // A group row is inflated against the parent without attaching to it, then reused
            // through the holder stored as its tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_addfriends_parent_layout, parent, false);
            holder = new GroupViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.adapter_addfriends_parnet_textview);
            holder.maybeHint = (TextView) convertView.findViewById(R.id.kenengrenshideren);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.titleText.setText(friends.get(groupPosition).getKey());
        // The hint shows only when the group key contains this fixed marker text. The same check
        // also makes taps on that group's child rows do nothing.
        if (friends.get(groupPosition).getKey().contains("可能")) {
            holder.maybeHint.setVisibility(View.VISIBLE);
        } else {
            holder.maybeHint.setVisibility(View.GONE);
        }

        // Consumes clicks on the group row so the group does not collapse
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        holder.maybeHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.requestApplyList("");
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            // A new child row looks up all nine views once and keeps them in the holder; recycled
            // rows take the holder back from the tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_addfriends_child_layout, parent, false);
            holder = new ChildViewHolder();
            holder.mutualFriendText = (TextView) convertView.findViewById(R.id.adapter_addfriend_child_name_gongtonghaoyou);
            holder.chatImage = (ImageView) convertView.findViewById(R.id.xiaoxi_chakan_img);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_addfriend_child_relayout);
            holder.nameText = (TextView) convertView.findViewById(R.id.adapter_addfriend_child_name);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.adapter_addfriend_child_head);
            holder.stateText = (TextView) convertView.findViewById(R.id.adapter_addfriend_child_state);
            holder.stateText2 = (TextView) convertView.findViewById(R.id.adapter_addfriend_child_state2);
            holder.backgroundImage = (ImageView) convertView.findViewById(R.id.shouye_quanzi_img_beijing);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.shouye_vip_icon);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // A non-empty May_user_id marks a suggestion row, which always shows the add label, the
        // chat icon and a mutual-friend line. For example, a mutual count of 3 shows the count
        // text with 3, while 0 shows the no-mutual-friends text. May_user_id must be non-null,
        // since equals is called on it.
        if (!friends.get(groupPosition).getValue().get(childPosition).getMay_user_id().equals("")) {
            holder.nameText.setText(friends.get(groupPosition).getValue().get(childPosition).getUser_name() + "");
            holder.chatImage.setVisibility(View.VISIBLE);
            holder.stateText2.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("添加");
            if (friends.get(groupPosition).getValue().get(childPosition).getMutual_friend() == 0) {
                holder.mutualFriendText.setVisibility(View.VISIBLE);
                holder.mutualFriendText.setText("暂无共同好友");
            } else {
                holder.mutualFriendText.setVisibility(View.VISIBLE);
                holder.mutualFriendText.setText("共同好友" + friends.get(groupPosition).getValue().get(childPosition).getMutual_friend() + "人");
            }
        } else {
            holder.nameText.setText(friends.get(groupPosition).getValue().get(childPosition).getUser_name() + "");
            holder.mutualFriendText.setVisibility(View.GONE);
            holder.chatImage.setVisibility(View.GONE);
            // For other rows, the state string goes to the clickable stateText only when is_firend
            // and firend_status are both 0. Every other combination puts it in stateText2, which
            // has no click listener.
            if (friends.get(groupPosition).getValue().get(childPosition).getIs_firend() == 0 && friends.get(groupPosition).getValue().get(childPosition).getFirend_status() == 0) {
                holder.stateText2.setVisibility(View.GONE);
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(friends.get(groupPosition).getValue().get(childPosition).getState());
            } else if (friends.get(groupPosition).getValue().get(childPosition).getIs_firend() == 1 && (friends.get(groupPosition).getValue().get(childPosition).getFirend_status() == 0 || friends.get(groupPosition).getValue().get(childPosition).getFirend_status() == -1)) {
                holder.stateText2.setVisibility(View.VISIBLE);
                holder.stateText.setVisibility(View.GONE);
                holder.stateText2.setText(friends.get(groupPosition).getValue().get(childPosition).getState());
            } else {
                holder.stateText2.setVisibility(View.VISIBLE);
                holder.stateText.setVisibility(View.GONE);
                holder.stateText2.setText(friends.get(groupPosition).getValue().get(childPosition).getState());
            }
        }

        // Listeners are reattached on every bind so they capture this row's own positions, not
        // those of whatever row a recycled view last showed. The positions are written to the
        // activity first, so they are already set when removeEmptyGroups runs.
        holder.chatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.groupPosition = groupPosition;
                activity.childPosition = childPosition;
                activity.removeEmptyGroups();
            }
        });

        // The last child in a group gets a plain white background; every other child uses the
        // shape drawable.
        if (childPosition == friends.get(groupPosition).getValue().size() - 1) {
            holder.rowLayout.setBackgroundResource(R.color.white);
        } else {
            holder.rowLayout.setBackgroundResource(R.drawable.buttom_shape);
        }

        // A null or empty header image resets the view to the default drawable. A recycled row
        // needs this so it does not keep the previous avatar.
        if (friends.get(groupPosition).getValue().get(childPosition).getHeaderimg() != null && !friends.get(groupPosition).getValue().get(childPosition).getHeaderimg().equals("")) {
            // Relative avatar paths are resolved against the server's base URL
            if (!friends.get(groupPosition).getValue().get(childPosition).getHeaderimg().contains("http")) {
                String url = "http://www.media.example/" + friends.get(groupPosition).getValue().get(childPosition).getHeaderimg();
                com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(url)
                        .apply(requestOptions)
                        .into(holder.avatarView);
            } else {
                String url = friends.get(groupPosition).getValue().get(childPosition).getHeaderimg();
                com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(url)
                        .apply(requestOptions)
                        .into(holder.avatarView);
            }
        } else {
            holder.avatarView.setImageResource(R.drawable.moren_nan);
        }

        holder.stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection, only a short toast appears and no screen opens.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance())) {
                    // Suggestion rows start the validation screen with the mobile and a fixed
                    // source label under request code 408. Other rows record their position in
                    // both pairs of activity fields, then open the viewing screen under request
                    // code 2327 with the apply id and a formSorce marker.
                    if (!TextUtils.isEmpty(friends.get(groupPosition).getValue().get(childPosition).getMay_user_id())) {
                        Intent intent = new Intent(activity, InitiateValidationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("customer_id", friends.get(groupPosition).getValue().get(childPosition).getMobile());
                        bundle.putString("laiyuan", "通过可能认识的人添加");
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 408);
                    } else {
                        activity.groupPosition = groupPosition;
                        activity.childPosition = childPosition;
                        Intent intent = new Intent(activity, ChaKanInitiateValidationActivity.class);
                        Bundle bundle = new Bundle();
                        activity.selectedGroup = groupPosition;
                        activity.selectedChild = childPosition;
                        bundle.putString("formSorce", "adapter");
                        bundle.putString("customer_id", String.valueOf(friends.get(groupPosition).getValue().get(childPosition).getApply_id()));
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 2327);
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows in a group whose key has the marker text ignore taps. For other rows,
                // is_firend 0 opens the viewing screen with the apply id under request code 2327,
                // with no formSorce extra. Any other value opens the details screen with the name,
                // from_user_id, header image, mobile and identifier.
                if (!friends.get(groupPosition).getKey().contains("可能")) {
                    if (friends.get(groupPosition).getValue().get(childPosition).getIs_firend() == 0) {
                        activity.groupPosition = groupPosition;
                        activity.childPosition = childPosition;
                        Intent intent = new Intent(activity, ChaKanInitiateValidationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("customer_id", String.valueOf(friends.get(groupPosition).getValue().get(childPosition).getApply_id()));
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 2327);
                    } else {
                        String userName = friends.get(groupPosition).getValue().get(childPosition).getUser_name();

                        String userId = String.valueOf(friends.get(groupPosition).getValue().get(childPosition).getFrom_user_id());
                        String touxiang = friends.get(groupPosition).getValue().get(childPosition).getHeaderimg();
                        String shoujihao = friends.get(groupPosition).getValue().get(childPosition).getMobile();
                        String identifier = friends.get(groupPosition).getValue().get(childPosition).getIm_Identifier();
                        Intent intent = new Intent(activity, ChannelDetailsNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", userName);
                        bundle.putString("user_id", userId);
                        bundle.putString("touxiang", touxiang);
                        bundle.putString("shoujihao", shoujihao);
                        bundle.putString("identifier", identifier);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            }
        });

        holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only non-suggestion rows store their positions, open the activity's dialog and
                // consume the long press.
                if (friends.get(groupPosition).getValue().get(childPosition).getMay_user_id().equals("")) {
                    activity.groupPosition = groupPosition;
                    activity.childPosition = childPosition;
                    activity.showDialog();
                    return true;
                }
                // Suggestion rows return false, leaving the long press unconsumed, so the row's
                // click listener still runs when the finger lifts.
                return false;
            }
        });

        // Example: is_pay_member 0 hides both the VIP background and the icon; a value of 1 or
        // more shows both.
        if (friends.get(groupPosition).getValue().get(childPosition).getIs_pay_member() < 1) {
            holder.backgroundImage.setVisibility(View.GONE);
            holder.vipIcon.setVisibility(View.GONE);
        } else {
            holder.backgroundImage.setVisibility(View.VISIBLE);
            holder.vipIcon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Reporting children as selectable lets the list deliver child clicks.
        return true;
    }

    private static class GroupViewHolder {
        private TextView titleText;
        private TextView maybeHint;
    }

    private static class ChildViewHolder {
        private TextView mutualFriendText;
        private TextView nameText;
        private TextView stateText;
        private TextView stateText2;
        private ImageView chatImage;
        private RelativeLayout rowLayout;
        private ImageView avatarView;
        private ImageView backgroundImage;
        private ImageView vipIcon;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }
}
