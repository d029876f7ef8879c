/*
 * Feeds a selection list with one text row per entry, using the same adapter_ordertype layout and
 * name binding as SelectDanyuanAdapter. Rows are recycled through a holder stored in the view tag.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.SelectHuHaoBean;

import java.util.ArrayList;
import java.util.List;

public class SelectHuHaoAdapter extends BaseAdapter {

    /**
     * Entries to pick from, held by reference. setItems replaces the reference only.
     */
    private List<SelectHuHaoBean.DataBean> items = new ArrayList<>();

    public SelectHuHaoAdapter(List<SelectHuHaoBean.DataBean> items) {
        this.items = items;
    }

    public void setItems(List<SelectHuHaoBean.DataBean> items) {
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
        // Ids are positions, so they shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SelectHuHaoViewHolder holder;
        // Inflation and the id lookup happen only for a new row. Otherwise the tagged holder is
        // reused.
        if (convertView == null) {
            holder = new SelectHuHaoViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ordertype, null);
            holder.nameText = convertView.findViewById(R.id.adapter_order_type_text);
            convertView.setTag(holder);
        } else {
            holder = (SelectHuHaoViewHolder) convertView.getTag();
        }

        // The name is set on every bind so recycled rows show the current entry.
        holder.nameText.setText(items.get(position).getName());

        return convertView;
    }

    /**
     * Caches the single name view.
     */
    class SelectHuHaoViewHolder{

        private TextView nameText;

    }
}
