/*
 * Shows offline transactions as list rows: a one-character initial, the full customer name, then
 * five labelled values read by fixed index from each entry's history_order list. Rows reuse their
 * child views through a ViewHolder stored in the view tag. Each entry needs a non-empty customer
 * name and at least five history_order elements, because indices 0 through 4 are read directly.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OfflineTransactionsBean;

import java.util.List;

public class OfflineOrderAdapter extends BaseAdapter {

    private List<OfflineTransactionsBean.DataBean> items;
    private Context context;

    public OfflineOrderAdapter(List<OfflineTransactionsBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getCount() {
        if (items.isEmpty()) {
            return 0;
        } else {
            return items.size();
        }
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
        ViewHolder holder;
        View v = convertView;
        // The seven text views are inflated and looked up only for a fresh row; a recycled row
        // takes them from its tag.
        if (v == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.adapter_offline_test_item, null);
            holder.groupText =  v.findViewById(R.id.adapter_edu);
            holder.originText = v.findViewById(R.id.adapter_chuzifang);
            holder.rateText = v.findViewById(R.id.adapter_lilv);
            holder.valueText = v.findViewById(R.id.adapter_jiazhi);
            holder.chooseGroupText = v.findViewById(R.id.adapter_xuanzefenzu);
            holder.initialText = v.findViewById(R.id.adapter_main_img);
            holder.customerNameText = v.findViewById(R.id.adapter_customer_name);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // substring(0,1) takes the first UTF-16 char of the name, so a name "Lee" shows "L" as the
        // initial.
        holder.initialText.setText(items.get(position).getCustomer_name().substring(0,1));
        holder.customerNameText.setText("客户姓名—"+items.get(position).getCustomer_name());
        // history_order is read by position: index 4 fills the group label, 1 the funder, 2 the
        // rate, 3 the created value, and index 0 is the amount, which goes into the view held as
        // chooseGroupText.
        holder.groupText.setText("分组:"+items.get(position).getHistory_order().get(4).getValue());
        holder.originText.setText("出资方:"+items.get(position).getHistory_order().get(1).getValue());
        holder.rateText.setText("利率:"+items.get(position).getHistory_order().get(2).getValue());
        holder.valueText.setText("创造价值:"+items.get(position).getHistory_order().get(3).getValue());
        holder.chooseGroupText.setText("金额:"+items.get(position).getHistory_order().get(0).getValue());
        return v;
    }

    class ViewHolder {
        private TextView groupText;
        private TextView originText;
        private TextView rateText;
        private TextView valueText;
        private TextView chooseGroupText;
        private TextView initialText;
        private TextView customerNameText;

    }
}
