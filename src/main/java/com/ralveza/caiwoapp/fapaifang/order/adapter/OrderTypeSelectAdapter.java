/*
 * Shows a list of FaPaiJiaGeBaen options as single text rows, each coloured by its isselect flag.
 * getView reuses rows through a ViewHolder tag and only reads the flags; the selection is set
 * elsewhere, and setItems swaps the list without redrawing.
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

public class OrderTypeSelectAdapter extends BaseAdapter {

    private List<FaPaiJiaGeBaen> items;

    public OrderTypeSelectAdapter(List<FaPaiJiaGeBaen> items) {
        this.items = items;
    }

    public void setItems(List<FaPaiJiaGeBaen> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields 0, the same as size().
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        OrderTypeSelectAdapter.ViewHolder holder;
        View v;

        if (convertView == null) {
            holder = new OrderTypeSelectAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            v = inflater.inflate(R.layout.select_type_item_order2, null);

            holder.label = (TextView) v.findViewById(R.id.search_screen_item2);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (OrderTypeSelectAdapter.ViewHolder) v.getTag();
        }
        // Only an exact "no" gets the plain colour; any other value gets the highlight colour, and
        // a null flag throws. Both branches set the colour so a recycled row never keeps the
        // previous item's colour.
        if (items.get(position).getIsselect().equals("no")) {
            holder.label.setTextColor(Color.parseColor("#3c3c3c"));
        } else {
            holder.label.setTextColor(Color.parseColor("#c50000"));
        }
        // The label text comes from each option's getString value.
        holder.label.setText(items.get(position).getString());
        return v;
    }

    private class ViewHolder {
        private TextView label;
    }
}
