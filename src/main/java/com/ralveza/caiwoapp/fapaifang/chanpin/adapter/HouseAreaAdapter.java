/*
 * Shows a house's area descriptions as key/value rows built from a shared detail row layout, with
 * a holder cached in each row's tag. A row displays "key:" as its title and the value as its
 * content. An entry with an empty value collapses its inner layout, while the row view itself is
 * still returned.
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

public class HouseAreaAdapter extends BaseAdapter {

    private List<HouseDetailBean.DataBean.AreaDescBean> areaItems;

    public HouseAreaAdapter(List<HouseDetailBean.DataBean.AreaDescBean> areaItems) {
        this.areaItems = areaItems;
    }

    @Override
    public int getCount() {
        // An empty list yields 0, the same as size(); the list must be non-null.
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
        AreaViewHolder areaViewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_house_detail_top,null);
            areaViewHolder = new AreaViewHolder();
            areaViewHolder.title = convertView.findViewById(R.id.search_screen_item_top_title);
            areaViewHolder.layout = convertView.findViewById(R.id.activity_housedetail_adapter_layout);
            areaViewHolder.content = convertView.findViewById(R.id.search_screen_item_top_content);
            areaViewHolder.content2 = convertView.findViewById(R.id.search_screen_item_top_content2);
            convertView.setTag(areaViewHolder);
        }else {
            areaViewHolder = (AreaViewHolder) convertView.getTag();
        }

        // A null or empty value sets the inner layout to GONE, so the entry takes no visible space
        // but still occupies its index. For example, key "面积" with value "90㎡" gives the title
        // "面积:" and the content "90㎡".
        if (!TextUtils.isEmpty(areaItems.get(position).getValue())){
            areaViewHolder.title.setText(areaItems.get(position).getKey()+":");
            areaViewHolder.content.setText(areaItems.get(position).getValue());
            areaViewHolder.layout.setVisibility(View.VISIBLE);
        } else {
            areaViewHolder.layout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the views found at inflation so recycled rows skip the lookups.
     */
    private class AreaViewHolder {
        private LinearLayout layout;
        private TextView title;
        private TextView content;
        private TextView content2;
    }
}
