/*
 * Turns each room record into a list row with a VIP badge, an optional group heading, a title, a
 * notice, a background image and a rounded avatar. The adapter keeps the list reference it is
 * given without copying it. Because of that, the activity's clear-and-refill of that list shows up
 * once the ListView rebinds, and setItems swaps in another list. Images load through Glide with
 * two option sets that the constructor builds once.
 */
package com.ralveza.caiwoapp.huiyishi.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.LiaoTianShiBean;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class LiaoTianAdapter extends BaseAdapter {

    private List<LiaoTianShiBean.DataBeanX.DataBean> items;
    /**
     * Avatar options use the default avatar drawable as placeholder and on error, turn off
     * animation, and round all corners by 5dp converted to pixels.
     */
    RequestOptions headOptions = new RequestOptions();
    /**
     * Background options use the c4 color as placeholder and on error.
     */
    RequestOptions bgOptions = new RequestOptions();

    public LiaoTianAdapter(List<LiaoTianShiBean.DataBeanX.DataBean> items) {
        this.items = items;
        headOptions.placeholder(R.drawable.moren_nan)
                .error(R.drawable.moren_nan)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(MyApplication.getInstance(), 5f), GlideRoundedCornersTransform.CornerType.ALL));
        bgOptions.placeholder(R.color.c4)
                .error(R.color.c4)
                .dontAnimate();

    }

    public void setItems(List<LiaoTianShiBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty()?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a room across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is passed in; the holder caches its view
        // lookups through the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the layout parameters of the XML root.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_liaotianshi, null);
            holder.bgImage = (ImageView) convertView.findViewById(R.id.liaotian_item_bg);
            holder.headImage = (ImageView) convertView.findViewById(R.id.liaotian_item_head);
            holder.titleView = (TextView) convertView.findViewById(R.id.liaotian_item_title);
            holder.tagView = (TextView) convertView.findViewById(R.id.biaoti_qufen_textview);
            holder.noticeView = (TextView) convertView.findViewById(R.id.liaotian_item_gonggao);
            holder.vipBgImage = convertView.findViewById(R.id.adapter_myqudao_beijing);
            holder.vipIcon = convertView.findViewById(R.id.adapter_myqudao_vipicon);
            holder.tagLayout = convertView.findViewById(R.id.biaoti_qufen_textview_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility because a recycled row keeps the state of the row it showed
        // before. An is_pay_member of 1 or more shows the VIP badge.
        if(items.get(position).getIs_pay_member() >= 1){
            holder.vipBgImage.setVisibility(View.VISIBLE);
            holder.vipIcon.setVisibility(View.VISIBLE);
        }else{
            holder.vipBgImage.setVisibility(View.GONE);
            holder.vipIcon.setVisibility(View.GONE);
        }

        // The heading shows only for rows given a non-empty label, which the activity sets on the
        // first room of each group.
        if(!TextUtils.isEmpty(items.get(position).getBiaotiqufe())){
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(items.get(position).getBiaotiqufe());
        }else{
            holder.tagLayout.setVisibility(View.GONE);
            holder.tagView.setVisibility(View.GONE);
        }
        holder.noticeView.setText(items.get(position).getNotice());
        holder.titleView.setText(items.get(position).getTitle());
        if (!TextUtils.isEmpty(items.get(position).getBackimg())) {
            // Loading through the application context ties the request to the app rather than to
            // the activity's lifecycle.
            RequestManager requestManager = Glide.with(MyApplication.getInstance());
            requestManager.load(items.get(position).getBackimg()).apply(bgOptions).into(holder.bgImage);
        } else {
            // Without a URL the fallback is set directly, so a recycled row does not keep its
            // previous image.
            holder.bgImage.setImageResource(R.color.c4);
        }
        if (!TextUtils.isEmpty(items.get(position).getHeaderimg())){
            RequestManager requestManager = Glide.with(MyApplication.getInstance());
            requestManager.load(items.get(position).getHeaderimg()).apply(headOptions).into(holder.headImage);
        } else {
            holder.headImage.setImageResource(R.drawable.moren_nan);
        }
        return convertView;
    }


    /**
     * 优化listview
     */
    class ViewHolder {
        private ImageView bgImage;
        private ImageView headImage;
        private TextView titleView;
        private TextView tagView;
        private TextView noticeView;
        private ImageView vipBgImage;
        private ImageView vipIcon;
        private LinearLayout tagLayout;

    }

}
