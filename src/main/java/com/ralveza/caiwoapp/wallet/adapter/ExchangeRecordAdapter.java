/*
 * Shows exchange history records, one row per bean with its date, its title and its point amount
 * followed by a fixed suffix. Rows are built once, their three TextViews are cached in an
 * ExchangeRecordHolder tag, and they are rebound on each getView call. setRecords only replaces
 * the list reference, so the new records appear the next time the list view asks the adapter for
 * rows.
 */
package com.ralveza.caiwoapp.wallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ExchangeRecordBean;

import java.util.List;

public class ExchangeRecordAdapter extends BaseAdapter {

    private List<ExchangeRecordBean.DataBeanX.DataBean> records;

    public ExchangeRecordAdapter(List<ExchangeRecordBean.DataBeanX.DataBean> records) {
        this.records = records;
    }

    public void setRecords(List<ExchangeRecordBean.DataBeanX.DataBean> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        // Equal to the list size; the empty check gives the same 0.
        return records.isEmpty() ? 0 : records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ExchangeRecordHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_exchange_recoder, null);
            holder = new ExchangeRecordHolder();
            holder.recordTitle = (TextView) view.findViewById(R.id.adapter_exchange_recoder_jilu);
            holder.date = (TextView) view.findViewById(R.id.adapter_exchange_recoder_shijian);
            holder.content = (TextView) view.findViewById(R.id.adapter_exchange_recoder_content);
            view.setTag(holder);
        } else {
            holder = (ExchangeRecordHolder) view.getTag();
        }

        holder.date.setText(records.get(i).getExchange_date());
        holder.recordTitle.setText(records.get(i).getExchange_title());
        // The point value is joined with the literal suffix, e.g. 50 shows as "50才豆".
        holder.content.setText(records.get(i).getExchange_point() + "才豆");
        return view;
    }

    /**
     * Cached text views of one record row, kept in the row tag to skip repeated lookups.
     */
    class ExchangeRecordHolder {
        private TextView recordTitle;
        private TextView date;
        private TextView content;
    }
}
