/*
 * Lists nearby-facility categories for a house detail screen, one row per string, with an icon
 * chosen by keyword. Either a rental detail activity or a change detail activity builds it, and
 * the constructor used decides which activity field is set. A row tap starts HousePeiTaoActivity
 * from that activity, passing the house id and coordinates. The RecyclerView callbacks delegate to
 * createItemHolder and bindItemHolder.
 */
package com.ralveza.caiwoapp.housechange.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.housechange.activity.ChangeDetailActivity;
import com.ralveza.caiwoapp.housechange.activity.HousePeiTaoActivity;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;

import java.util.List;

public class HouseNearbyAdapter extends RecyclerView.Adapter {
    private List<String> items;
    /**
     * Only one of the two activity fields is set, depending on the constructor; the other stays
     * null.
     */
    private ZuLinDetailActivity zuLinActivity;
    private ChangeDetailActivity changeActivity;
    private String houseId;
    private String lat;
    private String lng;

    /**
     * Plain holder whose fields createItemHolder fills after construction.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        ImageView icon;
        LinearLayout layout;
        public ItemHolder(View logo) {
            super(logo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    // 绑定数据到ViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only place holders are created.
        bindItemHolder((ItemHolder) holder, position);
    }


    /**
     * The lot argument is stored as lng and later sent under the key "lot".
     */
    public HouseNearbyAdapter(List<String> items, ZuLinDetailActivity zuLinActivity, String houseId, String lat, String lot) {
        this.items = items;
        this.zuLinActivity = zuLinActivity;
        this.houseId = houseId;
        this.lat = lat;
        this.lng = lot;
    }

    public HouseNearbyAdapter(List<String> items, ChangeDetailActivity changeActivity, String houseId, String lat, String lot) {
        this.items = items;
        this.changeActivity = changeActivity;
        this.houseId = houseId;
        this.lat = lat;
        this.lng = lot;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View logo = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_recycler_item, parent, false);
        ItemHolder holder = new ItemHolder(logo);
        holder.layout = logo.findViewById(R.id.peitaosheshi_imageview_layout);
        holder.image = logo.findViewById(R.id.peitaosheshi_image);
        // The large image is hidden on every row; only the small icon shows.
        holder.image.setVisibility(View.GONE);
        holder.title = logo.findViewById(R.id.peitaosheshi_title);
        holder.icon = logo.findViewById(R.id.peitaosheshi_imageview);
        return holder;
    }

    public void bindItemHolder(ItemHolder holder, int position) {
        holder.title.setText(items.get(position));
        // Checks run in order and the first match wins, so "地铁公交" gets the subway icon; text with
        // no match falls back to the bank icon.
        if (items.get(position).contains("地铁")) {
            holder.icon.setImageResource(R.drawable.zhoubian_ditie);
        } else if (items.get(position).contains("公交")) {
            holder.icon.setImageResource(R.drawable.zhoubian_gongjiao);
        } else if (items.get(position).contains("教育")) {
            holder.icon.setImageResource(R.drawable.zhoubian_xuexiao);
        } else if (items.get(position).contains("医院")) {
            holder.icon.setImageResource(R.drawable.zhoubian_yiyuan);
        } else if (items.get(position).contains("银行")) {
            holder.icon.setImageResource(R.drawable.zhoubian_yinhang);
        } else {
            holder.icon.setImageResource(R.drawable.zhoubian_yinhang);
        }

        // Reset on every bind, but the listener reads no position, so every row opens the same
        // screen with the same house id and coordinates.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null rental activity means the change-detail constructor was used.
                if (zuLinActivity != null) {
                    Intent intent = new Intent(zuLinActivity, HousePeiTaoActivity.class);
                    Bundle bundle = new Bundle();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Both branches send the same extras: "id", "lat" and "lot".
                    bundle.putString("id", houseId);
                    bundle.putString("lat", lat);
                    bundle.putString("lot", lng);
                    intent.putExtras(bundle);
                    zuLinActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(changeActivity, HousePeiTaoActivity.class);
                    Bundle bundle = new Bundle();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    bundle.putString("id", houseId);
                    bundle.putString("lat", lat);
                    bundle.putString("lot", lng);
                    intent.putExtras(bundle);
                    changeActivity.startActivity(intent);
                }
            }
        });
    }
}
