/*
 * Binds a vertical list of bill status steps, each with a title, a time and a state icon. Steps
 * flagged with color "1" are highlighted, and a connector divider is drawn after every step except
 * the last. Rows reuse a view holder through the view tag.
 */
package com.ralveza.caiwoapp.wallet.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BillDetailBean;

import java.util.List;

public class BillDetailAdapter extends BaseAdapter {

    private List<BillDetailBean.DataBean.StateBean> items;

    public BillDetailAdapter(List<BillDetailBean.DataBean.StateBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // The empty check returns 0, the same as size(), so the count is simply the list size; the
        // list must be non-null.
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
        BillDetailViewHolder holder;
        if (convertView == null) {
            holder = new BillDetailViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bill_detail_item, null);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.dangqianzhuangtai_state);
            holder.titleText = (TextView) convertView.findViewById(R.id.dangqianzhuangtai_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.dangqianzhuangtai_time);
            holder.divider = (ImageView) convertView.findViewById(R.id.dangqianzhuangtai_state_img);
            convertView.setTag(holder);
        } else {
            holder = (BillDetailViewHolder) convertView.getTag();
        }
        holder.titleText.setText(items.get(position).getTitle());
        holder.timeText.setText(items.get(position).getDatetime());
        // getColor must be non-null. "1" paints the title red with the selected icon, and any
        // other value paints it grey with the unselected icon. Both branches set both properties,
        // so a recycled row never keeps a stale style.
        if (items.get(position).getColor().equals("1")) {
            holder.titleText.setTextColor(Color.parseColor("#c50000"));
            holder.stateIcon.setImageResource(R.drawable.xuanzhong);
        } else {
            holder.stateIcon.setImageResource(R.drawable.weixuanzhong);
            holder.titleText.setTextColor(Color.parseColor("#9c9c9c"));
        }
        // For 4 steps the divider is hidden only at index 3, so the connecting line ends at the
        // last step.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class BillDetailViewHolder {
        private ImageView stateIcon;
        private TextView titleText;
        private TextView timeText;
        private ImageView divider;
    }
}
