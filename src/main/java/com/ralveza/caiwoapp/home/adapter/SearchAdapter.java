/*
 * Shows a list of plain strings, one per row, in a single TextView, and reuses inflated rows
 * through a ViewHolder kept in the view's tag.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private List<String> items;

    public SearchAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, and the list must not be null because isEmpty is called
        // on it.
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
    public View getView(int i, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View view;

        // Inflation and the findViewById lookup happen only when no recycled view is passed in;
        // later binds just set the text.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_search, null);
            viewHolder.text = (TextView) view.findViewById(R.id.adapter_home_search_textview);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        viewHolder.text.setText(items.get(i));

        return view;
    }

    class ViewHolder {
        private TextView text;
    }
}
