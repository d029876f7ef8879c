/*
 * Outer list adapter in which each row is one titled section whose entries appear in a nested list
 * view. Every bind sets the title, creates a fresh key/value adapter over that section's data list
 * and attaches it, then shows a divider line on even positions only. setShowDataList swaps the
 * section list and leaves redrawing to the caller.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.GuJiaAddressBean;
import com.ralveza.caiwoapp.customview.list.OrderListView;

import java.util.ArrayList;
import java.util.List;

public class FangYuanShowAdapter extends BaseAdapter {
    private List<GuJiaAddressBean.DataBean.ShowDataBean> showDataList = new ArrayList<>();

    public FangYuanShowAdapter(List<GuJiaAddressBean.DataBean.ShowDataBean> showDataList) {
        this.showDataList = showDataList;
    }

    public void setShowDataList(List<GuJiaAddressBean.DataBean.ShowDataBean> showDataList) {
        this.showDataList = showDataList;
    }

    @Override
    public int getCount() {
        return showDataList.isEmpty() ? 0 : showDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return showDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShowDataViewHolder showDataViewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fangyuan_show,null);
            showDataViewHolder = new ShowDataViewHolder();
            showDataViewHolder.title = convertView.findViewById(R.id.xinfabu_title1);
            showDataViewHolder.listView = convertView.findViewById(R.id.xinfabu_layout_listview);
            showDataViewHolder.divider = convertView.findViewById(R.id.view_line);
            convertView.setTag(showDataViewHolder);
        }else {
            showDataViewHolder = (ShowDataViewHolder) convertView.getTag();
        }
        showDataViewHolder.title.setText(showDataList.get(position).getTitle());
        // A new inner adapter is built on every bind, so a recycled row never keeps the previous
        // section's entries.
        DataListAdapter dataListAdapter = new DataListAdapter(showDataList.get(position).getData_list());
        showDataViewHolder.listView.setAdapter(dataListAdapter);
        // Positions 0, 2 and 4 show the divider line while 1, 3 and 5 hide it; both branches are
        // needed because recycled rows keep their last visibility.
        if (position % 2 == 0){
            showDataViewHolder.divider.setVisibility(View.VISIBLE);
        }else {
            showDataViewHolder.divider.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ShowDataViewHolder {
        private TextView title;
        /**
         * Custom list view type that holds the section's key/value entries.
         */
        private OrderListView listView;
        private View divider;
    }
}
