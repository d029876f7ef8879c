/*
 * Shows achievement images in a RecyclerView, one image per item. onCreateViewHolder and
 * onBindViewHolder only delegate to createHolder and bindHolder. Those two inflate the shared
 * achievement item layout and load each item's image path through Glide, with the path appended to
 * a fixed image host prefix. The list is kept by reference, so changes to it appear only after the
 * caller notifies the adapter.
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
import com.ralveza.caiwoapp.app.bean.CardShowBean;

import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter {
/**
 * Kept by reference from the constructor and read directly by getItemCount and bindHolder, so it
 * must not be null.
 */
private List<CardShowBean.DataBean.AchievementBean> items;
/**
 * Used only to obtain the LayoutInflater in createHolder.
 */
private Context context;

    public AchievementAdapter(List<CardShowBean.DataBean.AchievementBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public   AchievementHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the RecyclerView does not supply layout parameters for
        // the item root.
        return new AchievementHolder(LayoutInflater.from(context).inflate(R.layout.adapter_chengjiu_item,null));
    }

    public  void bindHolder(AchievementHolder holder, int position) {
        // The colour placeholder fills the image while the load is in progress.
        RequestOptions options=new RequestOptions().placeholder(R.color.c4);
        // Glide is bound to the application instance rather than the view's context. The path is
        // concatenated as is, e.g. "a/b.png" becomes the host prefix followed by "a/b.png".
        Glide.with(MyApplication.getInstance()).load("http://www.image-host.example/"+items.get(position).getImg()).apply(options).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

        class AchievementHolder extends RecyclerView.ViewHolder{
            private ImageView image;

            public AchievementHolder(View view) {
                super(view);
                image=view.findViewById(R.id.adapter_work_item_imagetest);
            }
        }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AchievementHolder instances.
        bindHolder((AchievementHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
}
