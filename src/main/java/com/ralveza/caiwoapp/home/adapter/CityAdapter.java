/*
 * Fills a ListView with city entries, one text row per DataBean showing its name, and colours the
 * row whose id equals the public selectedId field in a highlight colour. Callers swap the list
 * with setData or change selectedId directly. Neither of these redraws anything by itself, so the
 * host must notify the adapter afterwards for new data or colours to appear.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.SelectChengShiBean;

import java.util.List;

/***
 * 描述: 城市选择列表
 */

public class CityAdapter extends BaseAdapter {
/**
 * Compared as a string against String.valueOf of each item's id, so an item with id 12 is
 * highlighted when selectedId is "12".
 */
public String selectedId = "";
    private List<SelectChengShiBean.DataBean> dataList;

    public CityAdapter(List<SelectChengShiBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    public void setData(List<SelectChengShiBean.DataBean> dataList){
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.isEmpty()?0:dataList.size();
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
        CityViewHolder holder;
        // Rows are recycled. A view is inflated and its TextView cached in a holder tag only when
        // the list passes no old view; otherwise the tagged holder is reused.
        if (view == null){
            holder = new CityViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_select_hangye_item2, null);
            holder.nameView = view.findViewById(R.id.adapter_select_hangye_textview2);
            view.setTag(holder);
        }else {
            holder = (CityViewHolder) view.getTag();
        }
        holder.nameView.setText(dataList.get(i).getName());
        // Both colour branches are needed because a recycled row may still carry the highlight
        // colour from the item it showed before.
        if ((String.valueOf(dataList.get(i).getId())).equals(selectedId)){
            holder.nameView.setTextColor(Color.parseColor("#c50000"));
        }else {
            holder.nameView.setTextColor(Color.parseColor("#3c3c3c"));
        }
        return view;
    }

    private class CityViewHolder{
        private TextView nameView;
    }

}
