/*
 * Fills a list of achievement groups. Each row shows a title, an icon loaded with Glide from the
 * server base URL plus the item's img path, and a four-column grid RecyclerView whose adapter is
 * an AchievementAdapter2 built from that item's achievement list and the fragment. Rows are
 * recycled through a view holder kept in the row view's tag.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.AchievementBean;
import com.ralveza.caiwoapp.home.fragment.honor.AchievementFragment;

import java.util.List;

public class AchievementAdapter extends BaseAdapter {
    /**
     * Read on every call, so it must be non-null, because getCount calls isEmpty on it.
     */
    private List<AchievementBean.DataBean>items;
    /**
     * Passed unchanged to each nested AchievementAdapter2.
     */
    private AchievementFragment listener;

    public AchievementAdapter(List<AchievementBean.DataBean>items,AchievementFragment listener){
        this.items=items;
        this.listener=listener;
    }

    @Override
    public int getCount() {
        return items.isEmpty()?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AchievementViewHolder holder=null;
        if(convertView==null){
            holder=new AchievementViewHolder();
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_achievement_item,null);
            holder.iconView=(ImageView)convertView.findViewById(R.id.adapter_achievement_item_Img);
            holder.titleView=(TextView)convertView.findViewById(R.id.adapter_achievement_item_Tx);
            holder.awardList=(RecyclerView)convertView.findViewById(R.id.adapter_my_xunzhang);
            // The grid layout manager is set only when a row is inflated, so a recycled row keeps
            // its four-column layout and only the adapter is swapped below.
            holder.awardList.setLayoutManager(new GridLayoutManager(MyApplication.getInstance(),4));
            convertView.setTag(holder);
        }else{
            holder=(AchievementViewHolder)convertView.getTag();
        }

        // Concatenating with an empty string turns a null title into the text "null" instead of
        // throwing.
        holder.titleView.setText(""+items.get(position).getTitle());
        RequestOptions options = new RequestOptions();
        options.placeholder(R.color.c4);


        Glide.with(MyApplication.getInstance())
                .load("http://www.app-host.example/" +items.get(position).getImg())
                .apply(options)
                .into(holder.iconView);

        // A new nested adapter is made on every bind, so a recycled row shows this item's
        // achievements and not the previous row's.
        final AchievementAdapter2 awardAdapter=new AchievementAdapter2(items.get(position).getAchievement(),listener);
        holder.awardList.setAdapter(awardAdapter);


        return convertView;
    }

    class AchievementViewHolder{
        private ImageView iconView;
        private TextView titleView;
        private RecyclerView awardList;
    }
}
