/*
 * Lists customer detail entries as key/value rows, where the key text gets a ": " suffix and the
 * value sits in a separate view. Rows whose value is null, empty or one of two fixed strings keep
 * their place in the list, but both of their text views are hidden. Rows are recycled through a
 * holder kept in the view tag, so visibility is set on every bind.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.DetailNewBean;

import java.util.List;

public class CustomerDetailAdapter extends BaseAdapter {
    /**
     * Set only in the constructor; there is no setter, so a new data set needs a new adapter.
     */
    private List<DetailNewBean.DataBean.BaseInfoBean> items;

    public CustomerDetailAdapter(List<DetailNewBean.DataBean.BaseInfoBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Same result as size(); the list must be non-null.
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
        CustomerDetailViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CustomerDetailViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wodekehu_detail, null);
            viewHolder.titleView = convertView.findViewById(R.id.adapter_wodekehu_detail_title);
            viewHolder.valueView = convertView.findViewById(R.id.adapter_wodekehu_detail_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CustomerDetailViewHolder) convertView.getTag();
        }

        // Hide rows whose value is empty or only a bare unit/label
        if (items.get(position).getValue() == null
                || items.get(position).getValue().equals("")
                || items.get(position).getValue().equals("万元")
                || items.get(position).getValue().equals("农历")) {
            // Only the two text views are hidden. The row stays in getCount, so positions keep
            // matching the list.
            viewHolder.titleView.setVisibility(View.GONE);
            viewHolder.valueView.setVisibility(View.GONE);
        } else {
            // Visibility is restored explicitly because a recycled row may come from a hidden
            // entry.
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.valueView.setVisibility(View.VISIBLE);
            // For key "Name" and value "Li", the title shows "Name: " and the value view shows
            // "Li".
            viewHolder.titleView.setText(items.get(position).getKey() + ": ");
            viewHolder.valueView.setText(items.get(position).getValue());
        }
        return convertView;
    }

    private class CustomerDetailViewHolder {
        private TextView titleView;
        private TextView valueView;
    }
}
