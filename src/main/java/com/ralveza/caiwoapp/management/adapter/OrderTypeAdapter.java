/*
 * Lists the names of the given items as text rows. A row is drawn in a highlight colour when its
 * item's select field equals "select", and in a default colour otherwise. Selection is read from
 * the items themselves. setItems only swaps the list, so the caller must notify the adapter to
 * redraw.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    private List<AddressBean.DataBean> items = new ArrayList<>();

    public OrderTypeAdapter(List<AddressBean.DataBean> items) {
        this.items = items;
    }

    public void setItems(List<AddressBean.DataBean> items) {
        // Replaces the reference only; nothing is redrawn until notifyDataSetChanged is called.
        this.items = items;
    }

    @Override
    public int getCount() {
        // Gives 0 for an empty list and the size otherwise; a null list would fail here.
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
        OrderTypeHolder holder;
        View v = null;
        if (view == null) {
            holder = new OrderTypeHolder();
            // Inflated with a null parent, so the row root gets no layout parameters from the
            // list.
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ordertype, null);
            holder.label = (TextView) v.findViewById(R.id.adapter_order_type_text);
            v.setTag(holder);
        } else {
            v = view;
            holder = (OrderTypeHolder) v.getTag();
        }
        holder.label.setText(items.get(i).getName());
        // A null select value counts as unselected. Every branch sets a colour, so a reused row
        // never keeps the previous item's highlight.
        if (items.get(i).getSelect()!=null){
            if (items.get(i).getSelect().equals("select")){
                holder.label.setTextColor(Color.parseColor("#c50000"));
            }else{
                holder.label.setTextColor(Color.parseColor("#3c3c3c"));
            }
        }else{
            holder.label.setTextColor(Color.parseColor("#3c3c3c"));
        }
        return v;
    }

    /**
     * Holds the single label, stored as the row tag.
     */
    class OrderTypeHolder {
        private TextView label;
    }

}
