/*
 * Shows a list of follow-up records. Each row holds the record content, a time label and the
 * progress text. A holder kept in the row tag lets recycled rows skip view lookups. The progress
 * text is written to two views, and only the first row shows state1View, while every other row
 * shows state2View.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.DetailNewBean;

import java.util.List;

public class FollowUpRecordAdapter extends BaseAdapter {
    /**
     * Kept by reference; rows read it by position, so it must not be null and must stay in step
     * with notifications.
     */
    private List<DetailNewBean.DataBean.ProgressInfoBean> items;

    public FollowUpRecordAdapter(List<DetailNewBean.DataBean.ProgressInfoBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Gives 0 for an empty list and the size otherwise.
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
        FollowUpRecordHolder holder=null;
        View view=null;
        if (convertView==null){
            holder=new FollowUpRecordHolder();
            // Inflated with a null parent, so layout parameters from the list are not applied to
            // the row root.
            view=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_follow_up_recoder,null);
            holder.timeView=view.findViewById(R.id.adapter_follow_up_recoder_time);
            holder.contentView=view.findViewById(R.id.adapter_follow_up_recoder_content);
            holder.state1View=view.findViewById(R.id.adapter_follow_up_recoder_state1);
            holder.state2View=view.findViewById(R.id.adapter_follow_up_recoder_state2);
            // Storing the holder as the tag lets the else branch rebuild it from a recycled view.
            view.setTag(holder);
        }else {
            view=convertView;
            holder=(FollowUpRecordHolder) view.getTag();
        }
        holder.contentView.setText(items.get(position).getContent());
        // Only the exact text "0 分钟前" is replaced with "刚刚"; other values such as "5 分钟前" are
        // shown as given. getDatetime must be non-null, since equals is called on it.
        if (items.get(position).getDatetime().equals("0 分钟前")){
            holder.timeView.setText("刚刚");
        }else{
            holder.timeView.setText(items.get(position).getDatetime());
        }

        // Both views receive the same text so that switching visibility by position needs no
        // further text update when a row is reused.
        holder.state1View.setText(items.get(position).getProgress());
        holder.state2View.setText(items.get(position).getProgress());
        // Both visibilities are set in each branch because a recycled view may come from the other
        // position.
        if (position==0){
            holder.state1View.setVisibility(View.VISIBLE);
            holder.state2View.setVisibility(View.GONE);
        }else{
            holder.state1View.setVisibility(View.GONE);
            holder.state2View.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Filled once at inflation and kept as the row tag.
     */
    private class FollowUpRecordHolder{
        private  TextView  timeView;
        private TextView contentView;
        private TextView state1View;
        private TextView state2View;

    }
}
