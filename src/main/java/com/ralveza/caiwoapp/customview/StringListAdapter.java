/*
 * A list adapter that shows each string of a caller-supplied list in a one-text-view row. Recycled
 * rows are reused through a holder kept in the view's tag. The list is held by reference, so
 * changes the caller makes to it show up on the next refresh of the list view.
 */
package com.ralveza.caiwoapp.customview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
    private List<String> items;

    public StringListAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must not be null. An empty list gives 0, the same as size() would.
        if (items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. The holder stored in the tag
        // means findViewById runs once per row view, not once per bind.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_shengji_latout, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.item_adapter_shengji);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.nameView.setText(items.get(i));

        return view;
    }

    private class ViewHolder {
        private TextView nameView;
    }
}
