/*
 * List adapter that shows plain strings, one per row, and highlights the row whose text equals the
 * public selected field. Callers set selected and the item list directly, then call
 * notifyDataSetChanged so the colours update.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeAdapter extends BaseAdapter {
    private List<String> items = new ArrayList<>();
    /**
     * Compared with equals against each item's text; only matching rows get the highlight colour.
     */
    public String selected = "";

    public OrderTypeAdapter(List<String> items) {
        this.items = items;
    }

    public void setItems(List<String> items){
        this.items = items;
    }

    @Override
    public int getCount() {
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
        OrderTypeViewHolder orderTypeViewHolder;
        if (view == null){
            orderTypeViewHolder = new OrderTypeViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ordertype,null);
            orderTypeViewHolder.textView = view.findViewById(R.id.adapter_order_type_text);
            view.setTag(orderTypeViewHolder);
        }else {
            orderTypeViewHolder = (OrderTypeViewHolder) view.getTag();
        }
        orderTypeViewHolder.textView.setText(items.get(i));
        // Both colours are set on every bind because recycled rows keep their last text colour.
        // The match is by equal strings, not by position, so duplicate texts are all highlighted.
        if (items.get(i).equals(selected)){
            orderTypeViewHolder.textView.setTextColor(Color.parseColor("#c50000"));
        }else {
            orderTypeViewHolder.textView.setTextColor(Color.parseColor("#3c3c3c"));
        }
        return view;
    }

    class OrderTypeViewHolder {
        private TextView textView;
    }
}
