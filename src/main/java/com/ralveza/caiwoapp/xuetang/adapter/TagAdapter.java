/*
 * Lists tag titles from BiaoQianBean.DataBean items, one TextView per row. Rows are recycled
 * through a holder kept in the view tag, and only the title is set on each bind.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BiaoQianBean;

import java.util.List;

public class TagAdapter extends BaseAdapter {
    /**
     * Held by reference. setData replaces it without redrawing, so notifyDataSetChanged must
     * follow to show the new tags.
     */
    private List<BiaoQianBean.DataBean> items;

    public TagAdapter(List<BiaoQianBean.DataBean> items) {
        this.items = items;
    }

    public void setData(List<BiaoQianBean.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Gives the list size, and 0 for an empty list. A null list throws here.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when earlier items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder = null;
        // Only new rows are inflated, with no parent, and have their text view looked up. Recycled
        // rows take the holder from their tag.
        if (convertView == null) {
            holder = new TagViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xuanze_fenlei, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_xuanzefenlei_textview);

            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        // The title is set on every bind, so a reused row shows its current tag.
        holder.titleView.setText(items.get(position).getTitle());
        return convertView;
    }

    class TagViewHolder {
        TextView titleView;
    }
}
