/*
 * Shows facility categories as a single-choice list for ZhouBianSheShiActivity. Each row's title
 * color and image visibility follow its isSelect flag. Tapping a row rewrites the flags of every
 * item so that only the tapped one is "yes", passes the position to selectType and rebinds the
 * whole list. The flags are changed in the list given to the constructor, so its creator sees the
 * new values.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ZhouBianBean;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ZhouBianSheShiActivity;

import java.util.List;

public class NearbyListAdapter extends RecyclerView.Adapter{
    private List<ZhouBianBean> items;
    private ZhouBianSheShiActivity activity;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and always builds a
        // NearbyItemHolder.
        bindItemView((NearbyListAdapter.NearbyItemHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public NearbyListAdapter(List<ZhouBianBean> items, ZhouBianSheShiActivity activity){
        this.items = items;
        this.activity = activity;
    }
    @Override
    public int getItemCount() {
        return items.size() ;
    }
    public NearbyListAdapter.NearbyItemHolder buildViewHolder(ViewGroup parent, int viewType) {
        NearbyListAdapter.NearbyItemHolder holder;
        // attachToRoot is false, so the RecyclerView attaches the row while parent still supplies
        // its layout parameters.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_recycler_item, parent,false);
        holder = new NearbyListAdapter.NearbyItemHolder(convertView);
        holder.layout = (LinearLayout) convertView.findViewById(R.id.peitaosheshi_imageview_layout);
        holder.image = (ImageView) convertView.findViewById(R.id.peitaosheshi_image);
        holder.title = (TextView)convertView.findViewById(R.id.peitaosheshi_title);
        holder.icon = (ImageView)convertView.findViewById(R.id.peitaosheshi_imageview);
        return holder;

    }
    public void bindItemView(NearbyListAdapter.NearbyItemHolder holder, final int position) {
        holder.title.setText(items.get(position).getString());
        // Only exactly "yes" counts as selected, which gives a red #c50000 title and a visible
        // image. Any other value gives #3c3c3c with the image gone. Both branches set both
        // properties because a recycled holder keeps the previous row's state.
        if (items.get(position).getIsSelect().equals("yes")) {
            holder.title.setTextColor(Color.parseColor("#c50000"));
            holder.image.setVisibility(View.VISIBLE);
        }else {
            holder.title.setTextColor(Color.parseColor("#3c3c3c"));
            holder.image.setVisibility(View.GONE);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three items and position 1 tapped, the flags become no, yes, no. The flags
                // are set before selectType so the activity sees the new state, and
                // notifyDataSetChanged then rebinds every row, which also renews each listener's
                // captured position.
                for (int i =0;i < items.size();i++){
                    if (i == position){
                        items.get(i).setIsSelect("yes");
                    }else {
                        items.get(i).setIsSelect("no");
                    }
                }
                activity.selectType(position);
                notifyDataSetChanged();
            }
        });

    }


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
