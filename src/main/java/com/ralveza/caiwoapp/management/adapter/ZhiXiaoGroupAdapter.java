/*
 * Shows groups as rows in a flat list, imitating an expandable list. Each row has a header with a
 * title, a member count and an arrow, and a nested OrderListView backed by a CustomerAdapter over
 * the group's customers. The expanded or collapsed state lives in each bean's isShow string.
 * Clicking a header flips that string and calls notifyDataSetChanged, which rebinds every visible
 * row and builds its nested adapter again. The Context given at construction is passed on to each
 * CustomerAdapter.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ZhiXiaoNewChildBean;
import com.ralveza.caiwoapp.customview.list.OrderListView;

import java.util.List;

public class ZhiXiaoGroupAdapter extends BaseAdapter {
    private List<ZhiXiaoNewChildBean.DataBean> groups;
    /**
     * Passed only to the nested CustomerAdapter instances.
     */
    private Context context;

    public ZhiXiaoGroupAdapter(List<ZhiXiaoNewChildBean.DataBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    public void setGroups(List<ZhiXiaoNewChildBean.DataBean> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.isEmpty() ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ZhiXiaoGroupViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ZhiXiaoGroupViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_zhixiao_view, null);
            viewHolder.headerLayout = convertView.findViewById(R.id.zhixiaolehu_xinde_title_layout);
            viewHolder.titleView = convertView.findViewById(R.id.zhixiaolehu_xinde_title);
            viewHolder.countView = convertView.findViewById(R.id.zhixiaolehu_xinde_title_changdu);
            viewHolder.arrowView = convertView.findViewById(R.id.zhixiaolehu_xinde_title_img);
            viewHolder.listView = convertView.findViewById(R.id.zhixiaolehu_xinde_listview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ZhiXiaoGroupViewHolder) convertView.getTag();
        }
        // Final so the click listener can read it; it is the same object as groups.get(position)
        // while the list is unchanged.
        final ZhiXiaoNewChildBean.DataBean child =  groups.get(position);
        viewHolder.titleView.setText(child.getTitle());
        // The count is shown for every group: three customers give "(3)" and none gives "(0)". A
        // new CustomerAdapter is built on each bind of a group.
        if (!child.getCustomer().isEmpty()) {
            viewHolder.countView.setText("(" + child.getCustomer().size()+ ")");
            final CustomerAdapter adapter = new CustomerAdapter(child.getCustomer(), context);
            viewHolder.listView.setAdapter(adapter);
        } else {
            viewHolder.countView.setText("(" + child.getCustomer().size()+ ")");
            viewHolder.listView.setAdapter(new CustomerAdapter(child.getCustomer(), context));
        }
        // Groups are collapsed while their state is "unshow"
        if (child.getIsShow().equals("unshow")) {
            viewHolder.arrowView.setImageResource(R.drawable.arrow_right);
            viewHolder.listView.setVisibility(View.GONE);
        } else {
            viewHolder.arrowView.setImageResource(R.drawable.down_img);
            viewHolder.listView.setVisibility(View.VISIBLE);
        }
        // Reassigned on every bind, so each recycled header toggles the group now shown in it.
        viewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (child.getIsShow().equals("unshow")) {
                    groups.get(position).setIsShow("show");
                } else {
                    groups.get(position).setIsShow("unshow");
                }
                // Redrawing rebinds every visible group, which also replaces each nested adapter.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Holds the header and nested list views for one row, stored as the row's tag.
     */
    private class ZhiXiaoGroupViewHolder {
        private TextView titleView;
        private TextView countView;
        private ImageView arrowView;
        private LinearLayout headerLayout;
        private OrderListView listView;
    }
}
