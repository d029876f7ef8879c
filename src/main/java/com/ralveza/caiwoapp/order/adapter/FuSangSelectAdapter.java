/*
 * Lists FuSangBean.DataBean entries by username with a tappable icon, working as a single-choice
 * picker. Selection lives in each item's isSelect string: "select" shows the chosen icon, and any
 * other value, including null, shows the unchosen one. Tapping an icon rewrites isSelect on every
 * item so that only the tapped one is "select", stores its id in the public selectedId for the
 * caller to read, and redraws the list.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FuSangBean;

import java.util.List;

public class FuSangSelectAdapter extends BaseAdapter {
    private List<FuSangBean.DataBean> items;
    /**
     * Holds the id of the last tapped item as a string. It changes only on a tap, not when the
     * items are replaced through setItems.
     */
    public String selectedId = "";

    public void setItems(List<FuSangBean.DataBean> item) {
        this.items = item;
    }

    public FuSangSelectAdapter(List<FuSangBean.DataBean> items) {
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
        View view;
        FuSangSelectHolder holder;
        if (convertView == null) {
            holder = new FuSangSelectHolder();
            view = LinearLayout.inflate(parent.getContext(), R.layout.adapter_selecu_fusang, null);
            holder.icon = (ImageView) view.findViewById(R.id.adapter_select_fusang_img);
            holder.nameView = (TextView) view.findViewById(R.id.adapter_select_fusang_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FuSangSelectHolder) view.getTag();
        }
        holder.nameView.setText(items.get(position).getUsername());
        // The icon is set in every branch, so a recycled row never keeps the previous item's
        // state.
        if (items.get(position).getIsSelect() != null) {
            if (items.get(position).getIsSelect().equals("select")) {
                holder.icon.setImageResource(R.drawable.xuanzhong);
            } else {
                holder.icon.setImageResource(R.drawable.weixuanzhong);
            }
        } else {
            holder.icon.setImageResource(R.drawable.weixuanzhong);
        }
        // A new listener is attached on each bind so that the captured position matches the row
        // now shown. For example, tapping row 2 of 4 marks index 2 as "select" and indexes 0, 1
        // and 3 as "unselect".
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // single choice: mark the tapped item, clear all others
                for (int i = 0; i < items.size(); i++) {
                    if (i == position) {
                        selectedId = String.valueOf(items.get(i).getId());
                        items.get(i).setIsSelect("select");
                    } else {
                        items.get(i).setIsSelect("unselect");
                    }
                }
                setItems(items);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    class FuSangSelectHolder {
        private ImageView icon;
        private TextView nameView;
    }
}
