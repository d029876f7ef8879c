/*
 * Shows past bills, one row per bean: the date, the type name, a period built from the start and
 * end dates, and the email status name. Rows reuse a HistoricalBillHolder kept in the view tag.
 * The list is fixed at construction and there is no setter, so updates must go through the same
 * list object.
 */
package com.ralveza.caiwoapp.wallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.HistoricalBillBean;

import java.util.List;

public class HistoricalBillAdapter extends BaseAdapter{

    private List<HistoricalBillBean.DataBean> bills;

    public HistoricalBillAdapter(List<HistoricalBillBean.DataBean> bills) {
        this.bills = bills;
    }

    @Override
    public int getCount() {
        // Equal to the list size; the empty branch gives the same 0.
        return bills.isEmpty() ? 0 : bills.size();
    }

    @Override
    public Object getItem(int i) {
        return bills.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoricalBillHolder holder;
        if (convertView == null){
            holder = new HistoricalBillHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lishizhangdan_item,null);
            holder.date = (TextView) convertView.findViewById(R.id.adapter_lishizhangdan_shijian);
            holder.type = (TextView) convertView.findViewById(R.id.adapter_chanpin_leixing);
            holder.period = (TextView) convertView.findViewById(R.id.adapter_lishizhangdan_zhangdanshijian);
            holder.status = (TextView) convertView.findViewById(R.id.adapter_lishizhangdan_yidaochu);
            convertView.setTag(holder);
        }else{
            holder = (HistoricalBillHolder) convertView.getTag();
        }

        // The empty-string prefix turns any returned value into text; a null value prints as
        // "null" instead of failing.
        holder.date.setText(""+bills.get(position).getDate());
        holder.type.setText(""+bills.get(position).getType_name());
        // The two dates are joined by a literal separator, so start A and end B show as "A至B".
        holder.period.setText(bills.get(position).getStart_date()+"至"+bills.get(position).getEnd_date());
        holder.status.setText(bills.get(position).getEmail_status_name());
        return convertView;
    }

    /**
     * Cached text views of one bill row, stored as the row's tag.
     */
    class HistoricalBillHolder {
        private TextView date, type, period, status;
    }
}
