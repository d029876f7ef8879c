/*
 * Shows a list of strings, one per row, and colors the row whose text equals the public
 * selectedItem field differently from the rest. The adapter never changes the selection itself.
 * Code that sets selectedItem must get the rows rebound, for example through notifyDataSetChanged,
 * before the color change shows.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;

import java.util.List;

public class SelectableStringAdapter extends BaseAdapter {
    private List<String> items;
    /**
     * This value is compared with each row's text on every bind. It must not be null, since equals
     * is called on it.
     */
    public String selectedItem = "";

    public SelectableStringAdapter(List<String> items) {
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(parent.getContext(), R.layout.adapter_selecu_fusang, null);
            holder.imageView = convertView.findViewById(R.id.adapter_select_fusang_img);
            // The layout's image is hidden once at inflation. Nothing in this adapter shows it
            // again, so recycled rows keep it hidden.
            holder.imageView.setVisibility(View.GONE);
            holder.textView = convertView.findViewById(R.id.adapter_select_fusang_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        // 选中项高亮显示
        if (selectedItem.equals(String.valueOf(items.get(position)))) {
            holder.textView.setTextColor(Color.parseColor("#c50000"));
        } else {
            holder.textView.setTextColor(Color.parseColor("#3c3c3c"));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView textView;
        private ImageView imageView;
    }
}
