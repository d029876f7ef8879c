/*
 * Shows ScreenBean entries as text cells, styling each one as selected or unselected from its
 * isselect value. The list can be swapped with setItems, but the caller must then call
 * notifyDataSetChanged, because setItems does not redraw.
 */
package com.ralveza.caiwoapp.home.adapter;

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

    /**
     * Replaces the list reference only; the view does not refresh until notifyDataSetChanged is
     * called.
     */
    public void setItems(List<ScreenBean> items) {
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
        // ScreenViewHolder复用
        ScreenViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ScreenViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_type_item, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.search_screen_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ScreenViewHolder) convertView.getTag();
        }
        // Only the exact value "no" gets the unselected style; any other value, including "", gets
        // the selected style.
        if (items.get(position).getIsselect().equals("no")) {
            viewHolder.nameText.setTextColor(Color.parseColor("#9c9c9c"));
            viewHolder.nameText.setBackgroundResource(R.drawable.huise_fangkuang);
        } else {
            viewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.nameText.setBackgroundResource(R.drawable.shape_red_bg);
        }
        // Text is set after styling on every bind, so a recycled cell never keeps an old label.
        viewHolder.nameText.setText(items.get(position).getString());

        return convertView;
    }
    private class ScreenViewHolder {
        private TextView nameText;
    }

}
