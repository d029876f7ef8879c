/*
 * Adapts a list of address rows to a ListView, drawing each row's name in a highlight color when
 * its select flag equals "select" and in a normal color otherwise.
 */
package com.ralveza.caiwoapp.xingqiu.popup;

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

/**
 * 地址选择的ListView适配器
 */
public class AddressAdapter extends BaseAdapter {


    private List<AddressBean.DataBean> data = new ArrayList<>();

    /**
     * Keeps the caller's list rather than a copy, so select flags the popups flip on that list
     * show up here after a refresh.
     */
    public AddressAdapter(List<AddressBean.DataBean> data) {
        this.data = data;
    }

    /**
     * Only swaps the reference; callers follow it with notifyDataSetChanged to redraw.
     */
    public void setData(List<AddressBean.DataBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // A recycled row reuses the ViewHolder stored in its tag, so inflating and the view lookup
        // happen once per row view.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_ordertype, null);

            viewHolder.nameView = (TextView) view
                    .findViewById(R.id.adapter_order_type_text);
            view.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameView.setText(data.get(i).getName());
        // Any flag other than exactly "select", such as "unselect", gets the normal color.
        if (data.get(i).getSelect().equals("select")) {
            viewHolder.nameView.setTextColor(Color.parseColor("#c50000"));
        } else {

            viewHolder.nameView.setTextColor(Color.parseColor("#3c3c3c"));
        }
        return view;
    }

    class ViewHolder {
        private TextView nameView;


    }
}
