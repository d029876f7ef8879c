/*
 * Lists strings in rows whose text turns red when the string is also in the public selectedItems
 * list. Callers change that list and refresh the adapter to update the colors.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedTextAdapter extends BaseAdapter {

    public List<String> items;
    /**
     * Matched by string equality, so every row with the same text changes color together; the
     * adapter itself never adds or removes entries.
     */
    public List<String> selectedItems = new ArrayList<>();

    public SelectedTextAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null, since isEmpty is called on it directly.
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
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(parent.getContext(), R.layout.adapter_selecu_fusang, null);

            holder.thumbImage=convertView.findViewById(R.id.adapter_select_fusang_img);
            // The layout's image is hidden on every row, so only the name shows.
            holder.thumbImage.setVisibility(View.GONE);
            holder.nameText = convertView.findViewById(R.id.adapter_select_fusang_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameText.setText(items.get(position));

        // Selected entries are shown in red, the rest in dark grey
        if (selectedItems.contains(items.get(position))) {
            holder.nameText.setTextColor(Color.parseColor("#c50000"));
        } else {
            holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
        }

        return convertView;
    }

    class ViewHolder {
        private ImageView thumbImage;
        private TextView nameText;
    }
}
