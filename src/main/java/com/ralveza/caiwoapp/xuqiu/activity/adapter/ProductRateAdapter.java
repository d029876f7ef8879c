/*
 * Shows ChanPinLiLvBean key/value rows for the product add and edit screens, with the time
 * appended after a slash when it is non-empty. Each constructor takes one of the two activities
 * and stores only that reference, leaving the other field null. setItems or the public items field
 * replaces the list, after which callers call notifyDataSetChanged.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ChanPinLiLvBean;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;

import java.util.List;

public class ProductRateAdapter extends BaseAdapter {
    public List<ChanPinLiLvBean> items;

    /**
     * Only one of these two fields is set, depending on which constructor built the adapter.
     */
    private UpdateProductActivity updateActivity;
    private AddProductActivity addActivity;

    public void setItems(List<ChanPinLiLvBean> items) {
        this.items = items;
    }

    public ProductRateAdapter(List<ChanPinLiLvBean> items, UpdateProductActivity updateActivity) {
        this.items = items;
        this.updateActivity = updateActivity;
    }

    public ProductRateAdapter(List<ChanPinLiLvBean> items, AddProductActivity addActivity) {
        this.items = items;
        this.addActivity = addActivity;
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
        ProductRateHolder holder;
        View v;
        if (view == null) {
            holder = new ProductRateHolder();
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_productlilv_item, null);
            holder.keyLayout = (LinearLayout) v.findViewById(R.id.adapter_productlilv_key_layout);
            holder.keyText = (TextView) v.findViewById(R.id.adapter_productlilv_key);
            holder.valueText = (TextView) v.findViewById(R.id.adapter_productlilv_value);
            v.setTag(holder);
        } else {
            v = view;
            holder = (ProductRateHolder) view.getTag();
        }
        holder.keyText.setText(items.get(i).getKey());
        // A null or empty time leaves only the value. For example, value "3" with time "month"
        // shows "3/month", while value "3" with no time shows "3".
        if (!TextUtils.isEmpty(items.get(i).getTime())) {
            holder.valueText.setText(items.get(i).getValut() + "/" + items.get(i).getTime());
        } else {
            holder.valueText.setText(items.get(i).getValut());
        }
        return v;
    }

    /**
     * Keeps the row's child views so findViewById is not repeated when the row is recycled.
     */
    class ProductRateHolder {
        public TextView valueText;
        private LinearLayout keyLayout;
        private TextView keyText;

    }
}
