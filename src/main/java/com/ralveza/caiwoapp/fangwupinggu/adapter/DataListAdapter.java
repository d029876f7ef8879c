/*
 * List adapter that renders a section's key/value pairs, one row each, with a divider under every
 * row but the last. The house-listing display adapter builds a fresh instance of it for each
 * section it binds.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.GuJiaAddressBean;

import java.util.ArrayList;
import java.util.List;

public class DataListAdapter extends BaseAdapter {
    private List<GuJiaAddressBean.DataBean.ShowDataBean.DataListBean> dataList = new ArrayList<>();

    public DataListAdapter(List<GuJiaAddressBean.DataBean.ShowDataBean.DataListBean> dataList) {
        // Holds the given list as is; there is no setter, so showing a new list means creating a
        // new adapter.
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.isEmpty() ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataListViewHolder dataListViewHolder;
        if (convertView == null){
            dataListViewHolder = new DataListViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rg_gz_result3,null);
            // Caches the row's key text, value text and divider image so that rebinding skips view
            // lookups.
            dataListViewHolder.key = convertView.findViewById(R.id.adapter_show_gujiadanjia2);
            dataListViewHolder.value = convertView.findViewById(R.id.adapter_rengongguzhi_gujiadanjia2);
            dataListViewHolder.divider = convertView.findViewById(R.id.fangyuan_messageadapter_space);
            convertView.setTag(dataListViewHolder);
        }else {
            dataListViewHolder = (DataListViewHolder) convertView.getTag();
        }
        GuJiaAddressBean.DataBean.ShowDataBean.DataListBean bean = dataList.get(position);
        // Visibility is set in both branches because a recycled row keeps its old state; with 3
        // items, positions 0 and 1 show the divider and position 2 hides it.
        if (position == dataList.size()-1){
            dataListViewHolder.divider.setVisibility(View.GONE);
        }else {
            dataListViewHolder.divider.setVisibility(View.VISIBLE);
        }
        // String concatenation turns the key into text whatever its type; a null key would show as
        // "null".
        dataListViewHolder.key.setText("" + bean.getData_key());
        dataListViewHolder.value.setText(bean.getData_value());
        return convertView;
    }
    class DataListViewHolder{
        private TextView key;
        private ImageView divider;
        private TextView value;
    }
}
