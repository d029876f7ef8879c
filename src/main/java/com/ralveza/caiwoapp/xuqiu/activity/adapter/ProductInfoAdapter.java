/*
 * Read-only form of the rate row list: each ProductLiLvBean shows as a key and a value, with the
 * bean's time added after a slash when present. No click listeners or context menus are wired, so
 * the rows only display data.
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
import com.ralveza.caiwoapp.app.bean.ProductLiLvBean;

import java.util.List;

public class ProductInfoAdapter extends BaseAdapter {
    public List<ProductLiLvBean>items;

    /**
     * Swaps the list without redrawing; notifyDataSetChanged is needed before the new rows appear.
     */
    public void setItems(List<ProductLiLvBean>items){
        this.items=items;
    }
    public ProductInfoAdapter(List<ProductLiLvBean>items) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ProductInfoAdapter.ViewHolder();
            // Uses the _new row layout but the same view ids as the editable rows, so the binding
            // code matches that adapter's.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_productlilv_item_new, null);
            viewHolder.keyLayout = (LinearLayout) convertView.findViewById(R.id.adapter_productlilv_key_layout);
            viewHolder.keyView = (TextView) convertView.findViewById(R.id.adapter_productlilv_key);
            viewHolder.valueView=(TextView)convertView.findViewById(R.id.adapter_productlilv_value);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ProductInfoAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.keyView.setText(items.get(position).getKey());
        // For example, value 6 with time year reads "6/year"; a null or empty time leaves the
        // value alone.
        if(!TextUtils.isEmpty(items.get(position).getTime())){
            viewHolder.valueView.setText(items.get(position).getValue()+"/"+items.get(position).getTime());
        }else{
            viewHolder.valueView.setText(items.get(position).getValue());
        }
        return convertView;
    }
    class ViewHolder {
        private LinearLayout keyLayout;
        private TextView keyView;
        public TextView valueView;
    }
}
