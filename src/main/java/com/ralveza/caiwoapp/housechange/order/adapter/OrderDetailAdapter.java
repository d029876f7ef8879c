/*
 * Feeds an expandable list on ChangeOrderDetailActivity. Each group is a ListsBean whose key is
 * the heading and whose value list holds key/value child rows. Group headers switch between two
 * title styles by position, and only the first two groups show a marker and spacer. Each child row
 * uses one of three layouts: an explanation block, a credit-report image loaded with Glide that
 * opens full screen when tapped, or a single label/value line whose unit suffix depends on
 * field_name and, for two fields, on the activity's businessType. A long press on a value copies
 * it through PhoneUtils.
 */
package com.ralveza.caiwoapp.housechange.order.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean.DataBean.ListsBean;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.utils.GroupExpandListener;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseExpandableListAdapter {


    private List<ListsBean> groups;
    /**
     * onGroupExpanded forwards to this only when it is non-null.
     */
    private GroupExpandListener expandListener;
    private ChangeOrderDetailActivity activity;

    public OrderDetailAdapter(final List<ListsBean> groups, ChangeOrderDetailActivity activity) {
        this.groups = groups;
        this.activity = activity;
    }

    /**
     * Replaces the groups without redrawing, so callers must call notifyDataSetChanged afterwards.
     */
    public void setGroups(List<ListsBean> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's value list.
        return groups.get(groupPosition).getValue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // getGroupId and getChildId return plain positions, so the ids stay stable only while
        // groups and children keep their order.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attach false applies the parent's layout params without
            // adding the view twice.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_detail, parent, false);
            holder = new GroupViewHolder();
            holder.spaceView = convertView.findViewById(R.id.biaozhi_viewspace);

            holder.nameText = convertView.findViewById(R.id.my_group_name);
            holder.relayout2 = convertView.findViewById(R.id.my_group_relayout2);
            // relayout2 is hidden at inflation, and every later branch in this method also leaves
            // it hidden.
            holder.relayout2.setVisibility(View.GONE);
            holder.nameImage2 = convertView.findViewById(R.id.my_group_nameImg2);
            holder.markView = convertView.findViewById(R.id.biaozhi_view);
            holder.name2Text = convertView.findViewById(R.id.my_group_name2_text);
            holder.arrowImage = convertView.findViewById(R.id.my_group_nameImg);

            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Groups 0 and 1 use nameText with the marker and spacer, and group 2 onward uses
        // name2Text alone. For example, groupPosition 3 hides markView and shows name2Text. Both
        // branches set all four views so a recycled header loses the other style.
        if (groupPosition > 1) {
            holder.markView.setVisibility(View.GONE);
            holder.spaceView.setVisibility(View.GONE);
            holder.name2Text.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.markView.setVisibility(View.VISIBLE);
            holder.spaceView.setVisibility(View.VISIBLE);
            holder.name2Text.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
        }
        // The arrow shows down_img while expanded and up_img while collapsed.
        if (isExpanded) {
            holder.arrowImage.setBackgroundResource(R.drawable.down_img);
            if (groupPosition == 1) {
                holder.relayout2.setVisibility(View.GONE);
            } else {
                holder.relayout2.setVisibility(View.GONE);
            }
        } else {
            holder.arrowImage.setBackgroundResource(R.drawable.up_img);
        }
        // Both title views get the key, and the position branch above decides which one is
        // visible.
        holder.nameText.setText(groups.get(groupPosition).getKey());
        holder.name2Text.setText(groups.get(groupPosition).getKey());
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_adapter_detail_childview, parent, false);
            holder = new ChildViewHolder();
            holder.title = convertView.findViewById(R.id.order_adapter_detail_childview_title);
            holder.name = convertView.findViewById(R.id.order_adapter_detail_childview_name);
            holder.icon = convertView.findViewById(R.id.my_group_nameImg2);
            holder.row1 = convertView.findViewById(R.id.order_detail_adapter_relayout1);
            holder.row2 = convertView.findViewById(R.id.order_detail_adapter_relayout2);
            holder.explainTitle = convertView.findViewById(R.id.order_adapter_detail_childview_qingkuangshuoming1);
            holder.explainText = convertView.findViewById(R.id.order_adapter_detail_childview_qingkuangshuoming);
            holder.row3 = convertView.findViewById(R.id.order_detail_adapter_relayout3);
            holder.zhengxinImage = convertView.findViewById(R.id.zhengxin_imgaeview);
            holder.zhengxinRow = convertView.findViewById(R.id.order_detail_adapter_relayout2_zhengxin);
            holder.exceptionRow = convertView.findViewById(R.id.zhangxinyichang_shuoming);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // 设置长按事件
        holder.name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String value = groups.get(groupPosition).getValue().get(childPosition).getValue();
                PhoneUtils.copyText(value, MyApplication.getInstance());
                return false;
            }
        });

        // 说明内容长按复制
        holder.explainText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String value = groups.get(groupPosition).getValue().get(childPosition).getValue();
                PhoneUtils.copyText(value, MyApplication.getInstance());
                return false;
            }
        });

        // The bean is final so the image click listener below can read it.
        final ListsBean.ValueBean bean = groups.get(groupPosition).getValue().get(childPosition);

        holder.title.setText(bean.getKey() + ":");
        // A null or empty value hides all three rows and returns early. Only the title is set, and
        // the layout and colour branches below are skipped.
        if (bean.getValue() == null || TextUtils.isEmpty(bean.getValue())) {
            holder.row1.setVisibility(View.GONE);
            holder.row2.setVisibility(View.GONE);
            holder.row3.setVisibility(View.GONE);
            return convertView;
        }
        // These two keys show their value in red (#c50000) and all others in dark grey. Setting
        // both colours undoes whatever a recycled row had.
        if (bean.getKey().equals("可承受月供") || bean.getKey().equals("资金需求")) {
            holder.name.setTextColor(Color.parseColor("#c50000"));
        } else {
            holder.name.setTextColor(Color.parseColor("#3c3c3c"));
        }
        // The two explanation keys use the multi-line row2 with exceptionRow shown and the image
        // row hidden.
        if (bean.getKey().equals("征信报告说明") || bean.getKey().equals("情况说明")) {
            holder.explainTitle.setText(bean.getKey());
            holder.explainText.setText(bean.getValue());
            holder.zhengxinRow.setVisibility(View.GONE);
            holder.row1.setVisibility(View.GONE);
            holder.row2.setVisibility(View.VISIBLE);
            holder.exceptionRow.setVisibility(View.VISIBLE);
            holder.row3.setVisibility(View.GONE);
        } else if (bean.getField_name().equals("credit_reporting_img")) {
            // The early return above already ruled out null and empty values, so this check passes
            // at this point.
            if (bean.getValue() != null && !bean.getValue().equals("")) {
                holder.explainTitle.setText(bean.getKey());
                holder.explainText.setText(bean.getValue());
                holder.row1.setVisibility(View.GONE);
                holder.row2.setVisibility(View.VISIBLE);
                holder.zhengxinRow.setVisibility(View.VISIBLE);
                holder.exceptionRow.setVisibility(View.GONE);
                holder.row3.setVisibility(View.GONE);
                // A value containing "http" is loaded as is. Any other value is appended to a
                // fixed host prefix, so "a/b.jpg" loads host plus "a/b.jpg". Colour c4 fills the
                // image while loading and on error.
                if (bean.getValue().contains("http")) {
                    Glide.with(MyApplication.getInstance()).load(bean.getValue())
                            .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(holder.zhengxinImage);
                } else {
                    String imgPath = "http://www.image-host.example/" + bean.getValue();
                    Glide.with(MyApplication.getInstance()).load(imgPath)
                            .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(holder.zhengxinImage);
                }
            }
            // A tap opens OrderShowPicture2Activity with a one-item image list made of the bean's
            // value and currentIndex 0.
            holder.zhengxinImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> mPicturelist = new ArrayList<>();
                    mPicturelist.add(bean.getValue());
                    Intent intent = new Intent(activity, OrderShowPicture2Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("image", (ArrayList<String>) mPicturelist);
                    bundle.putInt("currentIndex", 0);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        } else {
            holder.title.setText(bean.getKey() + ":");
            // The unit suffix is chosen by field_name. For example, house_floor "5" shows "5 层",
            // and house_build_year adds two spaces before its unit.
            if (bean.getField_name().equals("house_build_year")) {
                holder.name.setText(bean.getValue() + "  年");

            } else if (bean.getField_name().equals("house_floor")) {
                holder.name.setText(bean.getValue() + " 层");
            } else if (bean.getField_name().equals("house_floor_all")) {
                holder.name.setText(bean.getValue() + " 层");
            } else if (bean.getField_name().equals("original_value")) {
                holder.name.setText(bean.getValue() + " 万元");
            } else if (bean.getField_name().equals("quoted_price")) {
                holder.name.setText(bean.getValue() + " 万元");
            } else if (bean.getField_name().equals("house_age")) {
                // house_age gets a year suffix only when businessType is 2. house_area gets square
                // metres unless businessType is 1.
                if (activity.businessType == 2) {
                    holder.name.setText(bean.getValue() + " 年");
                } else {
                    holder.name.setText(bean.getValue());
                }
            } else if (bean.getField_name().equals("house_area")) {
                if (activity.businessType == 1) {
                    holder.name.setText(bean.getValue());
                } else {
                    holder.name.setText(bean.getValue() + " ㎡");
                }
            } else {
                holder.name.setText(bean.getValue());
            }
            // Plain values use only the single-line row1, and the other two rows are hidden.
            holder.row1.setVisibility(View.VISIBLE);
            holder.row2.setVisibility(View.GONE);
            holder.row3.setVisibility(View.GONE);
        }
        if (bean.getField_name().equals("house_build_year")) {
            // 建筑年代
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so the list reports child clicks.
        return true;
    }

    /**
     * Only expansion is forwarded, because onGroupCollapsed does nothing.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {

        if (expandListener != null) {
            expandListener.onGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    /**
     * Caches the header views and is stored as the header view's tag.
     */
    private static class GroupViewHolder {
        private TextView nameText;
        private View markView;
        private ImageView arrowImage;
        private RelativeLayout relayout2;
        private ImageView nameImage2;
        private TextView name2Text;
        private View spaceView;
    }

    /**
     * Caches the three alternative child layouts and their views, and is stored as the row's tag.
     */
    private static class ChildViewHolder {
        private TextView title;
        private TextView name;
        private ImageView icon;
        private RelativeLayout row1;
        private LinearLayout row2;
        private RelativeLayout row3;

        private TextView explainTitle;
        private TextView explainText;

        private ImageView zhengxinImage;
        private RelativeLayout zhengxinRow;
        private RelativeLayout exceptionRow;

    }
}
