/*
 * Shows the same valuation results and row layout as RenGongGuZhiResultAdapter, but with no
 * actions. The state buttons and time text are hidden when a row is inflated. Each bind only sets
 * the trailing spacer and fills the nested detail list with a new RenGongGuZhiDetailAdapter.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.RenGongGuZhiResultBean;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuZhiResultActivity;

import java.util.ArrayList;
import java.util.List;

public class RenGongGuZhiSimpleAdapter extends BaseAdapter {

    private RenGongGuZhiResultActivity activity;
    /**
     * Results to display, replaced by reference through the constructor or setItems.
     */
    private List<RenGongGuZhiResultBean.PingGuJieGuoBean> items = new ArrayList<>();
    private String unid = "";

    public RenGongGuZhiSimpleAdapter(List<RenGongGuZhiResultBean.PingGuJieGuoBean> items, RenGongGuZhiResultActivity activity, String unid) {
        this.items = items;
        this.activity = activity;
        this.unid = unid;
    }

    public void setItems(List<RenGongGuZhiResultBean.PingGuJieGuoBean> items) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        RenGongGuZhiSimpleViewHolder holder;
        if (convertView == null) {
            holder = new RenGongGuZhiSimpleViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rg_gz_result, null);
            holder.stateButton1 = convertView.findViewById(R.id.adapter_rengongguzhi_state1);
            holder.stateButton2 = convertView.findViewById(R.id.adapter_rengongguzhi_state2);
            holder.timeText = convertView.findViewById(R.id.adapter_rengongguzhi_shijian);
            // Hiding these once at inflation is enough because getView never makes them visible
            // again, so recycled rows stay hidden as well.
            holder.stateButton1.setVisibility(View.GONE);
            holder.stateButton2.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);

            holder.spaceView = convertView.findViewById(R.id.adapter_rengongguzhi_spape);
            holder.detailList = convertView.findViewById(R.id.rengongguzhi_detail_listview);
            convertView.setTag(holder);
        } else {
            holder = (RenGongGuZhiSimpleViewHolder) convertView.getTag();
        }


        final RenGongGuZhiResultBean.PingGuJieGuoBean item = items.get(position);

        // Only the last row drops its spacer. The else branch restores it on recycled rows that
        // were last.
        if (position == items.size() - 1) {
            holder.spaceView.setVisibility(View.GONE);
        } else {
            holder.spaceView.setVisibility(View.VISIBLE);
        }


        // A new nested adapter per bind keeps recycled rows from showing another result's entries.
        // An empty list hides the nested view. getLists() must be non-null.
        if (item.getLists().size() > 0) {
            holder.detailList.setVisibility(View.VISIBLE);
            RenGongGuZhiDetailAdapter listAdapter = new RenGongGuZhiDetailAdapter(item.getLists());
            holder.detailList.setAdapter(listAdapter);
        } else {
            holder.detailList.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Same view set as the result adapter's holder, so the shared layout ids resolve the same way.
     */
    class RenGongGuZhiSimpleViewHolder {

        private TextView stateButton1, stateButton2, timeText;
        private View spaceView;
        private OrderListView detailList;
    }
}
