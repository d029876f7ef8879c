/*
 * Shows a friend's achievement images in a RecyclerView, one image per item. The framework
 * callbacks delegate to createHolder and bindHolder. These inflate the shared achievement item
 * layout and load each image path, prefixed with a fixed image host, through Glide. The same
 * colour acts as both the loading placeholder and the error image.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FriendsDetailBean;

import java.util.List;

public class FriendsAchievementAdapter extends RecyclerView.Adapter {
/**
 * Kept by reference from the constructor; getItemCount and bindHolder read it directly, so it must
 * not be null.
 */
private List<FriendsDetailBean.QingtengBean.UserBean.AchievementBean> items;
/**
 * Used only to obtain the LayoutInflater for new holders.
 */
private Context context;

    public FriendsAchievementAdapter(List<FriendsDetailBean.QingtengBean.UserBean.AchievementBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public   FriendsAchievementHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the RecyclerView does not apply layout parameters to the
        // item root.
        return new FriendsAchievementHolder(LayoutInflater.from(context).inflate(R.layout.adapter_chengjiu_item,null));
    }

    public  void bindHolder(FriendsAchievementHolder holder, int position) {
        // Glide is bound to the application instance instead of the view's context, so the load is
        // not tied to an Activity lifecycle. The path is appended unchanged to the prefix.
        Glide.with(MyApplication.getInstance()).load("http://www.image-host.example/"+items.get(position).getImg()).
                apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

        class FriendsAchievementHolder extends RecyclerView.ViewHolder{
            private ImageView image;

            public FriendsAchievementHolder(View view) {
                super(view);
                // The image view is found once per holder rather than on each bind.
                image=view.findViewById(R.id.adapter_work_item_imagetest);
            }
        }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this holder type.
        bindHolder((FriendsAchievementHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
}
