/*
 * Shows auditing messages as list rows, giving each row the registered name, business type with
 * industry, remark, date, and an image whose visibility follows the status code. The list can be
 * swapped through setItems, after which notifyDataSetChanged is needed before the ListView
 * re-queries getCount and getView. Rows are recycled through a holder in the view tag, so view
 * lookups happen only when a row is inflated.
 */
package com.ralveza.caiwoapp.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.AuditingMessageBean;
import com.ralveza.caiwoapp.im.view.CircleImageView;

import java.util.List;

public class AuditingMessageAdapter extends BaseAdapter {
    private List<AuditingMessageBean.DataBean> items;

    public AuditingMessageAdapter(List<AuditingMessageBean.DataBean> items) {
        this.items = items;
    }

    /**
     * Replaces the list reference only and does not notify the ListView, so a refresh needs
     * notifyDataSetChanged afterwards.
     */
    public void setItems(List<AuditingMessageBean.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null because isEmpty is called on it; an empty list yields 0 rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AuditingMessageViewHolder holder;
        if (convertView == null) {
            holder = new AuditingMessageViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_auditing_message, null);
            holder.imageView = convertView.findViewById(R.id.adapter_auditing_message_image);
            holder.titleView = convertView.findViewById(R.id.adapter_auditing_message_title);
            holder.avatarView = convertView.findViewById(R.id.adapter_auditing_message_head);
            holder.typeView = convertView.findViewById(R.id.adapter_auditing_message_leixing);
            holder.remarkView = convertView.findViewById(R.id.adapter_auditing_message_beizhu);
            holder.timeView = convertView.findViewById(R.id.adapter_auditing_message_time);
            holder.detailView = convertView.findViewById(R.id.adapter_auditing_message_detail);

            convertView.setTag(holder);
        } else {
            holder = (AuditingMessageViewHolder) convertView.getTag();
        }
        // Each label is joined to a getter result by string concatenation, so a null value shows
        // as the text null.
        holder.titleView.setText("姓名: " + items.get(position).getReg_username());
        holder.typeView.setText("业务类型: " + items.get(position).getBusiness_types() + "   行业:" + items.get(position).getIndustry());
        holder.remarkView.setText("备注: " + items.get(position).getProfessional());
        // Prefixing an empty string turns the date into text whatever its type.
        holder.timeView.setText("" + items.get(position).getDate());
        // Status 0 shows the image and 1 hides it; any other value leaves the visibility the view
        // had from its previous use.
        if (items.get(position).getStatus() == 0) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else if (items.get(position).getStatus() == 1) {
            holder.imageView.setVisibility(View.GONE);
        }


        return convertView;
    }

    public class AuditingMessageViewHolder {
        private TextView titleView;
        private CircleImageView avatarView;
        private TextView typeView;
        private TextView remarkView;
        private TextView timeView;
        private TextView detailView;
        private ImageView imageView;


    }
}
