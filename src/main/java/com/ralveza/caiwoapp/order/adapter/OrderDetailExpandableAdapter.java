/*
 * Binds order-info groups to an expandable list. Each group row shows a group's name and key, and
 * each child row shows one key/value pair from that group's value list. Every count and lookup
 * indexes straight into the list given to the constructor. Rows are recycled through holder
 * objects kept in each view's tag. Child rows with an empty value are hidden, not dropped, so
 * getChildrenCount still counts them.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.DetailNewBean;
import com.ralveza.caiwoapp.utils.GroupExpandListener;

import java.util.List;

public class OrderDetailExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Kept by reference and read on every call, so each group's getValue() must return a non-null
     * list.
     */
    private List<DetailNewBean.DataBean.OrderInfoBean> groups;

    public OrderDetailExpandableAdapter(List<DetailNewBean.DataBean.OrderInfoBean> list){
        this.groups = list;
    }

    // 获得某个父项的子项数目
    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of this group's value list, including entries whose value is
        // empty and whose rows are later hidden.
        return groups.get(groupPosition).getValue().size();
    }

    // 获得某个父项的某个子项
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getValue().get(childPosition);
    }

    // 获得父项的数目
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    // 获得某个父项
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    // 父项的id
    @Override
    public long getGroupId(int groupPosition) {
        // The id is the group's position, so it names the same group only while the list keeps its
        // order.
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 子项的id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the child's position within its group, so children at the same index in
        // different groups get equal ids.
        return childPosition;
    }

    //true表示同一个ID代表同一组对象
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * Receives expansion events forwarded from onGroupExpanded; while it is null, expansions are
     * ignored.
     */
    private GroupExpandListener listener;

    @Override
    public void onGroupExpanded(int groupPosition) {
        if (listener != null) {
            listener.onGroupExpanded(groupPosition);
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder viewHolder;
        if (convertView == null) {
            // The parent is passed only for layout params; false leaves attaching the row to the
            // list view itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_orderrecoder_detail, parent, false);
            viewHolder = new GroupViewHolder();
            viewHolder.keyText= (TextView) convertView.findViewById(R.id.my_group_name3);
            viewHolder.arrowImage= (ImageView) convertView.findViewById(R.id.my_group_nameImg3);
            viewHolder.nameText = convertView.findViewById(R.id.my_group_name5textview);
            // The holder is stored on the row so a recycled convertView can skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // 设置组名
        viewHolder.nameText.setText(groups.get(groupPosition).getName());
        // 设置键名
        viewHolder.keyText.setText(groups.get(groupPosition).getKey());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        ChildViewHolder cViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wodekehu_detail, parent, false);
            cViewHolder = new ChildViewHolder();
            cViewHolder.layout = convertView.findViewById(R.id.order_detail_adapter_relayout1);
            cViewHolder.titleText = convertView.findViewById(R.id.adapter_wodekehu_detail_title);
            cViewHolder.valueText  = convertView.findViewById(R.id.adapter_wodekehu_detail_name);
            convertView.setTag(cViewHolder);
        } else {
            cViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The same list that sized the group in getChildrenCount supplies this child, so
        // childPosition is always in range for it.
        DetailNewBean.DataBean.OrderInfoBean.ValueBean valueBean = groups.get(groupPosition).getValue().get(childPosition);

        // TextUtils.isEmpty treats null and "" the same, so both hide the row.
        if (!TextUtils.isEmpty(valueBean.getValue())){
            // A recycled row may have been hidden for an earlier empty child, so visibility is set
            // back to VISIBLE in this branch.
            cViewHolder.layout.setVisibility(View.VISIBLE);
            cViewHolder.titleText.setText(valueBean.getKey());
            cViewHolder.valueText.setText(valueBean.getValue());

        }else{
            // GONE rather than INVISIBLE, so the hidden pair takes no space in the list.
            cViewHolder.layout.setVisibility(View.GONE);
        }


        return convertView;
    }

    private static class GroupViewHolder {
        private TextView keyText;
        private TextView nameText;
        private ImageView arrowImage;
    }

    private static class ChildViewHolder {
        private RelativeLayout layout;
        private TextView titleText;
        private TextView valueText;
    }
}
