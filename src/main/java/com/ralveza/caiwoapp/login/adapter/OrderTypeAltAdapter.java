/*
 * Renders SelectHangYeBean sub-entries as text rows with ViewHolder recycling, and highlights in
 * red each row whose name equals selectedName.
 */
package com.ralveza.caiwoapp.login.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.SelectHangYeBean;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeAltAdapter extends BaseAdapter {
    /**
     * Chosen name set by the caller; the comparison is exact and case-sensitive, so rows differing
     * only in case stay grey.
     */
    public String selectedName = "";
    /**
     * Keeps the caller's list by reference; getCount fails if a null list is passed in.
     */
    private List<SelectHangYeBean.DataBean.SubBean> items = new ArrayList<>();

    public OrderTypeAltAdapter(List<SelectHangYeBean.DataBean.SubBean> items) {
        this.items = items;
    }

    /**
     * Replaces the reference only; notifyDataSetChanged must follow for the list to redraw.
     */
    public void setItems(List<SelectHangYeBean.DataBean.SubBean> items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so the view lookups run only once
        // per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ordertype, null);
            holder.text = convertView.findViewById(R.id.adapter_order_type_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.text.setText(items.get(position).getName());
        // Recycled rows get their colour set on every bind, so no stale highlight carries over.
        if (selectedName.equals(items.get(position).getName())) {
            holder.text.setTextColor(Color.parseColor("#c50000"));
        } else {
            holder.text.setTextColor(Color.parseColor("#3c3c3c"));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView text;
    }
}
