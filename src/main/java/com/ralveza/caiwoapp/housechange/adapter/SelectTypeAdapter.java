/*
 * Shows selectable type options as text labels, drawn grey when unselected and red when selected,
 * from each bean's isSelect flag. The list is held by reference, so flag changes show after the
 * next redraw.
 */
package com.ralveza.caiwoapp.housechange.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.XinJianBieShuBean;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeAdapter extends BaseAdapter {
    private List<XinJianBieShuBean> items = new ArrayList<>();

    public SelectTypeAdapter(List<XinJianBieShuBean> items) {
        this.items = items;
    }

    /**
     * Only swaps the list reference; it does not call notifyDataSetChanged.
     */
    public void setItems(List<XinJianBieShuBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, the same as its size.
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_type_item, null);

            viewHolder.label = convertView.findViewById(R.id.search_screen_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the exact value "no" counts as unselected; any other value gets the red selected
        // style.
        if (items.get(position).getIsSelect().equals("no")) {
            viewHolder.label.setTextColor(Color.parseColor("#9c9c9c"));
            viewHolder.label.setBackgroundResource(R.drawable.genzhong_state);
        } else {
            viewHolder.label.setTextColor(Color.parseColor("#c50000"));
            viewHolder.label.setBackgroundResource(R.drawable.hong_hui);
        }

        viewHolder.label.setText(items.get(position).getString());

        return convertView;
    }

    /**
     * Caches the label in the row's tag so recycled rows skip the lookup.
     */
    private class ViewHolder {
        private TextView label;
    }
}
