/*
 * Lists building entries as single text rows, showing each entry's name in a recycled layout whose
 * TextView is cached in the view tag.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.SelectLouDongBean;

import java.util.ArrayList;
import java.util.List;

public class LouDongAdapter extends BaseAdapter {

    private List<SelectLouDongBean.DataBean> louDongList = new ArrayList<>();

    /**
     * Holds the caller's list reference. getCount and getView read it on every call, so changes to
     * that list, or a setData swap, show up when the list view next refreshes.
     */
    public LouDongAdapter(List<SelectLouDongBean.DataBean> list) {
        this.louDongList = list;
    }

    //赋值
    public void setData(List<SelectLouDongBean.DataBean> list) {
        louDongList = list;
    }

    @Override
    public int getCount() {
        // Returns the list size, so an empty list gives 0 rows.
        return louDongList.isEmpty() ? 0 : louDongList.size();
    }

    @Override
    public Object getItem(int position) {
        return louDongList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ordertype, null);
            holder.nameText = convertView.findViewById(R.id.adapter_order_type_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text is set on every call because a recycled row would otherwise still show the previous
        // item's name.
        holder.nameText.setText(louDongList.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        private TextView nameText;
    }
}
