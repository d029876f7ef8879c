/*
 * Shows achievement items in a RecyclerView as image tiles loaded through Glide, with a cover
 * image laid over items whose is_show value is 0. onCreateViewHolder inflates the item layout, and
 * onBindViewHolder fills it from the list passed to the constructor, which the adapter holds by
 * reference. Tapping a tile calls back into the owning AchievementFragment. Items with is_show 0
 * open a share card built from the small image, title and description. Any other value opens the
 * achievement share view built from the share image.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.AchievementBean;
import com.ralveza.caiwoapp.home.fragment.honor.AchievementFragment;

import java.util.List;

public class AchievementAdapter2 extends RecyclerView.Adapter {
    /**
     * Held by reference, so edits the caller makes to this list appear at the next bind. The
     * adapter issues no notify calls itself.
     */
    private List<AchievementBean.DataBean.AchievementBean2> achievements;
    /**
     * Receives both share callbacks and must be non-null by the time a tile is tapped.
     */
    private AchievementFragment listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindItem((AchievementViewHolder) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public AchievementAdapter2(List<AchievementBean.DataBean.AchievementBean2> list, AchievementFragment fragment) {
        achievements = list;
        listener = fragment;
    }

    public AchievementViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout parameters in the item XML are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_achievement_item2, null);
        return new AchievementViewHolder(view);
    }

    public void bindItem(AchievementViewHolder holder, final int position) {
        // A position one past the last item is treated as a footer slot: the content layout is
        // hidden and only the footer layout shows.
        if (position == achievements.size()) {
            // footer
            holder.contentLayout.setVisibility(View.GONE);
            holder.footerLayout.setVisibility(View.VISIBLE);
        } else {
            // content
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.footerLayout.setVisibility(View.GONE);
            // The image path from the bean is appended to a fixed base address. The c4 colour
            // fills the view while loading and also when loading fails.
            Glide.with(MyApplication.getInstance())
                    .load("http://www.app.example/" + achievements.get(position).getImg())
                    .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4))
                    .into(holder.icon);
            // Both visibility states are set because holders are recycled; otherwise a cover from
            // an earlier item could remain.
            if (achievements.get(position).getIs_show() == 0) {
                holder.coverImage.setVisibility(View.VISIBLE);
            } else {
                holder.coverImage.setVisibility(View.GONE);
            }
        }
        // The listener uses the position captured at bind time and reads the list when the tap
        // happens. It repeats the same is_show test to choose which fragment method to call.
        holder.contentLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(achievements.get(position).getIs_show()==0){
                            listener.showShareCard(achievements.get(position).getSmall_img(),achievements.get(position).getTitle(),achievements.get(position).getDesc());
                        }else{
                            listener.showShareAchievement(achievements.get(position).getShare_img(),achievements.get(position).getTitle(),achievements.get(position).getDesc());

                        }
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return achievements.size();
    }

    /**
     * Holds the views looked up once per inflated item, so binding does no findViewById calls.
     */
    class AchievementViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout contentLayout;
        private RelativeLayout footerLayout;
        private ImageView coverImage;
        private ImageView icon;
        public TextView title;

        public AchievementViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.adapter_work_item_tv);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.iv_relative_layout);
            footerLayout = (RelativeLayout) itemView.findViewById(R.id.iv_relative_layout2);
            icon = (ImageView) itemView.findViewById(R.id.adapter_work_item_image);
            coverImage = (ImageView) itemView.findViewById(R.id.adapter_work_item_imagezhezhao);
        }
    }
}
