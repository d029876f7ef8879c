/*
 * Shows a flat list of entries. Each row has a date, a credibility value with an extra marker that
 * appears only when the value is positive, and a running credibility sum. setItems only swaps the
 * list, so the caller must call notifyDataSetChanged.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OrderDoneBean;

import java.util.List;

public class OrderDoneAdapter extends BaseAdapter {

    private List<OrderDoneBean.DataBean.ListsBean> items;

    public OrderDoneAdapter(List<OrderDoneBean.DataBean.ListsBean> items) {
        this.items = items;
    }

    public void setItems(List<OrderDoneBean.DataBean.ListsBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // An empty list gives 0. The list itself must be non-null.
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
        DoneViewHolder holder;
        if (convertView == null) {
            holder = new DoneViewHolder();
            // Inflating with a null parent means the layout parameters on the XML root are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_done, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.adapter_order_done_text_shijian);
            holder.credibilityText = (TextView) convertView.findViewById(R.id.adapterorder_done_text_xinyudu);
            holder.creditSumText = (TextView) convertView.findViewById(R.id.adapterorder_done_text_xinyuzongzhi);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.adapter_order_done_layout);
            holder.addText = (TextView) convertView.findViewById(R.id.adapterorder_done_text_xinyudu_add);
            convertView.setTag(holder);
        } else {
            holder = (DoneViewHolder) convertView.getTag();
        }

        holder.dateText.setText(items.get(position).getDate());
        // Appending "" turns the number into a String, so the text overload of setText is used
        // rather than the one that takes a resource id.
        holder.credibilityText.setText(items.get(position).getCredibility() + "");
        // A value of 5 shows the marker, while 0 or -3 hides it. Both branches are needed because
        // recycled rows keep the last visibility.
        if (items.get(position).getCredibility() > 0) {
            holder.addText.setVisibility(View.VISIBLE);
        } else {
            holder.addText.setVisibility(View.GONE);

        }

        holder.creditSumText.setText(items.get(position).getCredibility_sum() + "");
        return convertView;
    }

    /**
     * Caches the row views, so findViewById runs only when a row is inflated.
     */
    public class DoneViewHolder {
        private LinearLayout layout;
        private TextView dateText;
        private TextView credibilityText;
        private TextView addText;
        private TextView creditSumText;
    }
}
