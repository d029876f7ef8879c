/*
 * Shows the achievement images of the user in a view-application bean as a RecyclerView list, one
 * image per item. The framework callbacks delegate to createHolder and bindHolder. These inflate
 * the shared achievement item layout and load each image path, prefixed with a fixed image host,
 * through Glide. Only an error colour is configured, and no placeholder is set while loading.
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
import com.ralveza.caiwoapp.app.bean.ChanKanShenQingBean;

import java.util.List;

public class ChanKanAchievementAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference from the constructor; getItemCount and bindHolder read it directly, so it
     * must not be null.
     */
    private List<ChanKanShenQingBean.QingtengBean.UserBean.AchievementBean> items;
    /**
     * Used only to obtain the LayoutInflater for new holders.
     */
    private Context context;

    public ChanKanAchievementAdapter(List<ChanKanShenQingBean.QingtengBean.UserBean.AchievementBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public ChanKanAchievementAdapter.ChanKanAchievementHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the RecyclerView does not apply layout parameters to the
        // item root.
        return new ChanKanAchievementAdapter.ChanKanAchievementHolder(LayoutInflater.from(context).inflate(R.layout.adapter_chengjiu_item,null));
    }

    public  void bindHolder(ChanKanAchievementAdapter.ChanKanAchievementHolder holder, int position) {
        // Glide is bound to the application instance, not the view's context. The colour is set
        // only as the error image, so a failed load shows it.
        Glide.with(MyApplication.getInstance()).load("http://www.image-host.example/"+items.get(position).getImg()).
                apply(new RequestOptions().error(R.color.c4)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ChanKanAchievementHolder extends RecyclerView.ViewHolder{
        private ImageView image;

        public ChanKanAchievementHolder(View view) {
            super(view);
            // The image view is looked up once per holder, so binding never repeats findViewById.
            image=view.findViewById(R.id.adapter_work_item_imagetest);
        }
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this holder type.
        bindHolder((ChanKanAchievementAdapter.ChanKanAchievementHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
}
