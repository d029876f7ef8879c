/*
 * Fills a ListView with address entries, showing only each entry's name in a single-text row
 * layout. Rows are recycled through a view holder stored as the row's tag.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private List<AddressBean.DataBean> addresses = new ArrayList<>();

    public AddressAdapter(List<AddressBean.DataBean> addresses) {
        this.addresses = addresses;
    }

    /**
     * Only swaps the list reference. The caller must call notifyDataSetChanged afterward for the
     * list on screen to redraw.
     */
    public void setData(List<AddressBean.DataBean> addresses) {
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        // The list must be non-null. An empty list yields zero rows.
        return addresses.isEmpty() ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        View view;
        // A new row builds its holder once and attaches it as the tag, so a recycled convertView
        // can skip the findViewById lookup.
        if (convertView == null) {
            holder = new AddressViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ordertype, null);
            holder.nameText = (TextView) view.findViewById(R.id.adapter_order_type_text);
            view.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.nameText.setText(addresses.get(position).getName());
        return view;
    }

    class AddressViewHolder {
        private TextView nameText;
    }
}
