/*
 * Feeds a list view of price-type labels from a list of beans, one row per bean, reusing rows
 * through a view holder kept in each row's tag. Each row's text comes from the bean's string value
 * and its color from its select flag. setDataList only swaps the list, so the caller must notify
 * the adapter afterwards for the view to redraw.
 */
package com.ralveza.caiwoapp.fapaifang.order.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;

import java.util.List;

public class PriceTypeAdapter extends BaseAdapter {

    /**
     * Rows are read straight from this list, so position i always maps to element i.
     */
    private List<FaPaiJiaGeBaen> dataList;

    public PriceTypeAdapter(List<FaPaiJiaGeBaen> dataList){
        this.dataList = dataList;
    }

    public void setDataList(List<FaPaiJiaGeBaen> dataList){
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        if (dataList.isEmpty()){
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PriceTypeViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new PriceTypeViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_type_item4, null);
            viewHolder.labelView = view.findViewById(R.id.search_screen_item4);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PriceTypeViewHolder) view.getTag();
        }
        // Only the exact value "no" gives the muted grey color; any other flag value, including a
        // different letter case, is drawn in the highlight red.
        if (dataList.get(i).getIsselect().equals("no")) {
            viewHolder.labelView.setTextColor(Color.parseColor("#9c9c9c"));
        } else {
            viewHolder.labelView.setTextColor(Color.parseColor("#c50000"));
        }
        viewHolder.labelView.setText(dataList.get(i).getString());
        return view;
    }

    private class PriceTypeViewHolder {
        private TextView labelView;
    }
}
