/*
 * Displays each item's username in the same row layout as the picker, with the selection icon
 * hidden, so the list is read-only. The caller sets the public selectedId. Rows whose id,
 * converted to a string, equals it are drawn in the highlight colour, and all other rows in the
 * default text colour.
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
import com.ralveza.caiwoapp.app.bean.FuSangBean;

import java.util.List;

public class FuSangShowAdapter extends BaseAdapter {
    private List<FuSangBean.DataBean> items;
    /**
     * Compared by exact string equality with String.valueOf(getId()), so it must hold the id in
     * that same form. A new value shows only after the list is refreshed.
     */
    public String selectedId="";

    public FuSangShowAdapter(List<FuSangBean.DataBean> items) {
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
        View view;
        FuSangShowHolder holder;
        if (convertView == null) {
            holder = new FuSangShowHolder();
            view = LinearLayout.inflate(parent.getContext(), R.layout.adapter_selecu_fusang, null);
            holder.icon = (ImageView) view.findViewById(R.id.adapter_select_fusang_img);
            holder.icon.setVisibility(View.GONE);
            holder.nameView = (TextView) view.findViewById(R.id.adapter_select_fusang_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FuSangShowHolder) view.getTag();
        }
        holder.nameView.setText(items.get(position).getUsername());
        // Both branches set a colour, so a recycled row loses an earlier highlight.
        if(selectedId.equals(String.valueOf(items.get(position).getId()))){
            holder.nameView.setTextColor(Color.parseColor("#c50000"));
        }else {
            holder.nameView.setTextColor(Color.parseColor("#3c3c3c"));
        }
        return view;
    }

    class FuSangShowHolder {
        private ImageView icon;
        private TextView nameView;
    }
}
