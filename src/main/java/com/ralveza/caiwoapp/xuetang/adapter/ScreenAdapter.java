/*
 * Shows ScreenBean labels as selectable items. Each row's text colour and background follow the
 * bean's isselect value: "no" gives grey text on the huise_fangkuang background, and any other
 * value gives white text on shape_red_bg. Rows are recycled through a holder kept in the view tag,
 * and the styling is set again on every bind.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ScreenBean;

import java.util.List;

public class ScreenAdapter extends BaseAdapter {
    private List<ScreenBean> items;

    public ScreenAdapter(List<ScreenBean> items) {
        this.items = items;
    }

    public void setData(List<ScreenBean> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScreenViewHolder holder = null;
        if (convertView == null) {
            holder = new ScreenViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_type_item, null);
            // The layout has two text views. The first is always hidden, and the second is the
            // visible label.
            holder.hiddenView = convertView.findViewById(R.id.search_screen_item);
            holder.hiddenView.setVisibility(View.GONE);
            holder.labelView = convertView.findViewById(R.id.search_screen_item2);
            holder.labelView.setVisibility(View.VISIBLE);

            convertView.setTag(holder);
        } else {
            holder = (ScreenViewHolder) convertView.getTag();
        }
        // getIsselect must not be null, or equals throws. Both branches set colour and background,
        // so a recycled row never keeps an earlier row's selected look.
        if (items.get(position).getIsselect().equals("no")) {
            holder.labelView.setTextColor(Color.parseColor("#9c9c9c"));
            holder.labelView.setBackgroundResource(R.drawable.huise_fangkuang);
        } else {
            holder.labelView.setTextColor(Color.parseColor("#ffffff"));
            holder.labelView.setBackgroundResource(R.drawable.shape_red_bg);
        }
        // The label text comes from getString, set after the styling on every bind.
        holder.labelView.setText(items.get(position).getString());

        return convertView;
    }


    private class ScreenViewHolder {
        private TextView labelView;
        private TextView hiddenView;
    }
}
