/*
 * Binds product reminders to rows showing the product name, date, business type, amount, and an
 * unread icon driven by is_read. The list can be replaced through setItems, after which
 * notifyDataSetChanged is needed before the ListView picks it up. Rows are recycled through a
 * holder in the view tag, so view lookups happen only when a row is inflated.
 */
package com.ralveza.caiwoapp.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ProductRemindBean;

import java.util.List;

public class ProductRemindAdapter extends BaseAdapter {
    private List<ProductRemindBean.DataBeanX.DataBean> items;

    /**
     * Swaps the reference only, without notifying the ListView.
     */
    public void setItems(List<ProductRemindBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    public ProductRemindAdapter(List<ProductRemindBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null because isEmpty is called on it; an empty list yields 0 rows.
        return items.isEmpty()?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      final ProductRemindViewHolder holder;
        if (convertView == null) {
            holder = new ProductRemindViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_remind_item, null);
            holder.timeView = convertView.findViewById(R.id.adapter_order_message_time);
            holder.titleView = convertView.findViewById(R.id.adapter_order_chanpinname);
            holder.stateView = convertView.findViewById(R.id.adapter_chanpinmessage_state);
            holder.amountView = convertView.findViewById(R.id.adapter_message_chanpinedu);
            holder.typeView = convertView.findViewById(R.id.adapter_chanpin_messageyewuleixing);
            holder.iconView = convertView.findViewById(R.id.adapter_chanpin_message_image);

            convertView.setTag(holder);
        } else {
            holder = (ProductRemindViewHolder) convertView.getTag();
        }
        // Each label is joined to a getter result by concatenation, so a null value appears as the
        // text null.
        holder.titleView.setText("产品名称: "+items.get(position).getTitle());
        holder.timeView.setText(""+items.get(position).getDate());
        holder.typeView.setText("业务类型: "+items.get(position).getProduct_typename());

        holder.amountView.setText("金额: "+items.get(position).getProduct_money());
        // 0 shows the unread icon and any other value hides it, so each bind sets the icon state
        // whatever the recycled row showed.
        if (items.get(position).getIs_read()==0){
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }


        return convertView;
    }

    class ProductRemindViewHolder {
        private TextView timeView;
        private TextView titleView;
        private TextView stateView;
        private TextView amountView;
        private TextView typeView;
        private ImageView iconView;

    }
}
