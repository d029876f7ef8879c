/*
 * Binds gift entries for LivePlayerMainActivity, with one recycled row per gift showing its image,
 * title and price in 才豆. A gift flagged "yes" hides its title and shows a send button, and other
 * gifts do the reverse. Tapping the send button copies the gift's title, its price as text and its
 * uuid onto three public fields of the activity, then calls sendGift with the uuid. The view
 * holder lives in each row's tag, and setGifts only replaces the list reference.
 */
package com.ralveza.caiwoapp.zhibo.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.GiftListBean;
import com.ralveza.caiwoapp.zhibo.activity.LivePlayerMainActivity;

import java.util.List;

/**
 * 礼物列表适配器
 */
public class GiftPlayerAdapter extends BaseAdapter {

    private List<GiftListBean.DataBean> gifts;
    private LivePlayerMainActivity activity;

    public GiftPlayerAdapter(List<GiftListBean.DataBean> gifts, LivePlayerMainActivity activity){
        this.gifts = gifts;
        this.activity = activity;
        Log.e("aaaxxxddd","礼物数量==="+gifts.size());
    }

    /**
     * Replaces only the reference; nothing redraws until the caller invokes notifyDataSetChanged.
     */
    public void setGifts(List<GiftListBean.DataBean> gifts){
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.isEmpty() ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GiftPlayerViewHolder holder;
        // A new row inflates the shared gift layout and caches its views in a holder; a recycled
        // row reuses that holder from its tag.
        if (convertView == null){
            holder = new GiftPlayerViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_zhibo_gift,null);
            holder.icon = convertView.findViewById(R.id.adapter_gift_icon);
            holder.title = convertView.findViewById(R.id.adapter_gift_title);
            holder.price = convertView.findViewById(R.id.adapter_gift_caidou);
            holder.giftTag = convertView.findViewById(R.id.adapter_gift_songliwu);
            convertView.setTag(holder);
        }else {
            holder = (GiftPlayerViewHolder) convertView.getTag();
        }
        GiftListBean.DataBean data = gifts.get(position);

        Glide.with(MyApplication.getInstance()).load(data.getImg())
                .into(holder.icon);
        holder.title.setText(data.getTitle());
        // Money is concatenated with the 才豆 suffix; for example, 5 shows as "5才豆".
        holder.price.setText(data.getMoney() + "才豆");
        // Each branch sets the color and both visibilities, so state left over from a recycled
        // row's earlier gift is always overwritten.
        if (data.getSelect().equals("yes")){
            holder.price.setTextColor(Color.parseColor("#c50000"));
            holder.giftTag.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
        }else {
            holder.price.setTextColor(Color.parseColor("#6c6c6c"));
            holder.title.setVisibility(View.VISIBLE);
            holder.giftTag.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so it always uses this row's current position.
        holder.giftTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read from the list when tapped: the title, the price as text and the
                // uuid go into the activity's fields in that order before sendGift is called with
                // the same uuid.
                activity.giftId = gifts.get(position).getTitle();
                activity.giftName = gifts.get(position).getMoney()+"";
                activity.giftIcon = gifts.get(position).getUuid();

                activity.sendGift(gifts.get(position).getUuid());
            }
        });
        return convertView;
    }
    /**
     * Caches the row's child views so that rebinding skips view lookups.
     */
    class GiftPlayerViewHolder{
        private ImageView icon;
        private TextView title;
        private TextView price;
        private TextView giftTag;
    }
}
