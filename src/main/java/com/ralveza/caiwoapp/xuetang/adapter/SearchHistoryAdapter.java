/*
 * Shows past search keywords, one TextView per HistoryBean. Rows are recycled through a holder
 * kept in the view tag, and each bind sets only the keyword text.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.GongHaiSearchPageBean;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    /**
     * Held by reference. setData swaps it, and the rows change only after notifyDataSetChanged.
     */
    private List<GongHaiSearchPageBean.DataBean.HistoryBean> items;

    public SearchHistoryAdapter(List<GongHaiSearchPageBean.DataBean.HistoryBean> items) {
        this.items = items;
    }

    public void setData(List<GongHaiSearchPageBean.DataBean.HistoryBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Gives the list size, and 0 for an empty list. A null list throws here.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder = null;
        // New rows are inflated without a parent, so the root's layout_ attributes are dropped.
        // Recycled rows reuse the holder from their tag.
        if (convertView == null) {
            holder = new SearchHistoryViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sousuo_jilu, null);
            holder.keywordView = convertView.findViewById(R.id.adapter_sousoujilu_item);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }
        // The text is set on every bind, so a recycled row shows its current keyword.
        holder.keywordView.setText(items.get(position).getKeywords());

        return convertView;
    }

    private class SearchHistoryViewHolder {
        private TextView keywordView;
    }
}
