/*
 * Lists rule entries as single text rows showing each rule's title. A holder cached in the row tag
 * keeps recycled rows from repeating the view lookup.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.RenGongStep2Bean;

import java.util.ArrayList;
import java.util.List;

public class ViewRulesAdapter extends BaseAdapter {

    /**
     * Rules passed to the constructor and held by reference. With no setter here, replacing them
     * needs a new adapter.
     */
    private List<RenGongStep2Bean.DataBean.RulesBean> items = new ArrayList<>();

    public ViewRulesAdapter(List<RenGongStep2Bean.DataBean.RulesBean> items) {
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
        // Ids are list positions, not rule identifiers.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewRulesViewHolder holder;
        // Only a new row inflates adapter_view_rules and finds its title view. A recycled row's
        // holder comes from the tag.
        if (convertView == null) {
            holder = new ViewRulesViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_rules, null);
            holder.titleText = convertView.findViewById(R.id.adapter_view_rules);
            convertView.setTag(holder);
        } else {
            holder = (ViewRulesViewHolder) convertView.getTag();
        }

        // The title is written on every bind so reused rows never show an older rule.
        holder.titleText.setText(items.get(position).getTitle());

        return convertView;
    }

    /**
     * Caches the single title view.
     */
    class ViewRulesViewHolder {
        private TextView titleText;
    }
}
