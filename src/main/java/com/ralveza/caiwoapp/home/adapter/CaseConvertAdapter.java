/*
 * Lists pairs of texts, one row per DaXiaoXieBean. Each item's subtitle goes into the lower-case
 * view and its title into the upper-case view. Rows are recycled through a holder kept in the view
 * tag.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.DaXiaoXieBean;

import java.util.List;

public class CaseConvertAdapter extends BaseAdapter {
    private List<DaXiaoXieBean> items;


    public CaseConvertAdapter(List<DaXiaoXieBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives zero rows.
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

    private class CaseViewHolder {
        private TextView lowerCaseView;
        private TextView upperCaseView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CaseViewHolder holder;
        if (convertView == null) {
            holder = new CaseViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_daxiaoxiezhuanhuan, null);
            holder.lowerCaseView = (TextView)convertView.findViewById(R.id.adapter_xiaoxie);
            holder.upperCaseView = (TextView)convertView.findViewById(R.id.adapter_daxie);
            convertView.setTag(holder);
        } else {
            holder = (CaseViewHolder)convertView.getTag();
        }

        // Both texts are set on every call, so a recycled row shows only the current item.
        holder.lowerCaseView.setText(items.get(position).getSubTitle());
        holder.upperCaseView.setText(items.get(position).getTitle());


        return convertView;
    }
}
