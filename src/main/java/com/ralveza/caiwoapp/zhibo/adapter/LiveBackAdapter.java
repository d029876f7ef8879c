/*
 * Binds live-room cards that show a cover, host head, title, user name and city, and picks a
 * status icon and counter from each room's type. The constructor builds two Glide option sets once
 * and reuses them for every row: the cover set rounds all corners by 10 dp, and the head set does
 * not. Type 1 rooms also show a start-time strip, while types 2 and 3 show a view count with its
 * unit. Rows are recycled through a holder kept in the view's tag. No click handling is set here,
 * and setItems only replaces the list reference.
 */
package com.ralveza.caiwoapp.zhibo.adapter;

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
import com.ralveza.caiwoapp.app.bean.LiveRoomBean;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class LiveBackAdapter extends BaseAdapter {

    private List<LiveRoomBean.DataBeanX.DataBean> items;
    /**
     * coverOptions applies to the cover image and headOptions to the host's round head.
     */
    private RequestOptions coverOptions,headOptions;

    public LiveBackAdapter(List<LiveRoomBean.DataBeanX.DataBean> items){
        this.items = items;
        // Color c4 fills the image while it loads and after a failure, and dontAnimate drops the
        // fade-in. The rounded-corner transform is optional, so Glide applies it only to resources
        // it can transform; its radius is 10 dp converted to pixels by dip2px.
        coverOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate().optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10.0F),
                                GlideRoundedCornersTransform.CornerType.ALL));
        // Same placeholder and error color as the cover, but without rounding, since the head view
        // is already circular.
        headOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate();
    }

    /**
     * Swaps only the reference; the caller must call notifyDataSetChanged for the cards to rebind.
     */
    public void setItems(List<LiveRoomBean.DataBeanX.DataBean> items){
        this.items = items;
    }

    @Override
    public int getCount() {
        // Returns the room count; an empty list gives no cards.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LiveBackViewHolder holder;
        // A new card inflates the shared live-room layout and caches nine child views in a holder;
        // a recycled card reads them back from its tag.
        if (convertView == null){
            holder = new LiveBackViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_liveroom_adapter,null);
            holder.cover = convertView.findViewById(R.id.adapter_liveroom_icon);
            holder.stateIcon = convertView.findViewById(R.id.adapter_liveroom_state);
            holder.number = convertView.findViewById(R.id.adapter_liveroom_number);
            holder.title = convertView.findViewById(R.id.adapter_liveroom_biaoti);
            holder.head= convertView.findViewById(R.id.adapter_liveroom_head);
            holder.userName = convertView.findViewById(R.id.adapter_liveroom_name);
            holder.city = convertView.findViewById(R.id.adapter_liveroom_diqu);
            holder.startTimeLayout = convertView.findViewById(R.id.kaiboshijian_layout);
            holder.startTime = convertView.findViewById(R.id.adapter_liveroom_kaiboshijianTx);
            convertView.setTag(holder);
        }else {
            holder = (LiveBackViewHolder) convertView.getTag();
        }

        final LiveRoomBean.DataBeanX.DataBean room = items.get(position);

        // Both images load through the application context with the prebuilt options, so loads are
        // not tied to the hosting screen's lifecycle.
        Glide.with(MyApplication.getInstance()).load(room.getBackimg())
                .apply(coverOptions).into(holder.cover);
        Glide.with(MyApplication.getInstance()).load(room.getHeaderimg())
                                .apply(headOptions).into(holder.head);
        holder.title.setText(room.getTitle());
        holder.userName.setText(room.getUser_name());
        holder.city.setText(room.getCity_name());

        // Only type 1 shows the start-time strip, and every other type hides it, so a recycled
        // type-1 card does not keep it visible.
        if (room.getType() == 1){
            holder.startTimeLayout.setVisibility(View.VISIBLE);
            holder.startTime.setText(room.getStart_date_time());
        }else {
            holder.startTimeLayout.setVisibility(View.GONE);
        }

        // Types 1, 2 and 3 each set their own state drawable. Type 1 shows getState as text, and
        // types 2 and 3 show the count followed by its unit; for example, a count of 3 with unit
        // "w" displays "3w". Any other type sets neither the icon nor the number, so the card
        // keeps what it showed before.
        if (room.getType() == 1){
            holder.stateIcon.setImageResource(R.drawable.zhiboyugao_icon);
            holder.number.setText(room.getState()+"");
        }else if (room.getType() == 2){
            holder.stateIcon.setImageResource(R.drawable.zhibozhong);
            holder.number.setText(room.getShow_count()+room.getShow_count_unit());
        }else if (room.getType() == 3){
            holder.stateIcon.setImageResource(R.drawable.zhibowangqihuigu_icon);
            holder.number.setText(room.getShow_count()+room.getShow_count_unit());
        }

        return convertView;
    }

    /**
     * Caches a card's child views; startTimeLayout wraps the startTime text and is toggled as a
     * whole.
     */
    class LiveBackViewHolder{
        private ImageView cover;
        private ImageView stateIcon;
        private TextView number;
        private TextView title;
        private CircleImageView head;
        private TextView userName;
        private TextView city;
        private LinearLayout startTimeLayout;
        private TextView startTime;
    }
}
