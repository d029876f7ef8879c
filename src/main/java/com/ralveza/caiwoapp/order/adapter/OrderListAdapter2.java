/*
 * Binds a list of order beans to rows of an AdapterView list. Each row is filled with the order's
 * state, date, customer, business type, money figures, source and completeness, and gets an icon
 * chosen from the order's status and second status code. Each row's state area gets a click
 * listener that reads the current user's position code and user id from SpUtils, picks the order's
 * processing status for that role, and opens a detail, commission or done screen with the order id
 * in a Bundle, sometimes with a type, sign or count flag. openOrder holds the routing for the
 * A-side status and serves role A and any F or A1 user who is the order's A user; setOrders only
 * swaps the list reference.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.allorder.CommissionDistributionNewActivity;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.MainBean;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDoneActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.List;

public class OrderListAdapter2 extends BaseAdapter {
    /**
     * Backing list read by getCount, getItem and getView; positions index straight into it, so it
     * must not be null, as getCount calls isEmpty on it.
     */
    private List<MainBean.DataBean.OrdersBean> orders;
    /**
     * Used to start every screen and to look up SpUtils in the click handlers; row inflation uses
     * the parent's context instead.
     */
    private Context context;

    public OrderListAdapter2(List<MainBean.DataBean.OrdersBean> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    /**
     * Replaces only the reference; nothing here calls notifyDataSetChanged, so the caller must do
     * so for the list to redraw with the new orders.
     */
    public void setOrders(List<MainBean.DataBean.OrdersBean> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // An empty list yields 0, the same as size() would; any other list yields its size.
        return orders.isEmpty() ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean at that position; a position outside the list makes List.get throw
        // IndexOutOfBoundsException.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a particular order, and
        // changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // View holder pattern: views are inflated and looked up only when the list offers no
        // recycled row, and the holder is kept as the row's tag so a reused row skips the
        // findViewById calls.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_item, null);
            viewHolder.time = convertView.findViewById(R.id.adapter_main_time);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.adapter_main_img);
            viewHolder.businessType = (TextView) convertView.findViewById(R.id.adapter_yewuleixing);
            viewHolder.fundDemand = (TextView) convertView.findViewById(R.id.adapter_edu);
            viewHolder.cashCycle = (TextView) convertView.findViewById(R.id.adapter_diyawu);
            viewHolder.expectedRate = (TextView) convertView.findViewById(R.id.adapter_diyashunwei2);
            // This visibility swap runs only when a row is inflated; nothing later in getView
            // touches these two views, so recycled rows keep the same state.
            viewHolder.expectedRate.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.adapter_diyashunwei).setVisibility(View.GONE);
            viewHolder.followState = (TextView) convertView.findViewById(R.id.adapter_genzong_state);
            viewHolder.detailState = (TextView) convertView.findViewById(R.id.adapter_detail_state);
            viewHolder.orderAttribute = (TextView) convertView.findViewById(R.id.adapter_dingdan_shuxing);
            viewHolder.completeness = (TextView) convertView.findViewById(R.id.adapter_dingdan_wanchengdu);
            viewHolder.stateLayout = convertView.findViewById(R.id.adapter_genzong_state_layout);
            viewHolder.type = convertView.findViewById(R.id.adapter_type);
            viewHolder.customerName = convertView.findViewById(R.id.adapter_customer_name);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row still carries the previous order's texts, colours and icon until the
            // steps below overwrite them.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the anonymous click listener below captures the order shown in this
        // row.
        final MainBean.DataBean.OrdersBean order = orders.get(position);

        // A null or empty state hides the label with INVISIBLE, which keeps its space in the
        // layout; the visibility is set on both paths because the row may be recycled from an
        // order with the other case.
        if (order.getOrder_state() != null && !order.getOrder_state().equals("")) {
            viewHolder.followState.setVisibility(View.VISIBLE);
            viewHolder.followState.setText("" + order.getOrder_state());
            // The state "待签字" (awaiting signature) is shown in red, any other state in dark grey;
            // the colour is set on both paths so a recycled row does not keep the red.
            if (order.getOrder_state().equals("待签字")) {
                viewHolder.followState.setTextColor(Color.parseColor("#c50000"));
            } else {
                viewHolder.followState.setTextColor(Color.parseColor("#3c3c3c"));
            }
        } else {
            viewHolder.followState.setVisibility(View.INVISIBLE);

        }
        // Statuses 1 and 2 map second-status codes "15" to "19" to the same five drawables; only
        // status 2 has a fallback, yixiangdingdan, for any other code. Example: status 2 with "18"
        // shows yinhangdiya, status 2 with "20" shows yixiangdingdan. With status 1 and another
        // code, or any other status, no image is set and the view keeps its current icon.
        if (order.getStatus() == 1) {
            if (order.getOrder_status2().equals("15")) {
                viewHolder.image.setImageResource(R.drawable.guoqiaodianzi);
            } else if (order.getOrder_status2().equals("16")) {
                viewHolder.image.setImageResource(R.drawable.shuloudianzi);
            } else if (order.getOrder_status2().equals("17")) {
                viewHolder.image.setImageResource(R.drawable.daigoudianzi);
            } else if (order.getOrder_status2().equals("18")) {
                viewHolder.image.setImageResource(R.drawable.yinhangdiya);
            } else if (order.getOrder_status2().equals("19")) {
                viewHolder.image.setImageResource(R.drawable.minjianzhiya);
            }
        } else if (order.getStatus() == 2) {
            if (order.getOrder_status2().equals("15")) {
                viewHolder.image.setImageResource(R.drawable.guoqiaodianzi);
            } else if (order.getOrder_status2().equals("16")) {
                viewHolder.image.setImageResource(R.drawable.shuloudianzi);
            } else if (order.getOrder_status2().equals("17")) {
                viewHolder.image.setImageResource(R.drawable.daigoudianzi);
            } else if (order.getOrder_status2().equals("18")) {
                viewHolder.image.setImageResource(R.drawable.yinhangdiya);
            } else if (order.getOrder_status2().equals("19")) {
                viewHolder.image.setImageResource(R.drawable.minjianzhiya);
            } else {
                viewHolder.image.setImageResource(R.drawable.yixiangdingdan);
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so both hide the date while keeping its
        // space.
        if (!TextUtils.isEmpty(order.getDate())) {
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.time.setText(order.getDate());
        } else {
            viewHolder.time.setVisibility(View.INVISIBLE);
        }
        viewHolder.customerName.setText(order.getCustomer_name() + "-" + order.getOrder_status_name2());
        // Status name 2 is preferred; the plain status name is used only when name 2 is null or
        // empty.
        if (order.getOrder_status_name2() != null && !order.getOrder_status_name2().equals("")) {
            viewHolder.businessType.setText("业务类型:" + order.getOrder_status_name2());
        } else {
            viewHolder.businessType.setText("业务类型:" + order.getOrder_status_name());
        }

        // The amount is followed by the unit 万元 (ten thousand yuan), so a demand of 50 reads
        // "资金需求:50万元".
        viewHolder.fundDemand.setText("资金需求:" + order.getMoney_demand() + "万元");
        viewHolder.cashCycle.setText("用款周期:" + order.getCash_cycle());
        viewHolder.expectedRate.setText("预期利率:" + order.getInterest_rate());
        // Attribute 1 gives the direct-sales label (直销客户) in blue; every other value, 0 included,
        // gives the channel label (渠道客户) in orange.
        if (order.getOrder_attribute() == 1) {

            viewHolder.orderAttribute.setText("客户溯源:" + "直销客户");
            viewHolder.orderAttribute.setTextColor(Color.parseColor("#2078f9"));

        } else {
            viewHolder.orderAttribute.setText("客户溯源:" + "渠道客户");
            viewHolder.orderAttribute.setTextColor(Color.parseColor("#ff7e14"));

        }
        viewHolder.completeness.setText("完成度:" + order.getCompleteness());

        // A fresh listener is set on each bind and replaces the one from the row's earlier order,
        // so a recycled row always acts on the order it now shows. SpUtils is read when the click
        // happens, not at bind time, so the role stored at the moment of the click decides the
        // route.
        viewHolder.stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 按当前用户身份和订单处理状态打开对应页面
                if (SpUtils.getInstance(context)
                        .getputPositionTrue().equals("A")) {
                    // Role A goes straight to the A-side routing in openOrder, with no user id
                    // check.
                    openOrder(order);
                } else if (SpUtils.getInstance(context)
                        .getputPositionTrue().equals("B")) {
                    // Role B routes on the B processing status: 4 opens the commission screen, 5
                    // the done screen with type "pinglun", 6 the done screen with type "xinyu", 8
                    // the detail screen, and 3 the detail screen with isSign "yes"; any other
                    // value does nothing.
                    if (order.getB_order_processing_status() == 4) {// 待佣金分配
                        Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (order.getB_order_processing_status() == 5) { // 待评论
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                        bundle.putString("type", "pinglun");
                        // A comment count of 1 adds "geshu" = "one", 2 adds "two"; the screen
                        // starts only when the count is above 0. Example: 0 opens nothing, 3 opens
                        // the screen with no "geshu" extra.
                        if (order.getComment_humen() == 1) {
                            bundle.putString("geshu", "one");
                        } else if (order.getComment_humen() == 2) {
                            bundle.putString("geshu", "two");
                        }

                        intent.putExtras(bundle);
                        if (order.getComment_humen() > 0) {
                            context.startActivity(intent);
                        }
                    } else if (order.getB_order_processing_status() == 6) { // 待完成信用
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                        bundle.putString("type", "xinyu");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (order.getB_order_processing_status() == 8) {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (order.getB_order_processing_status() == 3) {   //待签字进入
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                        bundle.putString("isSign", "yes");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else if (SpUtils.getInstance(context)
                        .getputPositionTrue().equals("C")) {
                    // Role C uses the same mapping as role B, but reads the C processing status.
                    if (order.getC_order_processing_status() == 4) {// 待佣金分配
                        Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (order.getC_order_processing_status() == 5) { // 待评论
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                        bundle.putString("type", "pinglun");
                        if (order.getComment_humen() == 1) {
                            bundle.putString("geshu", "one");
                        } else if (order.getComment_humen() == 2) {
                            bundle.putString("geshu", "two");
                        }

                        intent.putExtras(bundle);
                        if (order.getComment_humen() > 0) {
                            context.startActivity(intent);
                        }
                    } else if (order.getC_order_processing_status() == 6) { // 待完成信用
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                        bundle.putString("type", "xinyu");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (order.getC_order_processing_status() == 8) {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (order.getC_order_processing_status() == 3) {   //待签字进入
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                        bundle.putString("isSign", "yes");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else if (SpUtils.getInstance(context)
                        .getputPositionTrue().equals("F")
                        || SpUtils.getInstance(context)
                        .getputPositionTrue().equals("A1")) {
                    // The stored user id is parsed to an int on each comparison, so a non-numeric
                    // id throws NumberFormatException here. The A user check comes first, so a
                    // user who is both the order's A user and its F user takes the openOrder
                    // route; a user who is neither gets no screen.
                    if (order.getA_user_id() == Integer.parseInt(SpUtils.getInstance(context).getUserId())) {
                        openOrder(order);
                    } else if (order.getF_user_id() == Integer.parseInt(SpUtils.getInstance(context).getUserId())) {
                        // For the F user the route follows the F processing status with the same
                        // mapping as roles B and C, starting with status 3 opening the detail
                        // screen with isSign "yes".
                        if (order.getF_order_processing_status() == 3) { // 待签字
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                            bundle.putString("isSign", "yes");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (order.getF_order_processing_status() == 4) {// 待佣金分配
                            Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (order.getF_order_processing_status() == 5) { // 待评论
                            Intent intent = new Intent(context, OrderDoneActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                            bundle.putString("type", "pinglun");
                            if (order.getComment_humen() == 1) {
                                bundle.putString("geshu", "one");
                            } else if (order.getComment_humen() == 2) {
                                bundle.putString("geshu", "two");
                            }
                            intent.putExtras(bundle);
                            // As in the other branches, a comment count of 0 or less builds the
                            // intent but starts nothing.
                            if (order.getComment_humen() > 0) {
                                context.startActivity(intent);
                            }


                        } else if (order.getF_order_processing_status() == 6) { // 待完成信用
                            Intent intent = new Intent(context, OrderDoneActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                            bundle.putString("type", "xinyu");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (order.getF_order_processing_status() == 8) {
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (order.getF_order_processing_status() == 3) {   //待签字进入
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getId())); // 订单ID
                            bundle.putString("isSign", "yes");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

            }
        });


        // The same row view is returned so the list can recycle it, with its holder still attached
        // as the tag.
        return convertView;
    }

    /**
     * Routes an order by its A processing status: 3 opens the detail screen to sign, 4 the
     * commission screen, 5 the done screen for comments, 6 the done screen for credit, 8 the plain
     * detail screen; any other value opens nothing. It is called from the click listener for role
     * A and for F or A1 users who are the order's A user.
     */
    public void openOrder(MainBean.DataBean.OrdersBean bean) {
        if (bean.getA_order_processing_status() == 3) { // 待签字
            Intent intent = new Intent(context, OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(bean.getId())); // 订单ID
            bundle.putString("isSign", "yes");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (bean.getA_order_processing_status() == 4) {// 待佣金分配
            // The role here is read through the application instance rather than the adapter's
            // context; both branches start the commission screen with only the order id.
            if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")
                    || SpUtils.getInstance(MyApplication.getInstance())
                    .getputPositionTrue().equals("F")) {
                Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getId())); // 订单ID
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getId())); // 订单ID
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } else if (bean.getA_order_processing_status() == 5) { // 待评论
            Intent intent = new Intent(context, OrderDoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(bean.getId())); // 订单ID
            bundle.putString("type", "pinglun");
            // The same count rule as in the click listener applies: 1 or 2 sets "geshu", and only
            // a count above 0 starts the screen.
            if (bean.getComment_humen() == 1) {
                bundle.putString("geshu", "one");
            } else if (bean.getComment_humen() == 2) {
                bundle.putString("geshu", "two");
            }

            intent.putExtras(bundle);
            if (bean.getComment_humen() > 0) {
                context.startActivity(intent);
            }


        } else if (bean.getA_order_processing_status() == 6) { // 待完成信用
            // Type "xinyu" tells the done screen to open its credit step, as opposed to "pinglun"
            // for comments.
            Intent intent = new Intent(context, OrderDoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(bean.getId())); // 订单ID
            bundle.putString("type", "xinyu");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (bean.getA_order_processing_status() == 8) {
            // Status 8 opens the detail screen without the isSign extra.
            Intent intent = new Intent(context, OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(bean.getId())); // 订单ID
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }


    /**
     * Holds the looked-up views of one inflated row; one instance is stored as each row's tag and
     * reused whenever that row is recycled.
     */
    public class ViewHolder {

        private ImageView image;// 业务类型图标
        private TextView time;// 时间
        private TextView businessType;// 业务类型
        private TextView fundDemand;// 资金需求
        private TextView cashCycle;// 用款周期
        private TextView expectedRate;// 预期利率
        private TextView followState;// 跟踪状态
        private TextView detailState;
        private TextView orderAttribute;
        private TextView completeness;
        /**
         * The clickable area that carries the per-row routing listener set in getView.
         */
        private LinearLayout stateLayout;
        private TextView customerName;
        private TextView type;
    }
}
