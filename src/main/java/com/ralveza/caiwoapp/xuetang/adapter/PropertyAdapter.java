/*
 * Lists property-type option beans as text rows, showing the row whose string equals the selected
 * value in red and the other rows in grey. The row icon is hidden at inflation and never shown
 * again. setData replaces both the list and the selection without redrawing, so the caller has to
 * call notifyDataSetChanged.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FangChanXingZhiBean;

import java.util.List;

public class PropertyAdapter extends BaseAdapter {

    private List<FangChanXingZhiBean> items;
    /**
     * Compared with each item's string by exact equality; if nothing matches, all rows are grey,
     * and if several items share the value, all of them are red.
     */
    private String selected = "";

    public PropertyAdapter(List<FangChanXingZhiBean> items, String selected) {
        this.items = items;
        this.selected = selected;
    }

    public void setData(List<FangChanXingZhiBean> items, String selected) {
        this.items = items;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list gives 0 rows.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LinearLayout.inflate(viewGroup.getContext(), R.layout.adapter_selecu_fusang, null);
            holder.icon = view.findViewById(R.id.adapter_select_fusang_img);
            holder.icon.setVisibility(View.GONE);
            holder.label = view.findViewById(R.id.adapter_select_fusang_name);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.label.setText(items.get(i).getString());
        // equals is called on the item's string, so item strings must be non-null; a null
        // selection matches no row, e.g. selected "X" highlights only rows whose string is exactly
        // "X".
        if (items.get(i).getString().equals(selected)) {
            holder.label.setTextColor(Color.parseColor("#c50000"));
        } else {
            holder.label.setTextColor(Color.parseColor("#3c3c3c"));
        }
        return view;
    }

    class ViewHolder {
        private ImageView icon;
        private TextView label;
    }
}
