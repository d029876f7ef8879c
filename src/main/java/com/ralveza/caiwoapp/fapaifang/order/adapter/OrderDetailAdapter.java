/*
 * Feeds an expandable list with the sections of an order's details. Each group is one ListsBean:
 * its key is the header text and its value list holds the key/value rows shown as children.
 * getGroupView styles each header by its position and expansion state. getChildView picks one of
 * three row layouts from the row's key and field name: a plain value, a text block, or a credit
 * report image that opens a full-screen viewer when tapped. Views are recycled through holders
 * kept in each view's tag, so every bind sets text, color and visibility again rather than
 * trusting what the reused view last showed.
 */
package com.ralveza.caiwoapp.fapaifang.order.adapter;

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
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.utils.GroupExpandListener;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseExpandableListAdapter {
    /**
     * Section list read directly by every count, getter and bind method; each entry's getValue()
     * list supplies that group's children.
     */
    private List<OrderDetailBean.DataBean.ListsBean> groups;
    private Gson gson = new Gson();
    /**
     * Receives expansion events in onGroupExpanded, and only when it is non-null.
     */
    private GroupExpandListener listener;
    /**
     * Used as the Context that starts the image viewer activity from a tapped credit image.
     */
    private com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity activity;

    /**
     * Keeps the caller's list reference rather than a copy, so edits the caller makes to that list
     * show up on the next refresh.
     */
    public OrderDetailAdapter(List<OrderDetailBean.DataBean.ListsBean> groups, FaPaiOrderDetailActivity activity) {
        this.groups = groups;
        this.activity = activity;
    }

    /**
     * Only swaps the reference; nothing in this adapter calls a notify method, so the list redraws
     * only when something else triggers it.
     */
    public void setGroups(List<OrderDetailBean.DataBean.ListsBean> groups) {
        this.groups = groups;
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's value list, so a group with an empty list
        // shows a header and no rows.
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
        // Ids come straight from positions: group 3 has id 3, and the first child of every group
        // has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        // A view is inflated and its subviews looked up only when no recycled view is passed in;
        // after that the cached holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_detail, parent, false);
            groupHolder = new GroupViewHolder();
            groupHolder.spaceView = convertView.findViewById(R.id.biaozhi_viewspace);
            groupHolder.nameText = ((TextView) convertView.findViewById(R.id.my_group_name));
            groupHolder.secondLayout = ((RelativeLayout) convertView.findViewById(R.id.my_group_relayout2));
            // This header part starts hidden and is set hidden again on every expand below, so it
            // never becomes visible.
            groupHolder.secondLayout.setVisibility(View.GONE);
            groupHolder.secondImage = ((ImageView) convertView.findViewById(R.id.my_group_nameImg2));
            groupHolder.markView = convertView.findViewById(R.id.biaozhi_view);
            groupHolder.secondNameText = ((TextView) convertView.findViewById(R.id.my_group_name2_text));
            groupHolder.arrowImage = ((ImageView) convertView.findViewById(R.id.my_group_nameImg));
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        // Positions 0 and 1 show the marker, spacer and main name text; from position 2 on, only
        // the second name text is shown. For example, groupPosition 2 hides the marker and shows
        // secondNameText.
        if (groupPosition > 1) {
            groupHolder.markView.setVisibility(View.GONE);
            groupHolder.spaceView.setVisibility(View.GONE);
            groupHolder.secondNameText.setVisibility(View.VISIBLE);
            groupHolder.nameText.setVisibility(View.GONE);
        } else {
            groupHolder.markView.setVisibility(View.VISIBLE);
            groupHolder.spaceView.setVisibility(View.VISIBLE);
            groupHolder.secondNameText.setVisibility(View.GONE);
            groupHolder.nameText.setVisibility(View.VISIBLE);
        }

        // The arrow drawable is chosen on every bind, because a recycled header may last have been
        // drawn in the other state.
        if (isExpanded) {
            groupHolder.arrowImage.setBackgroundResource(R.drawable.down_img);
            if (groupPosition == 1) {
                groupHolder.secondLayout.setVisibility(View.GONE);
            } else {
                groupHolder.secondLayout.setVisibility(View.GONE);
            }
        } else {
            groupHolder.arrowImage.setBackgroundResource(R.drawable.up_img);
        }
        // Both name views get the key, so whichever one the position check left visible shows the
        // header text.
        groupHolder.nameText.setText(groups.get(groupPosition).getKey());
        groupHolder.secondNameText.setText(groups.get(groupPosition).getKey());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_adapter_detail_childview, parent, false);
            childHolder = new ChildViewHolder();
            childHolder.titleText = ((TextView) convertView.findViewById(R.id.order_adapter_detail_childview_title));
            childHolder.valueText = (TextView) convertView.findViewById(R.id.order_adapter_detail_childview_name);
            childHolder.iconImage = ((ImageView) convertView.findViewById(R.id.my_group_nameImg2));
            childHolder.valueLayout = ((RelativeLayout) convertView.findViewById(R.id.order_detail_adapter_relayout1));
            childHolder.descriptionLayout = (LinearLayout) convertView.findViewById(R.id.order_detail_adapter_relayout2);
            childHolder.descriptionTitleText = ((TextView) convertView.findViewById(R.id.order_adapter_detail_childview_qingkuangshuoming1));
            childHolder.descriptionText = (TextView) convertView.findViewById(R.id.order_adapter_detail_childview_qingkuangshuoming);
            childHolder.extraLayout = (RelativeLayout) convertView.findViewById(R.id.order_detail_adapter_relayout3);
            childHolder.creditImage = ((ImageView) convertView.findViewById(R.id.zhengxin_imgaeview));
            childHolder.creditLayout = (RelativeLayout) convertView.findViewById(R.id.order_detail_adapter_relayout2_zhengxin);
            childHolder.creditNoteLayout = (RelativeLayout) convertView.findViewById(R.id.zhangxinyichang_shuoming);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        // These listeners are set again on each bind because the same TextView is reused for other
        // rows. They look up the value only when the press happens. Returning false leaves the
        // long-press unconsumed.
        childHolder.valueText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                OrderDetailBean.DataBean.ListsBean.ValueBean value = groups.get(groupPosition).getValue().get(childPosition);
                PhoneUtils.copyText(value.getValue(), MyApplication.getInstance());
                return false;
            }
        });
        childHolder.descriptionText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                OrderDetailBean.DataBean.ListsBean.ValueBean value = groups.get(groupPosition).getValue().get(childPosition);
                PhoneUtils.copyText(value.getValue(), MyApplication.getInstance());
                return false;
            }
        });

        // Final so the image click listener below can read this row's value later.
        final OrderDetailBean.DataBean.ListsBean.ValueBean bean = groups.get(groupPosition).getValue().get(childPosition);
        childHolder.titleText.setText(bean.getKey() + ":");


        // A null or empty value hides the value, text-block and extra sections, so a recycled row
        // does not keep showing the previous row's content.
        if (bean.getValue() != null && !TextUtils.isEmpty(bean.getValue())) {
            // Two specific keys get one text color and all others another. Both branches set the
            // color, so a reused row never keeps a highlight from an earlier row.
            if (bean.getKey().equals("可承受月供")|| bean.getKey().equals("资金需求")){
                childHolder.valueText.setTextColor(Color.parseColor("#c50000"));
            } else {
                childHolder.valueText.setTextColor(Color.parseColor("#3c3c3c"));
            }

            // Rows with either of these two keys show their text as a block, with the note layout
            // visible and the image layout hidden.
            if (bean.getKey().equals("征信报告说明") || bean.getKey().equals("情况说明")) {
                childHolder.descriptionTitleText.setText(bean.getKey());
                childHolder.descriptionText.setText(bean.getValue());
                childHolder.creditLayout.setVisibility(View.GONE);
                childHolder.valueLayout.setVisibility(View.GONE);
                childHolder.descriptionLayout.setVisibility(View.VISIBLE);
                childHolder.creditNoteLayout.setVisibility(View.VISIBLE);
                childHolder.extraLayout.setVisibility(View.GONE);
            } else {
                // Rows whose field name is credit_reporting_img show an image and not a text
                // value.
                if (bean.getField_name().equals("credit_reporting_img")) {
                    if (bean.getValue() != null && !bean.getValue().equals("")){
                        childHolder.descriptionTitleText.setText(bean.getKey());
                        childHolder.descriptionText.setText(bean.getValue());
                        childHolder.valueLayout.setVisibility(View.GONE);
                        childHolder.descriptionLayout.setVisibility(View.VISIBLE);
                        childHolder.creditLayout.setVisibility(View.VISIBLE);
                        childHolder.creditNoteLayout.setVisibility(View.GONE);
                        childHolder.extraLayout.setVisibility(View.GONE);
                        // Relative image paths are resolved against the server host
                        if (bean.getValue().contains("http")){
                            // A value that already contains "http" is loaded as given. The c4
                            // color fills the view while loading and on failure, and dontAnimate
                            // avoids a fade when recycled rows rebind.
                            Glide.with(MyApplication.getInstance()).load(bean.getValue()).apply(new RequestOptions().error(R.color.c4)
                                    .placeholder(R.color.c4).dontAnimate())
                                    .into(childHolder.creditImage);
                        } else {
                            // Otherwise the server base is prefixed. For example, a value of
                            // "img/a.jpg" is loaded from that base followed by "img/a.jpg".
                            Glide.with(MyApplication.getInstance()).load("http://www.app-server.example/" + bean.getValue()).apply(new RequestOptions().error(R.color.c4)
                                    .placeholder(R.color.c4).dontAnimate())
                                    .into(childHolder.creditImage);
                        }
                    }
                            // The tap builds a one-item list and opens the viewer at index 0. The
                            // bundle gets bean.getValue() as stored, without the prefix that Glide
                            // was given above.
                            childHolder.creditImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    List<String> list = new ArrayList();
                                    list.add(bean.getValue());
                                    Intent intent = new Intent(OrderDetailAdapter.this.activity, OrderShowPicture2Activity.class);
                                    Bundle bundle = new Bundle();
                                    // putStringArrayList takes an ArrayList, and the list is
                                    // created as one, so the cast succeeds.
                                    bundle.putStringArrayList("image", (ArrayList) list);
                                    bundle.putInt("currentIndex", 0);
                                    intent.putExtras(bundle);
                                    OrderDetailAdapter.this.activity.startActivity(intent);
                                }
                            });
                } else {
                    // Plain key/value row: title and value go in the single-line layout, and the
                    // text-block and extra sections are hidden.
                    childHolder.titleText.setText(bean.getKey() + ":");
                    // Rows with the dpf field name get a fixed label appended after the value; all
                    // other rows show the value unchanged.
                    if (bean.getField_name().equals("dpf")){
                        childHolder.valueText.setText(bean.getValue() + " (标准收费)");
                    } else {
                        childHolder.valueText.setText(bean.getValue());
                    }
                    childHolder.valueLayout.setVisibility(View.VISIBLE);
                    childHolder.descriptionLayout.setVisibility(View.GONE);
                    childHolder.extraLayout.setVisibility(View.GONE);
                }

            }

        } else {
            // Only these three sections are hidden here; the image and note layouts keep whatever
            // visibility they last had.
            childHolder.valueLayout.setVisibility(View.GONE);
            childHolder.descriptionLayout.setVisibility(View.GONE);
            childHolder.extraLayout.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, so the list will deliver child click events for
        // all rows.
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        if (listener != null) {
            listener.onGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }


    /**
     * Caches the header's subviews so getGroupView does not repeat findViewById on recycled views.
     */
    private static class GroupViewHolder {
        private TextView nameText;
        private TextView secondNameText;
        private ImageView secondImage, arrowImage;
        private View markView, spaceView;
        private RelativeLayout secondLayout;
    }

    /**
     * Caches every row subview so each of the three row layouts can be shown or hidden on recycled
     * views without new lookups.
     */
    private static class ChildViewHolder {
        private TextView descriptionTitleText, descriptionText;
        private TextView titleText;
        private ImageView iconImage;
        private TextView valueText;
        private RelativeLayout valueLayout, creditNoteLayout;
        private LinearLayout descriptionLayout;
        private RelativeLayout extraLayout, creditLayout;
        private ImageView creditImage;
    }


}
