/*
 * Binds the live-room index list, where each card shows a cover, host head, title, user name,
 * city, an optional title tip and a status icon with a counter that depend on the room type. Type
 * 1 cards also show a start-time strip. Tapping a card asks LiveRoomIndexFragment to request that
 * room's details by its room id. The constructor builds the Glide option sets once for reuse
 * across rows. Rows are recycled through a holder in the view's tag, so the title tip and
 * start-time strip are set on every bind. setRooms only swaps the list reference.
 */
package com.ralveza.caiwoapp.zhibo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.LiveRoomAllBean;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.zhibo.liveroom.LiveRoomIndexFragment;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.List;

public class LiveRoomAdapter extends BaseAdapter {

    private List<LiveRoomAllBean.DataBean.ZhiboBean> rooms;
    /**
     * itemOptions applies to the cover with rounded corners, and headOptions to the host's round
     * head without rounding.
     */
    private RequestOptions itemOptions,headOptions;

    private LiveRoomIndexFragment listener;
    public LiveRoomAdapter(List<LiveRoomAllBean.DataBean.ZhiboBean> rooms,LiveRoomIndexFragment listener){
        this.rooms = rooms;
        this.listener = listener;

        // Color c4 is the placeholder and error fill, and dontAnimate removes the fade-in. The
        // optional transform rounds all four corners by 10 dp converted to pixels, and Glide skips
        // it for resources it cannot transform.
        itemOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate().optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(MyApplication.getInstance(), 10.0F),
                                GlideRoundedCornersTransform.CornerType.ALL));
        // Shares the cover's placeholder and error color but adds no corner rounding.
        headOptions = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate();
    }

    /**
     * Swaps only the reference; the caller must call notifyDataSetChanged to rebind the cards.
     */
    public void setRooms(List<LiveRoomAllBean.DataBean.ZhiboBean> rooms){
        this.rooms = rooms;
    }

    @Override
    public int getCount() {
        // Returns the room count; an empty list gives no cards.
        return rooms.isEmpty() ? 0 : rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rooms are added, removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LiveRoomViewHolder holder;
        // A new card inflates the live-room layout and caches its eleven views, including the
        // clickable root and the title tip, in a holder; a recycled card reads them from its tag.
        if (convertView == null){
            holder = new LiveRoomViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_liveroom_adapter,null);
            holder.itemLayout = convertView.findViewById(R.id.adapter_liveroom_adapter_item);
            holder.cover = convertView.findViewById(R.id.adapter_liveroom_icon);
            holder.stateIcon = convertView.findViewById(R.id.adapter_liveroom_state);
            holder.number = convertView.findViewById(R.id.adapter_liveroom_number);
            holder.title = convertView.findViewById(R.id.adapter_liveroom_biaoti);
            holder.head= convertView.findViewById(R.id.adapter_liveroom_head);
            holder.userName = convertView.findViewById(R.id.adapter_liveroom_name);
            holder.city = convertView.findViewById(R.id.adapter_liveroom_diqu);
            holder.titleTip = convertView.findViewById(R.id.zhibo_index_title_textview);
            holder.startTimeLayout = convertView.findViewById(R.id.kaiboshijian_layout);
            holder.startTime = convertView.findViewById(R.id.adapter_liveroom_kaiboshijianTx);
            convertView.setTag(holder);
        }else {
            holder = (LiveRoomViewHolder) convertView.getTag();
        }

        // The room is captured as final so the click listener below can use its id.
        final LiveRoomAllBean.DataBean.ZhiboBean room = rooms.get(position);
        //标题提示，为空时隐藏
        if (room.getTitleTip() != null){
            // Both null and "" hide the tip; any other text is shown, and every path sets the
            // visibility so a recycled card never keeps another room's tip.
            if (!TextUtils.isEmpty(room.getTitleTip())){
                holder.titleTip.setVisibility(View.VISIBLE);
                holder.titleTip.setText(room.getTitleTip());
            }else {
                holder.titleTip.setVisibility(View.GONE);
            }
        }else {
            holder.titleTip.setVisibility(View.GONE);
        }

        // Images load through the application context with the prebuilt options, so loads outlive
        // the fragment's own lifecycle.
        Glide.with(MyApplication.getInstance()).load(room.getBackimg())
                .apply(itemOptions).into(holder.cover);
        Glide.with(MyApplication.getInstance()).load(room.getHeaderimg())
                .apply(headOptions).into(holder.head);
        holder.title.setText(room.getTitle());
        holder.userName.setText(room.getUser_name());
        holder.city.setText(room.getCity_name());

        // The start-time strip appears only for type 1 and is hidden for all other types.
        if (room.getType() == 1){
            holder.startTimeLayout.setVisibility(View.VISIBLE);
            holder.startTime.setText(room.getStart_date_time());
        }else {
            holder.startTimeLayout.setVisibility(View.GONE);
        }

        // Types 1, 2 and 3 pick their own status drawables. Type 1 prints getState as text, while
        // types 2 and 3 print the count with its unit, so a count of 12 with unit "w" shows "12w".
        // Other types leave the icon and number untouched.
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
        // The listener is replaced on each bind, so a recycled card always opens the room it
        // currently shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the room id captured at bind time to the fragment, which handles the
                // detail request.
                listener.requestRoomDetail(room.getRoom_id());
            }
        });

        return convertView;
    }

    /**
     * Caches a card's child views; itemLayout is the root that receives the card tap.
     */
    class LiveRoomViewHolder{
        private RelativeLayout itemLayout;
        private ImageView cover;
        private ImageView stateIcon;
        private TextView number;
        private TextView title;
        private CircleImageView head;
        private TextView userName;
        private TextView city;
        private TextView titleTip;
        private LinearLayout startTimeLayout;
        private TextView startTime;
    }
}
