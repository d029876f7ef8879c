/*
 * Shows a user's order evaluations as rows with avatar, name, date, order number, text, a star
 * rating and a member badge, and opens an order detail screen when a row is tapped. getView
 * inflates a row once and caches its child views in a holder stored in the tag. On every bind it
 * then rewrites each field so nothing from a recycled row survives. Taps start the detail screen
 * through the hosting CommentListActivity with startActivityForResult, so that activity receives
 * the result. setItems swaps the backing list that every other method reads.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrderEvaluteBean;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.setting.activity.CommentListActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OrderCommentAdapter extends BaseAdapter {

    private List<OrderEvaluteBean.DataBeanX.DataBean> items;
    /**
     * Used both as the launching context and as the activity that gets the result back, so rows
     * can only start detail screens from a CommentListActivity.
     */
    private CommentListActivity activity;

    public OrderCommentAdapter(List<OrderEvaluteBean.DataBeanX.DataBean> items,
                               CommentListActivity activity) {
        super();
        this.items = items;
        this.activity = activity;
    }

    /**
     * Only replaces the reference; rows show the new list after the adapter is notified of a data
     * change.
     */
    public void setItems(List<OrderEvaluteBean.DataBeanX.DataBean> dataBeans) {
        items = dataBeans;
    }

    // 求Item的数量
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    // 对象
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    // 对象ID
    @Override
    public long getItemId(int position) {
        return position;
    }

    // 绘制每个Item
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderCommentViewHolder holder = null;

        if (convertView == null) {
            holder = new OrderCommentViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_evaluateorder, null);
            holder.avatar = convertView.findViewById(R.id.adapter_evaluate_img);
            holder.nameView = convertView.findViewById(R.id.adapter_evaluate_name);
            holder.timeView = convertView.findViewById(R.id.adapter_evaluate_time);
            holder.contentView = convertView.findViewById(R.id.adapter_evaluate_content);
            holder.orderNumberView = convertView.findViewById(R.id.adapter_evaluate_contentbianhao);
            holder.star5 = convertView.findViewById(R.id.pingjia_adapter_star5);
            holder.star4 = convertView.findViewById(R.id.pingjia_adapter_star4);
            holder.star3 = convertView.findViewById(R.id.pingjia_adapter_star3);
            holder.star2 = convertView.findViewById(R.id.pingjia_adapter_star2);
            holder.star1 = convertView.findViewById(R.id.pingjia_adapter_star1);
            holder.vipBadge = convertView.findViewById(R.id.adapter_evaluate_imgvip);

            convertView.setTag(holder);
        } else {
            holder = (OrderCommentViewHolder) convertView.getTag();
        }

        // A fresh listener is set on every bind, replacing the one a recycled view carried, so a
        // tap always uses the current row's position. Section id "2" opens OrderDetailActivity and
        // "8" opens FaPaiOrderDetailActivity, both with the order id as a string and source
        // "pingjia". Any other section id makes the tap do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.get(position).getSection_id().equals("2")) {
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(items.get(position).getOrder_id()));
                    bundle.putString("laiyuan", "pingjia");
                    intent.putExtras(bundle);
                    // Both branches use the same request code 393, so the result handler cannot
                    // tell the two detail screens apart by code alone.
                    activity.startActivityForResult(intent, 393);
                } else if (items.get(position).getSection_id().equals("8")) {
                    Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(items.get(position).getOrder_id()));
                    bundle.putString("laiyuan", "pingjia");
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 393);
                }
            }
        });

        // 如果头像不为空就加载
        if (items.get(position).getHeader_img() != null) {
            if (!items.get(position).getHeader_img().contains("http")) {
                com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.shop.example/" + items.get(position).getHeader_img())
                        .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(holder.avatar);
            } else {
                com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(items.get(position).getHeader_img())
                        .apply(new com.bumptech.glide.request.RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(holder.avatar);
            }
        } else {
            // Clearing cancels any load still pending for this recycled ImageView, so an earlier
            // row's avatar cannot arrive after the placeholder colour is set.
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).clear(holder.avatar);
            holder.avatar.setImageResource(R.color.c4);
        }
        holder.nameView.setText(items.get(position).getUsername());
        // Concatenating with an empty string converts whatever getDate returns to text before it
        // is shown.
        holder.timeView.setText(items.get(position).getDate() + "");
        holder.orderNumberView.setText("订单编号:" + items.get(position).getOrder_sn() + "");
        // Null or empty content hides the text view with INVISIBLE, which keeps its space in the
        // layout. The text is still set in both branches so a recycled row cannot keep the
        // previous row's comment.
        if (items.get(position).getContent() != null && !items.get(position).getContent().equals("")) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(items.get(position).getContent());
        } else {
            holder.contentView.setVisibility(View.INVISIBLE);
            holder.contentView.setText(items.get(position).getContent());
        }
        // The star value picks how many of star1 to star5, counted from star1, use the selected
        // icon. For example, 3 lights star1 to star3 and leaves star4 and star5 unselected. Only 0
        // through 5 match a branch; any other value leaves the five icons as the recycled row had
        // them.
        if (items.get(position).getStar() == 0) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star2.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star3.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (items.get(position).getStar() == 1) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star3.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (items.get(position).getStar() == 2) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_select);
            holder.star3.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (items.get(position).getStar() == 3) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_select);
            holder.star3.setImageResource(R.drawable.pingjia_icon_select);
            holder.star4.setImageResource(R.drawable.pingjia_icon_unselect);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (items.get(position).getStar() == 4) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_select);
            holder.star3.setImageResource(R.drawable.pingjia_icon_select);
            holder.star4.setImageResource(R.drawable.pingjia_icon_select);
            holder.star5.setImageResource(R.drawable.pingjia_icon_unselect);
        } else if (items.get(position).getStar() == 5) {
            holder.star1.setImageResource(R.drawable.pingjia_icon_select);
            holder.star2.setImageResource(R.drawable.pingjia_icon_select);
            holder.star3.setImageResource(R.drawable.pingjia_icon_select);
            holder.star4.setImageResource(R.drawable.pingjia_icon_select);
            holder.star5.setImageResource(R.drawable.pingjia_icon_select);
        }

        // A value below 1 hides the badge and makes the avatar border transparent. A value of 1 or
        // more shows the badge and a coloured border. Both branches set both views because rows
        // are reused.
        if (items.get(position).getIs_pay_member() < 1) {
            holder.vipBadge.setVisibility(View.GONE);
            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
        } else {
            holder.vipBadge.setVisibility(View.VISIBLE);
            holder.avatar.setBorderColor(Color.parseColor("#FECD52"));
        }
        return convertView;
    }

    /**
     * Holds the child views found once at inflation so later binds of the same recycled view skip
     * findViewById. vipBadge uses a different CircleImageView class from avatar.
     */
    public class OrderCommentViewHolder {
        private CircleImageView avatar;
        private com.ralveza.caiwoapp.im.view.CircleImageView vipBadge;
        private TextView nameView;
        private TextView timeView;
        private TextView contentView;
        private TextView orderNumberView;
        private ImageView star5;
        private ImageView star4;
        private ImageView star3;
        private ImageView star2;
        private ImageView star1;
    }
}
