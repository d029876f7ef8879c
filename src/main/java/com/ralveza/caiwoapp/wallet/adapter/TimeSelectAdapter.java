/*
 * Binds a plain list of strings, one per row, into a single text view reused through a view
 * holder.
 */
package com.ralveza.caiwoapp.wallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;

import java.util.List;

public class TimeSelectAdapter extends BaseAdapter {
    private List<String> items;
    public TimeSelectAdapter(List<String> items) {
        this.items=items;
    }
    @Override
    public int getCount() {
        // Equal to items.size(), and a null list would throw here.
        return items.isEmpty()?0:items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each row has only one text view, so the holder saves one lookup on each recycled bind.
        TimeSelectViewHolder holder=null;
        if (view==null){
            holder=new TimeSelectViewHolder();
            view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cashincom_timeselet_layout,null);
            holder.timeText= (TextView) view.findViewById(R.id.cashincom_timeselect_layout);
            view.setTag(holder);
        }else {
            holder= (TimeSelectViewHolder) view.getTag();
        }
        // Each string is shown exactly as given, with no formatting.
        holder.timeText.setText(items.get(i));
        return view;
    }
    class TimeSelectViewHolder {
        private TextView timeText;
    }
}
