/*
 * Binds product reminder entries to list rows. The caller supplies the list through the
 * constructor or setItems. getView inflates a row once, caches its views in a ViewHolder stored as
 * the row's tag, and on each call rebinds the title, date and unread marker for the given
 * position.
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

public class RemindAdapter extends BaseAdapter {

    /**
     * The adapter keeps the caller's list reference, so changes the caller makes to that list
     * appear after notifyDataSetChanged.
     */
    private List<ProductRemindBean.DataBeanX.DataBean> items;

    public void setItems(List<ProductRemindBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    public RemindAdapter(List<ProductRemindBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // An empty list reports 0; otherwise the count is the list size.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_remind_item, null);
            holder.timeText = convertView.findViewById(R.id.adapter_order_message_time);
            holder.productNameText = convertView.findViewById(R.id.adapter_order_chanpinname);
            holder.titleText = convertView.findViewById(R.id.order_message_title_tx);
            // The fixed title text and the two hidden views are set only when a row is first
            // inflated; recycled rows keep these settings, so they do not need to be set again.
            holder.titleText.setText("亲爱的才主，您的学堂");
            holder.eduText = convertView.findViewById(R.id.adapter_message_chanpinedu);
            holder.eduText.setVisibility(View.GONE);
            holder.businessTypeText = convertView.findViewById(R.id.adapter_chanpin_messageyewuleixing);
            holder.businessTypeText.setVisibility(View.GONE);
            holder.imageView = convertView.findViewById(R.id.adapter_chanpin_message_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Title and date are rebound on every call because a recycled row may still show another
        // position's data; the date is turned into a string by concatenation.
        holder.productNameText.setText(items.get(position).getTitle());
        holder.timeText.setText(items.get(position).getDate() + "");
        // An is_read value of 0 shows the marker image, and any other value hides it. Both cases
        // are set explicitly so a recycled row never keeps the previous row's marker.
        if (items.get(position).getIs_read() == 0) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's views so they are looked up once per inflated row instead of on every bind.
     */
    class ViewHolder {
        private TextView titleText;
        private TextView timeText;
        private TextView eduText;
        private TextView productNameText;
        private ImageView imageView;
        private TextView businessTypeText;
    }
}
