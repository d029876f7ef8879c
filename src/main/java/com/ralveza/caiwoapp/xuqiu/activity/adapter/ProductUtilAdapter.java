/*
 * Lists ProductBeanUtils names for picking. Entries whose select string is "select" are drawn in
 * #c50000 with a visible check icon, and all others in #3c3c3c with the icon gone. Selection lives
 * in each bean, so callers change the bean's select value and then notify the adapter, or replace
 * the list through setItems.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ProductBeanUtils;

import java.util.List;

public class ProductUtilAdapter extends BaseAdapter {
    private List<ProductBeanUtils> items;

    public void setItems(List<ProductBeanUtils> items) {
        this.items = items;
    }

    public ProductUtilAdapter(List<ProductBeanUtils> items) {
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
        ProductUtilHolder holder;
        View v;

        if (view == null) {
            holder = new ProductUtilHolder();
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_product_util, null);
            holder.nameText = (TextView) v.findViewById(R.id.adapter_product_util_text);
            holder.checkIcon = (ImageView) v.findViewById(R.id.adapter_product_util_icon);
            v.setTag(holder);
        } else {
            v = view;
            holder = (ProductUtilHolder) view.getTag();
        }
        holder.nameText.setText(items.get(i).getName());
        // Only the exact string "select" marks a row as chosen, and every other value draws it
        // unselected. Both branches reset the color and the icon because a recycled row carries
        // the last row's state. GONE also removes the icon's space.
        if (items.get(i).getSelect().equals("select")) {
            holder.nameText.setTextColor(Color.parseColor("#c50000"));
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
            holder.checkIcon.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Holds the name text and check icon so that rebinding a recycled row needs no view lookups.
     */
    private class ProductUtilHolder {
        private TextView nameText;
        private ImageView checkIcon;
    }
}
