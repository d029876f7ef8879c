/*
 * Shows the bottom key/value entries of a house's detail data in the same row layout and holder
 * pattern as the area rows. An entry is hidden when its value is empty, or when its key contains
 * "距结束". Every other entry shows "key:" as its title and the value as its content.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.HouseDetailBean;

import java.util.List;

public class HouseBottomAdapter extends BaseAdapter {

    private List<HouseDetailBean.DataBean.BdInfoBean.BottomBean> areaItems;


    public HouseBottomAdapter(List<HouseDetailBean.DataBean.BdInfoBean.BottomBean> areaItems) {
        this.areaItems = areaItems;
    }

    @Override
    public int getCount() {
        // An empty list yields 0; the list itself must be non-null.
        return areaItems.isEmpty()?0:areaItems.size();
    }

    @Override
    public Object getItem(int position) {
        return areaItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BottomViewHolder bottomViewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_house_detail_top,null);
            bottomViewHolder = new BottomViewHolder();
            bottomViewHolder.title = convertView.findViewById(R.id.search_screen_item_top_title);
            bottomViewHolder.layout = convertView.findViewById(R.id.activity_housedetail_adapter_layout);
            bottomViewHolder.content = convertView.findViewById(R.id.search_screen_item_top_content);
            bottomViewHolder.content2 = convertView.findViewById(R.id.search_screen_item_top_content2);
            convertView.setTag(bottomViewHolder);
        }else {
            bottomViewHolder = (BottomViewHolder) convertView.getTag();
        }

        // The key filter applies only to entries that have a value. An empty value is hidden
        // regardless of its key.
        if (!TextUtils.isEmpty(areaItems.get(position).getValue())){
            // Any key containing "距结束", including one with surrounding text, is collapsed even
            // though it has a value. For example, key "起拍时间" with value "10:00" shows "起拍时间:" and
            // "10:00".
            if (areaItems.get(position).getKey().contains("距结束")) {
                bottomViewHolder.layout.setVisibility(View.GONE);
            } else {
                bottomViewHolder.layout.setVisibility(View.VISIBLE);
                bottomViewHolder.title.setText(areaItems.get(position).getKey()+":");
                bottomViewHolder.content.setText(areaItems.get(position).getValue());
            }
        } else {
            bottomViewHolder.layout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the views found at inflation so recycled rows skip the lookups.
     */
    private class BottomViewHolder {
        private LinearLayout layout;
        private TextView title;
        private TextView content;
        private TextView content2;
    }
}
