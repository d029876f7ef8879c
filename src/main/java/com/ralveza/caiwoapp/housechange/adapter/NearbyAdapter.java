/*
 * Lists the places around a house as numbered rows, each showing a name and an address. setItems
 * swaps the backing list, and getView always reads from whichever list is current. Rows are
 * recycled through a holder kept in the view's tag, so every call resets all three texts.
 */
package com.ralveza.caiwoapp.housechange.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.HouseChangeDetailBean;

import java.util.List;

public class NearbyAdapter extends BaseAdapter {
    private List<HouseChangeDetailBean.DataBean.ZhoubianBean.ShowBean.ContentBean> items;

    public NearbyAdapter(List<HouseChangeDetailBean.DataBean.ZhoubianBean.ShowBean.ContentBean> items) {
        super();
        this.items = items;
    }

    public void setItems(List<HouseChangeDetailBean.DataBean.ZhoubianBean.ShowBean.ContentBean> items) {
        // Replaces the reference only; rows pick up the new list the next time getView runs.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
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
        NearbyViewHolder holder = null;
        if (convertView == null) {
            holder = new NearbyViewHolder();
            // The three TextViews are looked up only here, on first inflation, and reused through
            // the tag afterwards.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_house_detail_top_zhoubian, null);
            holder.title = (TextView) convertView.findViewById(R.id.search_screen_item_top_title);
            holder.number = (TextView) convertView.findViewById(R.id.search_screen_item_top_title_number);
            holder.content = (TextView) convertView.findViewById(R.id.search_screen_item_top_content);
            convertView.setTag(holder);
        } else {
            holder = (NearbyViewHolder) convertView.getTag();
        }
        // Numbering is one-based, and the int sum happens before the string conversion. Position 0
        // shows "1" and position 9 shows "10", not "91".
        holder.number.setText(position + 1 + "");
        holder.title.setText(items.get(position).getName());
        holder.content.setText(items.get(position).getAddress());
        return convertView;
    }

    private class NearbyViewHolder {
        private TextView title;
        private TextView number;
        private TextView content;
    }
}
