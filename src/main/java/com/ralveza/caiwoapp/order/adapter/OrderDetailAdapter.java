/*
 * Backs an expandable list of order details: each group is a ListsBean whose key is the header
 * text and whose value list supplies the child rows, each a key/value ValueBean. getChildView
 * picks one of several row layouts for each child: a plain key/value line, a remark block for two
 * fixed keys, a credit-report image for the field credit_reporting_img, or up to three house
 * photos parsed from a JSON array for the field house_pic. An image value that does not contain
 * "http" gets a fixed server prefix before Glide loads it, and tapping an image opens
 * OrderShowPicture2Activity with a list of URLs and a start index. The house-photo click handlers
 * read the shared pictureUrls field when tapped, so they get the list parsed by the most recently
 * bound house_pic row. setGroups only swaps the list, so the caller must also call
 * notifyDataSetChanged for the screen to change.
 */
package com.ralveza.caiwoapp.order.adapter;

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
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.utils.GroupExpandListener;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseExpandableListAdapter {

    /**
     * Rows currently shown. Every count and lookup indexes into this list, so the positions the
     * list view passes must be in range for it.
     */
    private List<OrderDetailBean.DataBean.ListsBean> groups;
    /**
     * Read only in getChildView, where a containsAll check against groups picks the arrow icon for
     * the last child of the group at position 1.
     */
    private List<OrderDetailBean.DataBean.ListsBean> referenceGroups;
    /**
     * Reused for every house_pic row to parse its JSON array value into a list of strings.
     */
    private Gson gson = new Gson();
    /**
     * Serves as the Context for the picture-viewer Intents and is the activity that starts them.
     */
    private OrderDetailActivity activity;
    /**
     * Overwritten each time a house_pic row is bound. The three photo click listeners read it only
     * when tapped, not when they are attached.
     */
    public List<String> pictureUrls;

    public OrderDetailAdapter(List<OrderDetailBean.DataBean.ListsBean> groups,
                              List<OrderDetailBean.DataBean.ListsBean> referenceGroups,
                              OrderDetailActivity activity) {
        this.groups = groups;
        this.referenceGroups = referenceGroups;
        this.activity = activity;
    }

    /**
     * Replaces the reference only; nothing is redrawn until the caller notifies the adapter.
     */
    public void setGroups(List<OrderDetailBean.DataBean.ListsBean> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    public int getChildrenCount(int groupPosition) {
        // The group's value list must be non-null, or size() throws a NullPointerException.
        return groups.get(groupPosition).getValue().size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getValue().get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The id is the child position alone, so the first child of every group gets id 0.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A view is inflated only once. Its views are then cached in a holder stored as the tag,
        // and recycled views reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_detail, parent, false);
            holder = new GroupViewHolder();
            holder.indicatorSpace = convertView.findViewById(R.id.biaozhi_viewspace);
            holder.nameText = (TextView) convertView.findViewById(R.id.my_group_name);
            holder.relayout = (RelativeLayout) convertView.findViewById(R.id.my_group_relayout2);
            holder.textLayout = (RelativeLayout) convertView.findViewById(R.id.text_relayout_view);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.my_group_nameImg2);
            holder.indicator = convertView.findViewById(R.id.biaozhi_view);
            holder.hiddenNameText = (TextView) convertView.findViewById(R.id.my_group_name2_text);
            holder.hiddenNameText.setVisibility(View.GONE);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.my_group_nameImg);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Expanded groups show down_img and collapsed ones up_img. Both branches set it because a
        // recycled header may carry the other state.
        if (isExpanded) {
            holder.expandIcon.setBackgroundResource(R.drawable.down_img);
        } else {
            holder.expandIcon.setBackgroundResource(R.drawable.up_img);
        }
        holder.nameText.setText(groups.get(groupPosition).getKey());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_adapter_detail_childview, parent, false);
            holder = new ChildViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.order_adapter_detail_childview_title);
            holder.nameText = (TextView) convertView.findViewById(R.id.order_adapter_detail_childview_name);
            holder.relayoutGroup = (RelativeLayout) convertView.findViewById(R.id.my_group_relayout2);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.my_group_nameImg2);
            holder.valueLayout = (RelativeLayout) convertView.findViewById(R.id.order_detail_adapter_relayout1);
            holder.remarkLayout = (LinearLayout) convertView.findViewById(R.id.order_detail_adapter_relayout2);
            holder.remarkTitleText = (TextView) convertView.findViewById(R.id.order_adapter_detail_childview_qingkuangshuoming1);
            holder.remarkText = (TextView) convertView.findViewById(R.id.order_adapter_detail_childview_qingkuangshuoming);
            holder.picLayout = (RelativeLayout) convertView.findViewById(R.id.order_detail_adapter_relayout3);
            holder.housePic1 = (ImageView) convertView.findViewById(R.id.fangchan_orderdetail_zhaopian1);
            holder.housePic2 = (ImageView) convertView.findViewById(R.id.fangchan_orderdetail_zhaopian2);
            holder.housePic3 = (ImageView) convertView.findViewById(R.id.fangchan_orderdetail_zhaopian3);
            holder.creditImage = (ImageView) convertView.findViewById(R.id.zhengxin_imgaeview);
            holder.creditLayout = (RelativeLayout) convertView.findViewById(R.id.order_detail_adapter_relayout2_zhengxin);
            holder.abnormalLayout = (RelativeLayout) convertView.findViewById(R.id.zhangxinyichang_shuoming);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Re-attached on every bind, so the listener copies the value of the row this view shows
        // now and not of an earlier row it was recycled from. The value is looked up in groups at
        // press time. Returning false leaves the long click unconsumed.
        holder.nameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PhoneUtils.copyText(groups.get(groupPosition).getValue().get(childPosition).getValue(), MyApplication.getInstance());
                return false;
            }
        });
        holder.remarkText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PhoneUtils.copyText(groups.get(groupPosition).getValue().get(childPosition).getValue(), MyApplication.getInstance());
                return false;
            }
        });

        // relayoutGroup is hidden in every branch. Only the arrow image differs: on the last child
        // of group 1 it is down_img when groups contains every element of referenceGroups,
        // otherwise up_img.
        if (groupPosition == 1) {
            if (isLastChild) {
                holder.relayoutGroup.setVisibility(View.GONE);
                if (groups.containsAll(referenceGroups)) {
                    holder.arrowImage.setImageResource(R.drawable.down_img);
                } else {
                    holder.arrowImage.setImageResource(R.drawable.up_img);
                }
            } else {
                holder.relayoutGroup.setVisibility(View.GONE);
            }
        } else {
            holder.relayoutGroup.setVisibility(View.GONE);
        }

        final OrderDetailBean.DataBean.ListsBean.ValueBean bean = groups.get(groupPosition).getValue().get(childPosition);

        // A colon is appended, so the key "Name" is shown as "Name:".
        holder.titleText.setText(bean.getKey() + ":");

        // A null or empty value skips every layout below and hides the value, remark and picture
        // blocks in the final else.
        if (bean.getValue() != null && !TextUtils.isEmpty(bean.getValue())) {
            // The two listed keys get colour #c50000 and every other key gets #3c3c3c. The colour
            // is set on each bind because recycled views keep the last colour given.
            if (bean.getKey().equals("可承受月供") || bean.getKey().equals("资金需求")) {
                holder.nameText.setTextColor(Color.parseColor("#c50000"));
            } else {
                holder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
            }

            // These two keys show the value as a remark block, with abnormalLayout visible and the
            // value, credit and picture blocks hidden.
            if (bean.getKey().equals("征信报告说明") || bean.getKey().equals("情况说明")) {
                holder.remarkTitleText.setText(bean.getKey());
                holder.remarkText.setText(bean.getValue());
                holder.creditLayout.setVisibility(View.GONE);
                holder.valueLayout.setVisibility(View.GONE);
                holder.remarkLayout.setVisibility(View.VISIBLE);
                holder.abnormalLayout.setVisibility(View.VISIBLE);
                holder.picLayout.setVisibility(View.GONE);
            } else {
                // getField_name must be non-null here, since equals is called on it.
                if (bean.getField_name().equals("credit_reporting_img")) {
                    if (bean.getValue() != null && !bean.getValue().equals("")) {
                        holder.remarkTitleText.setText(bean.getKey());
                        holder.remarkText.setText(bean.getValue());
                        holder.valueLayout.setVisibility(View.GONE);
                        holder.remarkLayout.setVisibility(View.VISIBLE);
                        holder.creditLayout.setVisibility(View.VISIBLE);
                        holder.abnormalLayout.setVisibility(View.GONE);
                        holder.picLayout.setVisibility(View.GONE);
                        // A value that contains "http" anywhere is loaded as it is. Otherwise it
                        // is appended to the server prefix, so "img/a.jpg" becomes the prefix
                        // followed by "img/a.jpg". The placeholder and the error image are both
                        // the colour c4, and dontAnimate turns off the cross-fade.
                        if (bean.getValue().contains("http")) {
                            Glide.with(MyApplication.getInstance()).load(bean.getValue())
                                    .apply(new RequestOptions().error(R.color.c4)
                                            .placeholder(R.color.c4).dontAnimate())
                                    .into(holder.creditImage);
                        } else {
                            Glide.with(MyApplication.getInstance()).load("http://www.appserver.example/" + bean.getValue())
                                    .apply(new RequestOptions().error(R.color.c4)
                                            .placeholder(R.color.c4).dontAnimate())
                                    .into(holder.creditImage);
                        }
                    }

                    // The viewer gets a one-element list holding the raw value, without the prefix
                    // that the thumbnail load adds.
                    holder.creditImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> strings = new ArrayList<>();
                            strings.add(bean.getValue());
                            Intent intent = new Intent(activity, OrderShowPicture2Activity.class);
                            Bundle bundle = new Bundle();
                            // The cast holds because strings was created as an ArrayList.
                            bundle.putStringArrayList("image", (ArrayList<String>) strings);
                            bundle.putInt("currentIndex", 0);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    });

                } else if (bean.getField_name().equals("house_pic")) {
                    // The value is a JSON array of image paths. Lists of size 1, 2 or 3 show that
                    // many image views, and any other size leaves the image views as they were.
                    holder.valueLayout.setVisibility(View.GONE);
                    holder.remarkLayout.setVisibility(View.GONE);
                    holder.picLayout.setVisibility(View.VISIBLE);
                    // For a List target Gson builds an ArrayList, which the casts in the photo
                    // click listeners rely on.
                    pictureUrls = gson.fromJson(bean.getValue(), new TypeToken<List<String>>() {
                    }.getType());
                    if (pictureUrls.size() == 1) {
                        holder.housePic1.setVisibility(View.VISIBLE);
                        holder.housePic2.setVisibility(View.GONE);
                        holder.housePic3.setVisibility(View.GONE);
                        // Each URL follows the same rule as the credit image: paths without "http"
                        // get the server prefix and others are loaded unchanged.
                        if (!pictureUrls.get(0).contains("http")) {
                            Glide.with(MyApplication.getInstance()).load("http://www.appserver.example/" + pictureUrls.get(0))
                                    .apply(new RequestOptions().error(R.color.c4)
                                            .placeholder(R.color.c4).dontAnimate())
                                    .into(holder.housePic1);
                        } else {
                            Glide.with(MyApplication.getInstance()).load(pictureUrls.get(0))
                                    .apply(new RequestOptions().error(R.color.c4)
                                            .placeholder(R.color.c4).dontAnimate())
                                    .into(holder.housePic1);
                        }
                    } else if (pictureUrls.size() == 2) {
                        holder.housePic1.setVisibility(View.VISIBLE);
                        holder.housePic2.setVisibility(View.VISIBLE);
                        holder.housePic3.setVisibility(View.GONE);
                        if (!pictureUrls.get(0).contains("http")) {
                            Glide.with(MyApplication.getInstance()).load("http://www.appserver.example/" + pictureUrls.get(0))
                                    .apply(new RequestOptions().error(R.color.c4)
                                            .placeholder(R.color.c4).dontAnimate())
                                    .into(holder.housePic1);
                        } else {
                            Glide.with(MyApplication.getInstance()).load(pictureUrls.get(0))
                                    .apply(new RequestOptions().error(R.color.c4)
                                            .placeholder(R.color.c4).dontAnimate())
                                    .into(holder.housePic1);
                        }
                        if (!pictureUrls.get(1).contains("http")) {
                            Glide.with(MyApplication.getInstance()).load("http://www.appserver.example/" + pictureUrls.get(1))
                                    .apply(new RequestOptions().error(R.color.c4)
                                            .placeholder(R.color.c4).dontAnimate())
                                    .into(holder.housePic2);
                        } else {
                            Glide.with(MyApplication.getInstance()).load(pictureUrls.get(1))
                                    .apply(new RequestOptions().error(R.color.c4)
                                            .placeholder(R.color.c4).dontAnimate())
                                    .into(holder.housePic2);
                        }
                    } else if (pictureUrls.size() == 3) {
                        holder.housePic1.setVisibility(View.VISIBLE);
                        holder.housePic2.setVisibility(View.VISIBLE);
                        holder.housePic3.setVisibility(View.VISIBLE);
                        if (!pictureUrls.get(0).contains("http")) {
                            Glide.with(MyApplication.getInstance()).load("http://www.appserver.example/" + pictureUrls.get(0))
                                    .apply(new RequestOptions().error(R.color.c4)
                                            .placeholder(R.color.c4).dontAnimate())
                                    .into(holder.housePic1);
                        } else {
                            Glide.with(MyApplication.getInstance()).load(pictureUrls.get(0))
                                    .apply(new RequestOptions().error(R.color.c4)
                                            .placeholder(R.color.c4).dontAnimate())
                                    .into(holder.housePic1);
                        }
                        if (!pictureUrls.get(1).contains("http")) {
                            Glide.with(MyApplication.getInstance()).load("http://www.appserver.example/" + pictureUrls.get(1))
                                    .apply(new RequestOptions().error(R.color.c4)
                                            .placeholder(R.color.c4).dontAnimate())
                                    .into(holder.housePic2);
                        } else {
                            Glide.with(MyApplication.getInstance()).load(pictureUrls.get(1))
                                    .apply(new RequestOptions().error(R.color.c4)
                                            .placeholder(R.color.c4).dontAnimate())
                                    .into(holder.housePic2);
                        }
                        if (!pictureUrls.get(2).contains("http")) {
                            Glide.with(MyApplication.getInstance()).load("http://www.appserver.example/" + pictureUrls.get(2))
                                    .apply(new RequestOptions().error(R.color.c4)
                                            .placeholder(R.color.c4).dontAnimate())
                                    .into(holder.housePic3);
                        } else {
                            Glide.with(MyApplication.getInstance()).load(pictureUrls.get(2))
                                    .apply(new RequestOptions().error(R.color.c4)
                                            .placeholder(R.color.c4).dontAnimate())
                                    .into(holder.housePic3);
                        }
                    }
                } else {
                    // This is the default row for any other field: the value goes into valueLayout
                    // as plain text.
                    holder.titleText.setText(bean.getKey() + ":");
                    holder.nameText.setText(bean.getValue());
                    holder.valueLayout.setVisibility(View.VISIBLE);
                    holder.remarkLayout.setVisibility(View.GONE);
                    holder.picLayout.setVisibility(View.GONE);
                }
            }
        } else {
            holder.valueLayout.setVisibility(View.GONE);
            holder.remarkLayout.setVisibility(View.GONE);
            holder.picLayout.setVisibility(View.GONE);
        }

        // These listeners are attached on every bind, whichever layout the row uses. Each opens
        // the viewer at its own index (0, 1 or 2) over the pictureUrls list read at tap time, with
        // type "fabuxuetang". The viewer gets the list entries without the prefix.
        holder.housePic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OrderShowPicture2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) pictureUrls);
                bundle.putInt("currentIndex", 0);
                bundle.putString("type", "fabuxuetang");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        holder.housePic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OrderShowPicture2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) pictureUrls);
                bundle.putInt("currentIndex", 1);
                bundle.putString("type", "fabuxuetang");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        holder.housePic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OrderShowPicture2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) pictureUrls);
                bundle.putInt("currentIndex", 2);
                bundle.putString("type", "fabuxuetang");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * onGroupExpanded forwards the position only when this listener is non-null.
     */
    private GroupExpandListener expandListener = null;

    /**
     * Collapsing needs no action. Expanding only forwards the position to expandListener.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    public void onGroupExpanded(int groupPosition) {
        if (expandListener != null) {
            expandListener.onGroupExpanded(groupPosition);
        }
    }

    /**
     * Caches the views of one adapter_order_detail header. Only expandIcon and nameText are
     * updated on each bind.
     */
    private static class GroupViewHolder {
        private ImageView expandIcon;
        private TextView nameText;
        private ImageView iconImage;
        private RelativeLayout relayout;
        private TextView hiddenNameText;
        private View indicator;
        private View indicatorSpace;
        private RelativeLayout textLayout;
    }


    /**
     * Caches the views of one child row. getChildView decides on each bind which of the value,
     * remark, credit and picture blocks are visible.
     */
    private static class ChildViewHolder {
        private TextView titleText;
        private TextView nameText;
        private ImageView arrowImage;
        private RelativeLayout relayoutGroup;
        private RelativeLayout valueLayout;
        private LinearLayout remarkLayout;
        private RelativeLayout picLayout;
        private ImageView housePic1;
        private ImageView housePic2;
        private ImageView housePic3;
        private TextView remarkTitleText;
        private TextView remarkText;
        private ImageView creditImage;
        private RelativeLayout abnormalLayout;
        private RelativeLayout creditLayout;
    }
}
