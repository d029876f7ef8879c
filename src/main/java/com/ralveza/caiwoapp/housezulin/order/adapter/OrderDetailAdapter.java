/*
 * Binds grouped order-detail data to an ExpandableListView: each group is a ListsBean whose key is
 * the header text and whose value list holds the child rows. The adapter reads the items list by
 * position in every getter, so the list and each group's value list must stay in step with what
 * the view last saw. Group and child rows are inflated once and then reused through view holders
 * stored in the view tag. Each child row shows one of several layouts, chosen by its field name or
 * key, and a credit image row can open a full-screen picture screen through the owning activity.
 */
package com.ralveza.caiwoapp.housezulin.order.adapter;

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
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.utils.GroupExpandListener;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseExpandableListAdapter {
    /**
     * Group list indexed directly by group position. Each entry's getValue() list supplies that
     * group's children.
     */
    private List<OrderDetailBean.DataBean.ListsBean> items;
    /**
     * Only read in onGroupExpanded, where it is null-checked before use.
     */
    private GroupExpandListener listener;
    /**
     * Used as the Context for the picture-viewer Intent and to start that activity.
     */
    private ZuLinOrderDetailActivity activity;

    public OrderDetailAdapter(List<OrderDetailBean.DataBean.ListsBean> items,ZuLinOrderDetailActivity activity) {
        this.items = items;
        this.activity=activity;
    }


    /**
     * Swaps the list reference only and does not call notifyDataSetChanged, so the list view keeps
     * its old counts until the caller does.
     */
    public void setItems(List<OrderDetailBean.DataBean.ListsBean> items) {
        this.items = items;
    }


    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the size of the group's value list. A group whose value list is null
        // throws here.
        return items.get(groupPosition).getValue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getValue().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Uses only childPosition, so child ids repeat across groups and are unique only within
        // one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // First bind inflates the header and caches its views in a holder. Recycled views take the
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_detail, parent, false);
            holder = new GroupViewHolder();
            holder.indicatorSpace = convertView.findViewById(R.id.biaozhi_viewspace);
            holder.nameText = ((TextView) convertView.findViewById(R.id.my_group_name));
            holder.relayout = (RelativeLayout) convertView.findViewById(R.id.my_group_relayout2);
            // The extra header block starts hidden. The expanded branch below hides it again for
            // every group.
            holder.relayout.setVisibility(View.GONE);
            holder.nameImage = (ImageView) convertView.findViewById(R.id.my_group_nameImg2);
            holder.indicator = convertView.findViewById(R.id.biaozhi_view);
            holder.subNameText = (TextView) convertView.findViewById(R.id.my_group_name2_text);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.my_group_nameImg);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Groups 0 and 1 use the main title style with the indicator bar. Groups 2 and later show
        // the key in the sub-title text instead, for example group 2 hides nameText and shows
        // subNameText.
        if (groupPosition > 1) {
            holder.indicator.setVisibility(View.GONE);
            holder.indicatorSpace.setVisibility(View.GONE);
            holder.subNameText.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.indicator.setVisibility(View.VISIBLE);
            holder.indicatorSpace.setVisibility(View.VISIBLE);
            holder.subNameText.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
        }
        // The arrow is set from the expansion state on every bind, because a recycled header may
        // have been in the other state.
        if (isExpanded) {
            holder.arrowImage.setBackgroundResource(R.drawable.down_img);
            if (groupPosition == 1) {
                holder.relayout.setVisibility(View.GONE);
            } else {
                holder.relayout.setVisibility(View.GONE);
            }
        } else {
            holder.arrowImage.setBackgroundResource(R.drawable.up_img);
        }

        // Both text views receive the key, so whichever style is visible shows it.
        holder.nameText.setText(items.get(groupPosition).getKey());
        holder.subNameText.setText(items.get(groupPosition).getKey());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        final ChildViewHolder holder;
        if (convertView == null) {
            // Child rows use the same inflate-once, holder-in-tag pattern as group headers.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_adapter_detail_childview, parent, false);

            holder = new ChildViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.order_adapter_detail_childview_title);
            holder.nameText = (TextView) convertView.findViewById(R.id.order_adapter_detail_childview_name);
            holder.unitText = (TextView) convertView.findViewById(R.id.order_adapter_detail_childview_name_danwei);
            holder.iconImage= convertView.findViewById(R.id.my_group_nameImg2);
            holder.relayout1= convertView.findViewById(R.id.order_detail_adapter_relayout1);
            holder.relayout2= convertView.findViewById(R.id.order_detail_adapter_relayout2);
            holder.descText1= convertView.findViewById(R.id.order_adapter_detail_childview_qingkuangshuoming1);
            holder.descText=convertView.findViewById(R.id.order_adapter_detail_childview_qingkuangshuoming);
            holder.relayout3= convertView.findViewById(R.id.order_detail_adapter_relayout3);
            holder.zhengxinImage=convertView.findViewById(R.id.zhengxin_imgaeview);
            holder.zhengxinLayout=convertView.findViewById(R.id.order_detail_adapter_relayout2_zhengxin);
            holder.exceptionLayout=convertView.findViewById(R.id.zhangxinyichang_shuoming);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Listeners are set again on every bind so that the recycled view captures this bind's
        // group and child positions. Returning false leaves the long click unconsumed.
        holder.nameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PhoneUtils.copyText(items.get(groupPosition).getValue().get(childPosition).getValue(),MyApplication.getInstance());
                return false;
            }
        });
        holder.descText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PhoneUtils.copyText(items.get(groupPosition).getValue().get(childPosition).getValue(),MyApplication.getInstance());
                return false;
            }
        });

        // The rest of the method reads this row's bean. getField_name() must not be null, because
        // it is dereferenced right away.
        final OrderDetailBean.DataBean.ListsBean.ValueBean bean = items.get(groupPosition).getValue().get(childPosition);
        // Rows whose field name is "house_file" hide all three sections and skip the key/value
        // binding entirely.
        if(!bean.getField_name().equals("house_file")) {
            holder.titleText.setText(bean.getKey() + ":");
            // A null or empty value hides the row's sections. TextUtils.isEmpty already returns
            // true for null, so the first test is redundant but harmless.
            if (bean.getValue()==null||TextUtils.isEmpty(bean.getValue())) {
                holder.unitText.setVisibility(View.GONE);
                holder.relayout1.setVisibility(View.GONE);
                holder.relayout2.setVisibility(View.GONE);
                holder.relayout3.setVisibility(View.GONE);
            } else {
                // Only the two keys listed here get the red value colour. Every other key resets
                // it to dark grey, which clears a colour left over on a recycled row.
                if(bean.getKey().equals("可承受月供")||bean.getKey().equals("资金需求")){
                    holder.nameText.setTextColor(Color.parseColor("#c50000"));
                }else {
                    holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
                }


                // Keys of this description kind put the key and value in the multi-line block
                // (relayout2) with the exception note shown and the image block hidden.
                if(bean.getKey().equals("征信报告说明")||bean.getKey().equals("情况说明")) {
                    holder.descText1.setText(bean.getKey());
                    holder.descText.setText(bean.getValue());
                    holder.zhengxinLayout.setVisibility(View.GONE);
                    holder.relayout1.setVisibility(View.GONE);
                    holder.relayout2.setVisibility(View.VISIBLE);
                    holder.exceptionLayout.setVisibility(View.VISIBLE);
                    holder.relayout3.setVisibility(View.GONE);
                    holder.unitText.setVisibility(View.GONE);
                }else if(bean.getField_name().equals("credit_reporting_img")){
                    //征信类别单独显示
                    if(bean.getValue()!=null&&!bean.getValue().equals("")) {
                        // Credit-image rows reuse the description block but show the image
                        // container instead of the exception note.
                        holder.descText1.setText(bean.getKey());
                        holder.descText.setText(bean.getValue());
                        holder.relayout1.setVisibility(View.GONE);
                        holder.relayout2.setVisibility(View.VISIBLE);
                        holder.zhengxinLayout.setVisibility(View.VISIBLE);
                        holder.exceptionLayout.setVisibility(View.GONE);
                        holder.relayout3.setVisibility(View.GONE);
                        // A value that contains "http" is loaded as is. Any other value is treated
                        // as a relative path and gets the fixed host prefixed, so for example
                        // "a/b.jpg" becomes that host plus "a/b.jpg".
                        if (bean.getValue().contains("http")) {
                            // Glide is bound to the application context. Colour c4 is shown both
                            // while loading and on error, and dontAnimate stops a fade on recycled
                            // rows.
                            Glide.with(MyApplication.getInstance())
                                    .load(bean.getValue())
                                    .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate())
                                    .into(holder.zhengxinImage);
                        } else {
                            Glide.with(MyApplication.getInstance())
                                    .load("http://www.app-host.example/" + bean.getValue())
                                    .apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate())
                                    .into(holder.zhengxinImage);
                        }
                    }
                    // Opens OrderShowPicture2Activity with a one-element list under "image" and
                    // the start index 0 under "currentIndex". The list holds bean.getValue() as
                    // stored.
                    holder.zhengxinImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> imgs = new ArrayList<>();
                            imgs.add(bean.getValue());
                            Intent intent = new Intent(activity,
                                    OrderShowPicture2Activity.class);
                            Bundle bundle = new Bundle();
                            // The cast holds because imgs was created as an ArrayList.
                            bundle.putStringArrayList("image", (ArrayList<String>) imgs);
                            bundle.putInt("currentIndex", 0);

                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    });

                    holder.unitText.setVisibility(View.GONE);
                }else if(bean.getField_name().equals("house_offer")){
                    holder.unitText.setVisibility(View.GONE);
                    holder.titleText.setText(bean.getKey() + ":");
                    holder.nameText.setText(bean.getValue());
                    holder.relayout1.setVisibility(View.VISIBLE);
                    holder.relayout2.setVisibility(View.GONE);
                    holder.relayout3.setVisibility(View.GONE);
                }
                else {
                    // Default row: each visibility is set explicitly, because a recycled view may
                    // still show another layout's sections.
                    holder.unitText.setVisibility(View.GONE);
                    holder.titleText.setText(bean.getKey() + ":");
                    holder.nameText.setText(bean.getValue());
                    holder.relayout1.setVisibility(View.VISIBLE);
                    holder.relayout2.setVisibility(View.GONE);
                    holder.relayout3.setVisibility(View.GONE);
                }

            }
        }else{
            // The house_file row shows no section at all.
            holder.relayout1.setVisibility(View.GONE);
            holder.relayout2.setVisibility(View.GONE);
            holder.relayout3.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events.
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Forwards expansion to the listener when one is set. Collapse is not forwarded.
        if (listener != null)
            listener.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    /**
     * Caches header views so that findViewById runs only when a header is inflated.
     */
    private static class GroupViewHolder {
        private TextView nameText;
        private View indicator;
        private ImageView arrowImage;
        private ImageView nameImage;
        private RelativeLayout relayout;
        private View indicatorSpace;
        private TextView subNameText;
    }

    /**
     * Caches child-row views. relayout1, relayout2 and relayout3 are the three alternative
     * sections that getChildView shows or hides.
     */
    private static class ChildViewHolder {
        private TextView titleText;
        private TextView nameText;
        private TextView unitText;
        private ImageView iconImage;
        private RelativeLayout relayout1;
        private LinearLayout relayout2;
        private TextView descText1;
        private TextView descText;
        private RelativeLayout relayout3;
        private ImageView zhengxinImage;
        private RelativeLayout zhengxinLayout;
        private RelativeLayout exceptionLayout;
    }
}
