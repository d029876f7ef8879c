/*
 * Supplies five rows of one fixed layout with no data bound to them; getItem returns null and
 * every row id is 0. Recycled rows are reused through an empty holder kept in the view tag.
 */
package com.ralveza.caiwoapp.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralveza.caiwoapp.R;

public class ApprovalAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // The row count is fixed at 5 and does not depend on any data.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ApprovalViewHolder holder;
        if (convertView == null) {
            holder = new ApprovalViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_approval_item, null);

            convertView.setTag(holder);
        } else {
            holder = (ApprovalViewHolder) convertView.getTag();
        }

        return convertView;
    }

    class ApprovalViewHolder {

    }
}
