/*
 * Shows the avatars of users who liked a detail item, with a frame and a badge for paying members.
 * Tapping an avatar passes that user's IM identifier to the owning activity's checkFriendAndOpen.
 * One Glide RequestOptions object is built in the constructor and applied to every avatar load.
 * setZanList swaps the list without redrawing, so the caller must call notifyDataSetChanged.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.XueTangDetailBean;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiDetailActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class ZanAdapter extends BaseAdapter {

    private GongHaiDetailActivity activity;
    private List<XueTangDetailBean.DataBean.ZanDataBean> zanList = new ArrayList<>();
    private com.bumptech.glide.request.RequestOptions glideOptions;

    public ZanAdapter(GongHaiDetailActivity activity, List<XueTangDetailBean.DataBean.ZanDataBean> zanList) {
        this.activity = activity;
        this.zanList = zanList;
        // The options are built once per adapter and reused: c4 as both placeholder and error
        // image, no crossfade, and all corners rounded by 5 dp, converted to pixels for the device
        // density through dip2px.
        glideOptions = new com.bumptech.glide.request.RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 5.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    public void setZanList(List<XueTangDetailBean.DataBean.ZanDataBean> zanList) {
        this.zanList = zanList;
    }

    @Override
    public int getCount() {
        return zanList.isEmpty() ? 0 : zanList.size();
    }

    @Override
    public Object getItem(int i) {
        return zanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_dianzan_item, null);
            holder.avatar = view.findViewById(R.id.dianzan_head_imageview);
            holder.frame = view.findViewById(R.id.dianzan_head2); // 头像框
            holder.vipBadge = view.findViewById(R.id.dianzan_head2vip); // 会员标识
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each bind loads into the same ImageView, and Glide replaces any pending request on that
        // view, so a recycled row shows the current user's image.
        com.bumptech.glide.Glide.with(MyApplication.getInstance())
                .load(zanList.get(position).getUser_info().getHeaderimg())
                .apply(glideOptions)
                .into(holder.avatar);


        // 头像框
        if (!TextUtils.isEmpty(zanList.get(position).getUser_info().getIs_pay_member())) {
            // "0" hides both the frame and the badge and "1" shows both; a null or empty value is
            // never parsed and also hides both.
            if (Integer.parseInt(zanList.get(position).getUser_info().getIs_pay_member()) < 1) {
                holder.frame.setVisibility(View.GONE);
                holder.vipBadge.setVisibility(View.GONE);

            } else {
                holder.frame.setVisibility(View.VISIBLE);
                holder.vipBadge.setVisibility(View.VISIBLE);
            }
        } else {
            holder.frame.setVisibility(View.GONE);
            holder.vipBadge.setVisibility(View.GONE);
        }

        // The listener is re-set per bind to capture the current position, so tapping a recycled
        // avatar opens the user it now shows.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String identifiers = zanList.get(position).getUser_info().getIm_Identifier();
                activity.checkFriendAndOpen(identifiers);
            }
        });
        return view;
    }

    /**
     * Caches the avatar, frame and badge views of one inflated row.
     */
    class ViewHolder {
        private ImageView avatar;
        private ImageView frame;
        private ImageView vipBadge;
    }
}
