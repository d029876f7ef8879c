/*
 * Binds entries with a name and an address to numbered rows. It inflates
 * activity_house_detail_top_zhoubian once per new row and caches its three text views in a
 * NearbyViewHolder stored on the row's tag, so later reuse skips the lookups.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.HouseDetailBean;

import java.util.List;

public class HouseNearbyAdapter extends BaseAdapter {
    private List<HouseDetailBean.DataBean.ZhoubianBean.ShowBean.ShowBeanContent> dataList;

    public HouseNearbyAdapter(List<HouseDetailBean.DataBean.ZhoubianBean.ShowBean.ShowBeanContent> dataList) {
        this.dataList = dataList;
    }

    /**
     * This only swaps the list reference. The caller must then call notifyDataSetChanged before
     * the list redraws with the new entries.
     */
    public void updateList(List<HouseDetailBean.DataBean.ZhoubianBean.ShowBean.ShowBeanContent> dataList){
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields no rows.
        return dataList.isEmpty()?0:dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearbyViewHolder holder;
        if (convertView == null) {
            holder = new NearbyViewHolder();
            // A null parent means the layout_ attributes on the layout's root element are ignored.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_house_detail_top_zhoubian, null);
            holder.title = (TextView) convertView.findViewById(R.id.search_screen_item_top_title);
            holder.titleNumber = convertView.findViewById(R.id.search_screen_item_top_title_number);
            holder.content = convertView.findViewById(R.id.search_screen_item_top_content);
            convertView.setTag(holder);
        } else {
            holder = (NearbyViewHolder) convertView.getTag();
        }

        // The shown index is 1-based and turned into text by concatenation, so position 0 shows 1
        // and position 4 shows 5.
        holder.titleNumber.setText(""+(position+1));
        holder.title.setText(dataList.get(position).getName());
        holder.content.setText(dataList.get(position).getAddress());

        return convertView;
    }

    private class NearbyViewHolder {
        private TextView title;
        private TextView titleNumber;
        private TextView content;
    }
}
