/*
 * Shows the user's appointment records in a ListView, one row per item, with business, location,
 * phone, user name and a member marker on the avatar. It reuses recycled rows through a tag-stored
 * holder so the view lookups run only once per inflated row. The list is held by reference and can
 * be swapped with setItems.
 */
package com.ralveza.caiwoapp.fujinderen.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.YueGuoTABean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyAppointmentAdapter extends BaseAdapter {
    /**
     * Backing list shared by reference with the caller; getCount, getItem and getView all read it
     * directly.
     */
    private List<YueGuoTABean.DataBeanX.DataBean> items;

    @Override
    public int getCount() {
        // Returns the list size, which is 0 for an empty list.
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
        // The row position doubles as its id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyAppointmentViewHolder holder = null;
        View view = null;
        // The holder is only built when there is no recycled view; otherwise it comes back from
        // the view's tag, which must have been set below.
        if (convertView == null) {
            holder = new MyAppointmentViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_woyueta, null);
            holder.closedText = (TextView) view.findViewById(R.id.adapter_woyueta_yiguanbi);
            holder.businessText = (TextView) view.findViewById(R.id.adapter_woyueta_yewu);
            holder.locationText = (TextView) view.findViewById(R.id.adapter_woyueta_weizhi);
            holder.phoneText = (TextView) view.findViewById(R.id.adapter_woyueta_dianhua);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.adapter_woyueta_jirenzhaowo);
            holder.nameText = (TextView) view.findViewById(R.id.adapter_woyueta_name);
            holder.vipBadge = (ImageView) view.findViewById(R.id.adapter_woyueta_jirenzhaowovipbiaoshi);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyAppointmentViewHolder) view.getTag();
        }
        // Every field is reassigned on each call so a recycled row never keeps the previous item's
        // text.
        holder.businessText.setText(items.get(position).getBusiness());
        holder.locationText.setText(items.get(position).getLocation());
        holder.phoneText.setText(items.get(position).getMobile());
        holder.nameText.setText(items.get(position).getUser_name());
        // Here the member code is an int. Members (1, or 2 when expiring) get the gold border and
        // badge; 0 and -1 hide them.
        if (items.get(position).getIs_pay_memberX() >= 1) {
            holder.avatarView.setBorderColor(Color.parseColor("#FECD52"));
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            // A fully transparent colour removes the border without changing the avatar's size.
            holder.avatarView.setBorderColor(Color.parseColor("#00000000"));
            holder.vipBadge.setVisibility(View.GONE);
        }
        return view;
    }

    public MyAppointmentAdapter(List<YueGuoTABean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    /**
     * Only swaps the reference; the caller has to call notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void setItems(List<YueGuoTABean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    /**
     * Caches the row's child views; it is stored as the row view's tag and read back on reuse.
     */
    class MyAppointmentViewHolder {
        private TextView closedText, businessText, locationText, phoneText, nameText;
        private CircleImageView avatarView;
        private ImageView vipBadge;

    }
}
