/*
 * Feeds a list of ChanPinLiLvBean key/value pairs into a list view, one row per bean showing the
 * key and the value, with the bean's time appended after a slash when it has one. The list can be
 * swapped through setItems or the public items field, and the caller then calls
 * notifyDataSetChanged so the list redraws.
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
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;

import java.util.List;

public class ProductDetailsRateAdapter extends BaseAdapter {
    public List<ChanPinLiLvBean> items;

    private ProductDeatilsNewActivity detailsActivity;

    public void setItems(List<ChanPinLiLvBean> items) {
        this.items = items;
    }

    public ProductDetailsRateAdapter(List<ChanPinLiLvBean> items, ProductDeatilsNewActivity detailsActivity) {
        this.items = items;
        this.detailsActivity = detailsActivity;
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
        ProductDetailsRateHolder holder;
        View v;
        if (convertView == null) {
            holder = new ProductDetailsRateHolder();
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_productlilv_item_new, null);
            holder.keyLayout = (LinearLayout) v.findViewById(R.id.adapter_productlilv_key_layout);
            holder.keyText = (TextView) v.findViewById(R.id.adapter_productlilv_key);
            holder.valueText = (TextView) v.findViewById(R.id.adapter_productlilv_value);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ProductDetailsRateHolder) v.getTag();
        }
        // The key and value are rewritten on every call because a recycled row still shows the
        // text of the bean it last displayed.
        holder.keyText.setText(items.get(position).getKey());
        // TextUtils.isEmpty treats null and "" alike. For example, value "4.5" with time "year"
        // shows "4.5/year", while an empty or null time shows "4.5" alone.
        if (!TextUtils.isEmpty(items.get(position).getTime())) {
            holder.valueText.setText(items.get(position).getValut() + "/" + items.get(position).getTime());
        } else {
            holder.valueText.setText(items.get(position).getValut());
        }
        return v;
    }

    /**
     * Holds the row's child views and is stored as the row's tag, so recycled rows skip the view
     * lookups.
     */
    class ProductDetailsRateHolder {
        public TextView valueText;
        private LinearLayout keyLayout;
        private TextView keyText;
    }
}
