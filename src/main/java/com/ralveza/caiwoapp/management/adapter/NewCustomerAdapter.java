/*
 * Lists customers with a name, a first-letter badge and a completion label driven by is_perfect.
 * Tapping the label of a customer whose is_perfect is 0 has the host XinKeHuActivity start
 * IncreaseUserActivity for a result, with request code 310. The customer's id, name and mobile are
 * passed as bundle strings. The phone view is bound but kept hidden. setCustomers swaps the list
 * without redrawing.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.KeHuLieBiaoBean;
import com.ralveza.caiwoapp.management.activity.IncreaseUserActivity;
import com.ralveza.caiwoapp.management.activity.XinKeHuActivity;

import java.util.List;

public class NewCustomerAdapter extends BaseAdapter {
    private List<KeHuLieBiaoBean.DataBeanX.DataBean> customers;
    /**
     * The host activity is needed to launch the detail screen for a result, so the result returns
     * to it.
     */
    private XinKeHuActivity activity;

    public NewCustomerAdapter(List<KeHuLieBiaoBean.DataBeanX.DataBean> customers, XinKeHuActivity activity) {
        this.customers = customers;
        this.activity = activity;
    }

    public void setCustomers(List<KeHuLieBiaoBean.DataBeanX.DataBean> customers) {
        this.customers = customers;
    }

    @Override
    public int getCount() {
        return customers.isEmpty() ? 0 : customers.size();
    }

    @Override
    public Object getItem(int position) {
        return customers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewCustomerViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new NewCustomerViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_xinkehu, null);
            viewHolder.nameView = convertView.findViewById(R.id.adapter_xinkehu_name);
            viewHolder.phoneView = convertView.findViewById(R.id.adapter_xinkehu_shoujihao);
            // Hidden once at inflation and never shown again by this adapter, so the mobile text
            // set later is stored but not displayed.
            viewHolder.phoneView.setVisibility(View.GONE);
            viewHolder.completeView = convertView.findViewById(R.id.adapter_xinkehu_wanshan);
            viewHolder.initialView = convertView.findViewById(R.id.adapter_xinkehu_imageshow);
            viewHolder.dividerView = convertView.findViewById(R.id.xinkehu_xiahuaxian);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NewCustomerViewHolder) convertView.getTag();
        }

        // Only the last row drops its divider; the else branch resets recycled rows.
        if (position == customers.size() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // The name and initial are set only for a non-empty name. Otherwise both views are
        // cleared.
        if (!TextUtils.isEmpty(customers.get(position).getName())) {
            viewHolder.nameView.setText(customers.get(position).getName());
            viewHolder.initialView.setText(customers.get(position).getName().substring(0,1));
        } else {
            viewHolder.nameView.setText("");
            viewHolder.initialView.setText("");
        }

        viewHolder.phoneView.setText(customers.get(position).getMobile());
        // Only exactly 1 counts as complete. Any other value shows the pending label, yet only 0
        // opens the screen below, so for example 2 shows pending and does nothing on tap.
        if (customers.get(position).getIs_perfect()==1){
            viewHolder.completeView.setText("已完善");
        }else{
            viewHolder.completeView.setText("待完善");
        }
        viewHolder.completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customers.get(position).getIs_perfect()==0){
                    Intent toCompleteIntent = new Intent(activity, IncreaseUserActivity.class);
                    Bundle completeBundle = new Bundle();
                    completeBundle.putString("id", String.valueOf(customers.get(position).getId()));
                    // String.valueOf turns a null name into the text "null" in the extras.
                    completeBundle.putString("name", String.valueOf(customers.get(position).getName()));
                    completeBundle.putString("shoujihao", String.valueOf(customers.get(position).getMobile()));
                    toCompleteIntent.putExtras(completeBundle);
                    // The result comes back to the host activity under request code 310.
                    activity.startActivityForResult(toCompleteIntent, 310);
                }
            }
        });
        return convertView;
    }

    public class NewCustomerViewHolder {
        private TextView nameView;
        private TextView phoneView;
        private TextView completeView;
        private TextView initialView;
        private View dividerView;
    }
}
