/*
 * Binds a list of rental order records to reused list rows, and sends a tap on a row's state area
 * to one of several order screens. getView inflates a row or reuses one, caches the row's child
 * views in an OrderViewHolder stored as the row's tag, fills them from the order at that position,
 * and attaches a click listener. When tapped, the listener reads the position code from SpUtils
 * and uses it to choose which processing-status field (A, B, C or F) decides the target screen.
 * For code "A", and for "F" or "A1" when the order's A user is the logged-in user, it hands off to
 * openOrderByStatus. Every screen it starts gets the order id as the string extra "orderId", and
 * some also get "isSign", "type" or "geshu".
 */
package com.ralveza.caiwoapp.housezulin.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.ralveza.caiwoapp.app.bean.FaPaiOrderListBean;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDoneActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.List;

/**
 * 发盘订单列表adapter
 */

public class FaPaiOrderListAdapter extends BaseAdapter {

    /**
     * Backing list, held by reference and read directly by getCount, getItem and getView, so it
     * must never be null.
     */
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orders;
    /**
     * Used to build and start every intent from row taps; inflation uses the parent's context
     * instead.
     */
    private Context context;

    public FaPaiOrderListAdapter(List<FaPaiOrderListBean.DataBeanX.DataBean> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    /**
     * Swaps only the list reference and does not notify, so the caller must call
     * notifyDataSetChanged afterwards for rows to show the new list.
     */
    public void setOrders(List<FaPaiOrderListBean.DataBeanX.DataBean> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // Row count is the list size; an empty list gives 0 rows.
        return orders.isEmpty()?0:orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the order bean itself; position must be in the range 0 to size-1.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are added or removed.
        return position;
    }

    /**
     * Binds one row: reuse or inflate, fill texts and icons from the order, then replace the tap
     * listener so it acts on this row's order.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder orderViewHolder;
        // A non-null convertView was inflated by this method earlier and already carries its
        // holder as a tag, so findViewById runs only once per inflated row.
        if (convertView == null) {
            orderViewHolder = new OrderViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_item, null);
            orderViewHolder.timeText = (TextView)convertView.findViewById(R.id.adapter_main_time);
            orderViewHolder.mainImage = (ImageView)convertView.findViewById(R.id.adapter_main_img);
            orderViewHolder.businessTypeText = (TextView)convertView.findViewById(R.id.adapter_yewuleixing);
            orderViewHolder.eduText = (TextView)convertView.findViewById(R.id.adapter_edu);
            orderViewHolder.mortgageText = (TextView)convertView.findViewById(R.id.adapter_diyawu);
            orderViewHolder.mortgageOrderText = (TextView)convertView.findViewById(R.id.adapter_diyashunwei);
            orderViewHolder.followStateText = (TextView)convertView.findViewById(R.id.adapter_genzong_state);
            orderViewHolder.detailStateText = (TextView)convertView.findViewById(R.id.adapter_detail_state);
            orderViewHolder.attributeText = (TextView)convertView.findViewById(R.id.adapter_dingdan_shuxing);
            orderViewHolder.completenessText = (TextView)convertView.findViewById(R.id.adapter_dingdan_wanchengdu);
            orderViewHolder.stateLayout = (LinearLayout)convertView.findViewById(R.id.adapter_genzong_state_layout);
            orderViewHolder.orderTypeText = (TextView)convertView.findViewById(R.id.adapter_type);
            orderViewHolder.customerNameText = (TextView)convertView.findViewById(R.id.adapter_customer_name);
            // Initial colours are set once at inflation; the customer-source colour is set again
            // on every bind below.
            orderViewHolder.mortgageOrderText.setTextColor(Color.parseColor("#2078f9"));
            orderViewHolder.attributeText.setTextColor(Color.parseColor("#6c6c6c"));
            convertView.setTag(orderViewHolder);
        }else {
            orderViewHolder = (OrderViewHolder)convertView.getTag();
        }
        // The order is final so the listener created below captures this row's order; because the
        // listener is replaced on each bind, a reused row acts on its new order.
        final FaPaiOrderListBean.DataBeanX.DataBean order = orders.get(position);

        // The category title must be non-null. Only these two titles set the image; for any other
        // title, a reused row keeps the image it was last given.
        if (order.getShow_cat_title().equals("出租")){
            orderViewHolder.mainImage.setImageResource(R.drawable.chuzu_icon);
        }else if (order.getShow_cat_title().equals("求租")){
            orderViewHolder.mainImage.setImageResource(R.drawable.quzu_icon);
        }

        // A null or empty state hides the label with INVISIBLE, not GONE, so the row keeps its
        // layout space. "待签字" gets its own colour and every other state gets a second colour.
        if (order.getOrder_state()!=null&&!order.getOrder_state().equals("")){
            orderViewHolder.followStateText.setVisibility(View.VISIBLE);
            orderViewHolder.followStateText.setText(""+order.getOrder_state());
            if (order.getOrder_state().equals("待签字")){
                orderViewHolder.followStateText.setTextColor(Color.parseColor("#c50000"));
            }else {
                orderViewHolder.followStateText.setTextColor(Color.parseColor("#3c3c3c"));
            }

        }else {
            orderViewHolder.followStateText.setVisibility(View.INVISIBLE);
        }

        orderViewHolder.timeText.setText(order.getDate());
        orderViewHolder.customerNameText.setText(""+order.getShow_title());

        orderViewHolder.businessTypeText.setText("类型:"+order.getShow_house_types());

        orderViewHolder.eduText.setText("面积:"+order.getShow_house_area());
        orderViewHolder.mortgageText.setText("区域:"+order.getShow_house_region());
        // Attribute 1 shows "直销客户"; every other value, including 0, shows "渠道客户". The colour is
        // set in both branches because a reused row may still carry the other colour.
        if (order.getOrder_attribute()==1){
            orderViewHolder.mortgageOrderText.setText("客户溯源:"+"直销客户");
            orderViewHolder.mortgageOrderText.setTextColor(Color.parseColor("#2078f9"));
        }else {
            orderViewHolder.mortgageOrderText.setText("客户溯源:"+"渠道客户");
            orderViewHolder.mortgageOrderText.setTextColor(Color.parseColor("#ff7e14"));
        }

        // The unit and the price are joined by a colon; for example, unit "U" and price "3000"
        // show "U:3000".
        orderViewHolder.attributeText.setText(order.getShow_price_unit()+":"+order.getShow_price());
        orderViewHolder.completenessText.setText("完成度:"+order.getCompleteness());

        orderViewHolder.stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position code is read when the tap happens, not when the row is bound, so a
                // changed code takes effect without rebinding.
                if (SpUtils.getInstance(context).getputPositionTrue().equals("A")){
                    openOrderByStatus(order);
                }else if (SpUtils.getInstance(context).getputPositionTrue().equals("B")){
                    // Code "B": status 5 opens the comment screen, 6 opens the "xinyu" screen and
                    // 8 opens the detail screen; any other status starts nothing.
                    if (order.getB_order_processing_status()==4){

                    }else if (order.getB_order_processing_status()==5){
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",String.valueOf(order.getId()));
                        bundle.putString("type","pinglun");
                        // comment_humen 1 or 2 adds "geshu". The screen starts only when
                        // comment_humen is above 0, so 0 or a negative value makes the tap do
                        // nothing; 3 or more starts it without "geshu".
                        if (order.getComment_humen()==1){
                            bundle.putString("geshu","one");
                        }else if (order.getComment_humen()==2){
                            bundle.putString("geshu","two");
                        }
                        intent.putExtras(bundle);
                        if (order.getComment_humen()>0){
                            context.startActivity(intent);
                        }

                    }else if (order.getB_order_processing_status()==6){
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",String.valueOf(order.getId()));
                        bundle.putString("type","xinyu");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if (order.getB_order_processing_status()==8){
                        Intent intent = new Intent(context, ZuLinOrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",String.valueOf(order.getId()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }else if (SpUtils.getInstance(context).getputPositionTrue().equals("C")){
                    // Code "C" routes like "B" and adds status 3 (detail screen with "isSign" set
                    // to "yes") and status 4 (commission distribution screen).
                    if (order.getC_order_processing_status()==4){
                        Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",String.valueOf(order.getId()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if (order.getC_order_processing_status()==5){
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",String.valueOf(order.getId()));
                        bundle.putString("type","pinglun");
                        if (order.getComment_humen()==1){
                            bundle.putString("geshu","one");
                        }else if (order.getComment_humen()==2){
                            bundle.putString("geshu","two");
                        }
                        intent.putExtras(bundle);
                        if (order.getComment_humen()>0){
                            context.startActivity(intent);
                        }

                    }else if (order.getC_order_processing_status()==6){
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",String.valueOf(order.getId()));
                        bundle.putString("type","xinyu");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if (order.getC_order_processing_status()==8){
                        Intent intent = new Intent(context, ZuLinOrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",String.valueOf(order.getId()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if (order.getC_order_processing_status()==3){
                        Intent intent = new Intent(context, ZuLinOrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",String.valueOf(order.getId()));
                        bundle.putString("isSign","yes");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }else if (SpUtils.getInstance(context).getputPositionTrue().equals("F")
                        ||SpUtils.getInstance(context).getputPositionTrue().equals("A1")){
                    // Codes "F" and "A1" decide by which user id on the order equals the logged-in
                    // id: a match on the A user uses A-side routing, and a match on the F user
                    // uses the F status; with no match nothing opens. Integer.parseInt throws
                    // NumberFormatException if the stored id is not a decimal integer.
                    if (order.getA_user_id()==Integer.parseInt(SpUtils.getInstance(context).getUserId())){
                        openOrderByStatus(order);
                    }else if (order.getF_user_id()==Integer.parseInt(SpUtils.getInstance(context).getUserId())){
                        // F side: 3 opens the detail screen for signing, 4 commission
                        // distribution, 5 the comment screen (subject to comment_humen), 6 the
                        // "xinyu" screen and 8 the detail screen.
                        if (order.getF_order_processing_status()==3){
                            Intent intent = new Intent(context, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId",String.valueOf(order.getId()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else  if (order.getF_order_processing_status()==4){
                            Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId",String.valueOf(order.getId()));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if (order.getF_order_processing_status()==5){
                            Intent intent = new Intent(context, OrderDoneActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId",String.valueOf(order.getId()));
                            bundle.putString("type","pinglun");
                            if (order.getComment_humen()==1){
                                bundle.putString("geshu","one");
                            }else if (order.getComment_humen()==2){
                                bundle.putString("geshu","two");
                            }
                            intent.putExtras(bundle);
                            if (order.getComment_humen()>0){
                                context.startActivity(intent);
                            }
                        }else if (order.getF_order_processing_status()==6){
                            Intent intent = new Intent(context, OrderDoneActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId",String.valueOf(order.getId()));
                            bundle.putString("type","xinyu");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if (order.getF_order_processing_status()==8){
                            Intent intent = new Intent(context, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId",String.valueOf(order.getId()));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else  if (order.getF_order_processing_status()==3){
                            Intent intent = new Intent(context, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId",String.valueOf(order.getId()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });


        // Returns the reused view when there was one, otherwise the newly inflated row.
        return convertView;
    }

    /**
     * Routes by the A-side processing status: 3 opens the detail screen with "isSign" set to
     * "yes", 4 commission distribution, 5 the comment screen only when comment_humen is above 0, 6
     * the "xinyu" screen and 8 the detail screen with no extra; any other status starts nothing.
     * It is called from the tap listener for code "A", and for "F" or "A1" when the order's A user
     * is the logged-in user.
     */
    public void openOrderByStatus(FaPaiOrderListBean.DataBeanX.DataBean order){

        if (order.getA_order_processing_status()==3){
            Intent intent = new Intent(context, ZuLinOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId",String.valueOf(order.getId()));
            bundle.putString("isSign","yes");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        else if (order.getA_order_processing_status()==4){

            // The position code here is read through the application instance rather than the
            // adapter's context.
            if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")
                    ||SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")){
                Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId",String.valueOf(order.getId()));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId",String.valueOf(order.getId()));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

        }else if (order.getA_order_processing_status()==5){
            Intent intent = new Intent(context, OrderDoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId",String.valueOf(order.getId()));
            bundle.putString("type","pinglun");
            if (order.getComment_humen()==1){
                bundle.putString("geshu","one");
            }else if (order.getComment_humen()==2){
                bundle.putString("geshu","two");
            }
            intent.putExtras(bundle);
            if (order.getComment_humen()>0){
                context.startActivity(intent);
            }

        }else if (order.getA_order_processing_status()==6){
            Intent intent = new Intent(context, OrderDoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId",String.valueOf(order.getId()));
            bundle.putString("type","xinyu");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else if (order.getA_order_processing_status()==8){
            Intent intent = new Intent(context, ZuLinOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId",String.valueOf(order.getId()));
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Child views of one row, looked up once at inflation and reused on every later bind of that
     * row.
     */
    public  class OrderViewHolder  {
        private TextView timeText;
        private ImageView mainImage;
        private TextView businessTypeText;
        private TextView eduText;
        private TextView mortgageText;
        private TextView mortgageOrderText;
        private TextView followStateText;
        private TextView detailStateText;
        private TextView attributeText;
        private TextView completenessText;
        private LinearLayout stateLayout;
        private TextView orderTypeText;
        private TextView customerNameText;
    }
}
