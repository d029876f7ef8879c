/*
 * Feeds a RecyclerView with one item per FaPaiAnLiBean.DataBean.UserInfo, each showing a user
 * name, an avatar and a VIP icon. onCreateViewHolder and onBindViewHolder delegate to the public
 * inflateHolder and bindHolder, so those two steps can also be called directly. Tapping an item
 * calls openFriendPage on the HouseDetailActivity passed in, with the user's IM identifier.
 */
package com.ralveza.caiwoapp.xingqiu.maimai.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FaPaiAnLiBean;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserRecyclerAdapter extends RecyclerView.Adapter<UserRecyclerAdapter.ViewHolder> {
    /**
     * Must be non-null, because getItemCount calls size on it. setData replaces it without
     * notifying the adapter.
     */
    private List<FaPaiAnLiBean.DataBean.UserInfo> data;
    private HouseDetailActivity activity;
    
    public UserRecyclerAdapter(List<FaPaiAnLiBean.DataBean.UserInfo> data, HouseDetailActivity activity) {
        this.data = data;
        this.activity = activity;
    }
    
    public void setData(List<FaPaiAnLiBean.DataBean.UserInfo> data) {
        this.data = data;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }
    
    @Override
    public int getItemCount() {
        // An empty list gives 0 items.
        return data.size();
    }
    
    public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the XML layout params apply and
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fapai_recycler_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemLayout = (LinearLayout) view.findViewById(R.id.adapter_layout);
        holder.avatar = (CircleImageView) view.findViewById(R.id.activity_customer_detail_head);
        holder.vipIcon = (ImageView) view.findViewById(R.id.qudaoxiangqing_vip_icon);
        holder.nameText = (TextView) view.findViewById(R.id.activity_channelcustomer_detail_name);
        return holder;
    }
    
    public void bindHolder(ViewHolder holder, final int position) {
        // Each element must return non-null user info, since every line here dereferences it.
        holder.nameText.setText(data.get(position).getUser_info().getUser_name());
        Glide.with(MyApplication.getInstance()).load(data.get(position).getUser_info().getHeaderimg())
            .apply(new RequestOptions().error(R.drawable.moren_nan).placeholder(R.drawable.moren_nan).dontAnimate()).into(holder.avatar);
        // A value below 1 hides the VIP icon and makes the border transparent, while 1 or more
        // shows the icon and a colored border. Both branches set both, so recycled holders are
        // reset.
        if (data.get(position).getUser_info().getIs_pay_member() < 1) {
            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            holder.vipIcon.setVisibility(View.GONE);
        } else {
            holder.avatar.setBorderColor(Color.parseColor("#FECD52"));
            holder.vipIcon.setVisibility(View.VISIBLE);
        }
        
        // A new listener is set on each bind with the bound position. It looks up data again only
        // at tap time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openFriendPage(data.get(position).getUser_info().getIm_Identifier());
            }
        });
    }
    
    /**
     * The fields are package-visible and are filled by inflateHolder, not by this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        CircleImageView avatar;
        ImageView vipIcon;
        TextView nameText;
        
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
