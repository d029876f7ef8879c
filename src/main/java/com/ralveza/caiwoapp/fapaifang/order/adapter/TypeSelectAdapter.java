/*
 * Renders FaPaiJiaGeBaen options as text tags, styling each by its isselect flag with both a text
 * colour and a background drawable. Rows are reused through a ViewHolder tag, and the adapter only
 * reads the flags; it never changes them. setItems replaces the list reference and does not
 * trigger a redraw itself.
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

public class TypeSelectAdapter extends BaseAdapter {

    private List<FaPaiJiaGeBaen> items;

    public TypeSelectAdapter(List<FaPaiJiaGeBaen> items) {
        this.items = items;
    }

    public void setItems(List<FaPaiJiaGeBaen> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Needs a non-null list; an empty one gives 0, the same as size().
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the option at that index, so an index outside the list throws.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        TypeSelectAdapter.ViewHolder holder;
        View v;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            v = inflater.inflate(R.layout.select_type_item, null);

            holder.label = (TextView) v.findViewById(R.id.search_screen_item);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (TypeSelectAdapter.ViewHolder) v.getTag();
        }
        // Only an exact "no" is drawn unselected; anything else, "yes" included, gets the selected
        // colour and background, and a null flag throws. Colour and background are set in both
        // branches so recycled rows drop the previous item's style.
        if (items.get(position).getIsselect().equals("no")) {
            holder.label.setTextColor(Color.parseColor("#3c3c3c"));
            holder.label.setBackgroundResource(R.drawable.huise_fangkuang);
        } else {
            holder.label.setTextColor(Color.parseColor("#ffffff"));
            holder.label.setBackgroundResource(R.drawable.shape_red_bg);
        }
        // The text is the option's getString value, set after the styling.
        holder.label.setText(items.get(position).getString());
        return v;
    }

    private class ViewHolder {
        private TextView label;
    }
}
