/*
 * Binds gift entries for LiveRoomActivity into an AdapterView, with one row per gift showing its
 * image, title and price. Rows are recycled through a view holder kept in the view's tag, so each
 * bind rewrites every text, color and visibility it touches. A gift whose select flag is "yes"
 * shows its send button in place of its title. Tapping that button copies the gift's title, price
 * and uuid onto public fields of the activity and then calls submitGift. setGifts only swaps the
 * list reference.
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
import com.ralveza.caiwoapp.zhibo.activity.LiveRoomActivity;

import java.util.List;

/**
 * 礼物列表适配器
 */

public class GiftAdapter extends BaseAdapter{

    private List<GiftListBean.DataBean> gifts;
    private LiveRoomActivity activity;
    public GiftAdapter(List<GiftListBean.DataBean> gifts,LiveRoomActivity activity){
        this.gifts = gifts;
        this.activity = activity;
        Log.e("aaaxxxddd","礼物数量==="+gifts.size());
    }

    /**
     * Replaces only the reference; the view shows the new gifts once the caller invokes
     * notifyDataSetChanged.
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
        // Ids are plain positions, so they change whenever the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GiftViewHolder holder;
        // The first use of a row inflates the layout and caches its four child views in a holder;
        // recycled rows read the holder back from the tag and skip the lookups.
        if (convertView == null){
            holder = new GiftViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_zhibo_gift,null);
            holder.icon = convertView.findViewById(R.id.adapter_gift_icon);
            holder.title = convertView.findViewById(R.id.adapter_gift_title);
            holder.price = convertView.findViewById(R.id.adapter_gift_caidou);
            holder.giftTag = convertView.findViewById(R.id.adapter_gift_songliwu);
            convertView.setTag(holder);
        }else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        GiftListBean.DataBean data = gifts.get(position);

        Glide.with(MyApplication.getInstance()).load(data.getImg())
                .into(holder.icon);
        holder.title.setText(data.getTitle());
        // The raw money value is followed by the currency suffix, so a money of 10 displays as
        // "10才豆".
        holder.price.setText(data.getMoney() + "才豆");
        // Both branches set the price color and both visibilities, because a recycled row may
        // still carry the opposite state from the gift it showed before.
        if (data.getSelect().equals("yes")){
            holder.price.setTextColor(Color.parseColor("#c50000"));
            holder.giftTag.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
        }else {
            holder.price.setTextColor(Color.parseColor("#6c6c6c"));
            holder.title.setVisibility(View.VISIBLE);
            holder.giftTag.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, so a recycled row never keeps the click target
        // of its previous gift.
        holder.giftTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again at click time with the bound position, and the three
                // fields are filled before submitGift runs with the same uuid.
                activity.giftTitle = gifts.get(position).getTitle();
                activity.giftMoney = gifts.get(position).getMoney()+"";
                activity.giftUuid = gifts.get(position).getUuid();

                activity.submitGift(gifts.get(position).getUuid());
            }
        });
        return convertView;
    }
    /**
     * Caches a row's child views so that rebinding a recycled row needs no findViewById calls.
     */
    class GiftViewHolder{
        private ImageView icon;
        private TextView title;
        private TextView price;
        private TextView giftTag;
    }
}
