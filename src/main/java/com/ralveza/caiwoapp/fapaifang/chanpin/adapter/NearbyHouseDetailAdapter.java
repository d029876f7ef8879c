/*
 * Shows one row for each surrounding-facility category of a house and picks each row's icon from
 * words in its label. onCreateViewHolder inflates a row and fills a NearbyItemHolder, and
 * onBindViewHolder sets the title and icon and attaches a click listener. A click on any row opens
 * ZhouBianSheShiActivity with the house id and coordinates given to the constructor, so the same
 * screen opens whichever row is tapped. The list is held by reference, and getItemCount reads its
 * size on each call.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ZhouBianBean;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ZhouBianSheShiActivity;

import java.util.List;

public class NearbyHouseDetailAdapter extends RecyclerView.Adapter{
    private List<ZhouBianBean> items;
    /**
     * Serves both as the Intent's context and as the caller of startActivity.
     */
    private HouseDetailActivity activity;
    private String houseId;
    private String latitude;
    private String longitude;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and always returns a
        // NearbyItemHolder.
        bindItemView((NearbyItemHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public NearbyHouseDetailAdapter(List<ZhouBianBean> items, HouseDetailActivity activity, String houseId, String latitude, String longitude){
        this.items = items;
        this.activity = activity;
        this.houseId = houseId;
        this.latitude = latitude;
        this.longitude = longitude;
    }
    @Override
    public int getItemCount() {
        return items.size() ;
    }
    public NearbyItemHolder buildViewHolder(ViewGroup parent, int viewType) {
        NearbyItemHolder holder;

        // Passing parent with attachToRoot false gives the row its layout parameters from the
        // RecyclerView and leaves the attaching to the RecyclerView.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_recycler_item, parent,false);
        holder = new NearbyItemHolder(convertView);
        holder.layout = (LinearLayout) convertView.findViewById(R.id.peitaosheshi_imageview_layout);
        holder.image = (ImageView) convertView.findViewById(R.id.peitaosheshi_image);
        holder.title = (TextView)convertView.findViewById(R.id.peitaosheshi_title);
        holder.icon = (ImageView)convertView.findViewById(R.id.peitaosheshi_imageview);
        return holder;

    }
    public void bindItemView(NearbyItemHolder holder, int position) {

       holder.title.setText(items.get(position).getString());
        // Both outcomes set #3c3c3c and hide image, so isSelect makes no visible difference in
        // this list.
        if (items.get(position).getIsSelect().equals("yes")) {
            holder.title.setTextColor(Color.parseColor("#3c3c3c"));
            holder.image.setVisibility(View.GONE);
        }else {
            holder.title.setTextColor(Color.parseColor("#3c3c3c"));
            holder.image.setVisibility(View.GONE);
        }
        // The checks run in order and the first match wins, so a label containing both 地铁 and 公交
        // gets zhoubian_ditie. A label that matches none of them gets the same zhoubian_yinhang
        // drawable as 银行.
        if (items.get(position).getString().contains("地铁")){
            holder.icon.setImageResource(R.drawable.zhoubian_ditie);
        }else if (items.get(position).getString().contains("公交")){
            holder.icon.setImageResource(R.drawable.zhoubian_gongjiao);
        }else if (items.get(position).getString().contains("教育")){
            holder.icon.setImageResource(R.drawable.zhoubian_xuexiao);
        }else if (items.get(position).getString().contains("医院")){
            holder.icon.setImageResource(R.drawable.zhoubian_yiyuan);
        }else if (items.get(position).getString().contains("银行")){
            holder.icon.setImageResource(R.drawable.zhoubian_yinhang);
        }else {
            holder.icon.setImageResource(R.drawable.zhoubian_yinhang);
        }
        // The listener uses no position. It sends houseId under "id", latitude under "lat" and
        // longitude under "lot", so renaming these keys changes what the started screen receives.
        // setFlags replaces any earlier flags with FLAG_ACTIVITY_NEW_TASK.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ZhouBianSheShiActivity.class);
                Bundle bundle = new Bundle();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bundle.putString("id",houseId);
                bundle.putString("lat",latitude);
                bundle.putString("lot",longitude);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

    }


    /**
     * The fields are package-private and are filled by buildViewHolder. The constructor only hands
     * the row view to RecyclerView.ViewHolder.
     */
    public class NearbyItemHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        ImageView image;
        TextView title;
        ImageView icon;


        public NearbyItemHolder(View convertView) {
            super(convertView);
        }
    }
}
