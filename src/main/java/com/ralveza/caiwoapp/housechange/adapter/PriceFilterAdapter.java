/*
 * Shows price filter options as chips whose look follows each item's select flag. setItems swaps
 * the backing list, and getView restyles recycled chips from whichever list is current. Rows are
 * recycled through a holder kept in the view's tag, so text, colour and background are all reset
 * on every call.
 */
package com.ralveza.caiwoapp.housechange.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;

import java.util.List;

public class PriceFilterAdapter extends BaseAdapter {
    private List<FaPaiJiaGeBaen> items;

    public PriceFilterAdapter(List<FaPaiJiaGeBaen> items) {
        super();
        this.items = items;
    }

    public void setItems(List<FaPaiJiaGeBaen> items) {
        // Replaces the reference only; chips restyle when getView next runs.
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
        PriceFilterViewHolder holder = null;
        if (convertView == null) {
            holder = new PriceFilterViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_type_item5, null);
            holder.label = (TextView) convertView.findViewById(R.id.search_screen_item5);
            convertView.setTag(holder);
        } else {
            holder = (PriceFilterViewHolder) convertView.getTag();
        }

        // Only the exact string "no" gives grey text on the grey box. Any other value, including
        // "yes", gets white text on the red shape. Both branches set colour and background so a
        // recycled chip never keeps old styling.
        if (items.get(position).getIsselect().equals("no")) {
            holder.label.setTextColor(Color.parseColor("#9c9c9c"));
            holder.label.setBackgroundResource(R.drawable.huise_fangkuang);
        } else {
            holder.label.setTextColor(Color.parseColor("#ffffff"));
            holder.label.setBackgroundResource(R.drawable.shape_red_bg);
        }
        holder.label.setText(items.get(position).getString());
        return convertView;
    }

    /**
     * Kept in each chip's tag so the label TextView is found once per inflated view.
     */
    private class PriceFilterViewHolder {
        private TextView label;
    }
}
