/*
 * Binds a list of order records to list rows and sends taps on a row's state area to the matching
 * screen. getView recycles rows through a ViewHolder kept in each row's tag, fills text, colors
 * and an icon from the order, then attaches a click listener. On each tap the listener reads the
 * user's position code and id from SpUtils and combines them with the order's per-role processing
 * status to choose an activity, passing the order id in a Bundle. openOrder holds the routing by
 * the A-side status, used for position "A" and for "F"/"A1" users who are the order's A user.
 */
package com.ralveza.caiwoapp.housechange.order.adapter;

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
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDoneActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount, getItem and getView. It is held by reference, not copied, so
     * the caller's edits show once the list view rebinds. It must not be null, since getCount
     * calls isEmpty on it.
     */
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orders;
    /**
     * Context used by the click handlers to start activities and to read SpUtils. The intents
     * carry no new-task flag, so this is expected to be an Activity context.
     */
    private Context context;


    /**
     * Stores both arguments as given. Row inflation in getView uses the parent's context instead
     * of this one.
     */
    public OrderListAdapter(List<FaPaiOrderListBean.DataBeanX.DataBean> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    /**
     * Replaces the backing list only. Rows are not redrawn until notifyDataSetChanged is called on
     * this adapter.
     */
    public void setOrders(List<FaPaiOrderListBean.DataBeanX.DataBean> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, otherwise the list size.
        return orders.isEmpty() ? 0 :orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw bean. A position outside the list throws IndexOutOfBoundsException from
        // List.get.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order, not the order records, and
        // change when setOrders swaps the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // The layout is inflated and findViewById runs only when there is no row to reuse. The
        // lookups are cached in a ViewHolder saved as the view's tag, so recycled rows skip them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_item, null);

            viewHolder.timeText = (TextView) convertView.findViewById(R.id.adapter_main_time);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.adapter_main_img);
            viewHolder.businessTypeText = (TextView) convertView.findViewById(R.id.adapter_yewuleixing);
            viewHolder.areaText = (TextView) convertView.findViewById(R.id.adapter_edu);
            viewHolder.regionText = (TextView) convertView.findViewById(R.id.adapter_diyawu);
            viewHolder.sourceText = (TextView) convertView.findViewById(R.id.adapter_diyashunwei);
            viewHolder.orderStateText = (TextView) convertView.findViewById(R.id.adapter_genzong_state);
            viewHolder.detailStateText = (TextView) convertView.findViewById(R.id.adapter_detail_state);
            viewHolder.attributeText = (TextView) convertView.findViewById(R.id.adapter_dingdan_shuxing);
            viewHolder.completenessText = (TextView) convertView.findViewById(R.id.adapter_dingdan_wanchengdu);
            viewHolder.stateLayout = (LinearLayout) convertView.findViewById(R.id.adapter_genzong_state_layout);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.adapter_type);
            viewHolder.customerNameText = (TextView) convertView.findViewById(R.id.adapter_customer_name);



            // Starting colors are applied once per inflated row. sourceText is recolored on every
            // bind below, while attributeText keeps this gray.
            viewHolder.sourceText.setTextColor(Color.parseColor("#2078f9"));
            viewHolder.attributeText.setTextColor(Color.parseColor("#6c6c6c"));

            convertView.setTag(viewHolder);

        } else {
            // A recycled row still shows the previous order's values. Every view that is not set
            // on the current bind path keeps what it showed before.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //数据
        final FaPaiOrderListBean.DataBeanX.DataBean order = orders.get(position);

        //判断该订单的显示信息
        if(order.getOrder_state()!=null&&!order.getOrder_state().equals("")){
            // The state label shows only when order_state is non-null and non-empty. Otherwise it
            // is INVISIBLE, which keeps its space so the row layout does not shift. The exact
            // state "待签字" is drawn red (#c50000), and any other state dark gray (#3c3c3c). Both
            // colors are set explicitly because the row may be recycled.
            viewHolder.orderStateText.setVisibility(View.VISIBLE);
            viewHolder.orderStateText.setText(""+order.getOrder_state());
            if(order.getOrder_state().equals("待签字")){
                viewHolder.orderStateText.setTextColor(Color.parseColor("#c50000"));
            }else{
                viewHolder.orderStateText.setTextColor(Color.parseColor("#3c3c3c"));
            }
        }else{
            viewHolder.orderStateText.setVisibility(View.INVISIBLE);
        }

        //标题的价格
        if(order.getShow_cat_title().equals("代买")){
            // The category title picks the price text and icon. "代买" shows "unit:price" with the
            // dai_buy icon. A title that is neither of the two values leaves attributeText and the
            // image as they were. A null title throws NullPointerException on equals.
            viewHolder.attributeText.setText(order.getShow_price_unit()+":"+order.getShow_price());
            viewHolder.image.setImageResource(R.drawable.dai_buy);
        }else if(order.getShow_cat_title().equals("代卖")){//代卖要加单位
            // "代卖" appends the unit "万元". For example, unit U and price 120 give "U:120万元", shown
            // with the dai_sale icon.
            viewHolder.attributeText.setText(order.getShow_price_unit()+":"+order.getShow_price()+"万元");
            viewHolder.image.setImageResource(R.drawable.dai_sale);
        }


        //设置日期
        viewHolder.timeText.setText(order.getDate());
        //设置标题
        viewHolder.customerNameText.setText(""+order.getShow_title());
        //设置类型
        viewHolder.businessTypeText.setText("类型:"+order.getShow_house_types());
        //面积没有单位时补上单位
        if(order.getShow_house_area().contains("㎡")){
            // The area gets "㎡" appended only when it lacks one. For example, "89" shows "面积:89㎡",
            // and "89㎡" shows the same text without doubling the unit.
            viewHolder.areaText.setText("面积:"+order.getShow_house_area());
        }else{
            viewHolder.areaText.setText("面积:"+order.getShow_house_area()+"㎡");
        }

        // The region is shown as-is after its label. A null region is rendered as the text "null"
        // by string concatenation.
        viewHolder.regionText.setText("区域:"+order.getShow_house_region());
        //客户溯源
        if(order.getOrder_attribute()==1){
            // order_attribute 1 gives the blue direct-customer label. Every other value, including
            // 0, gives the orange channel-customer label. Color is set in both branches so a
            // recycled row never keeps the other color.
            viewHolder.sourceText.setText("客户溯源:直销客户");
            viewHolder.sourceText.setTextColor(Color.parseColor("#2078f9"));
        }else{
            viewHolder.sourceText.setText("客户溯源:渠道客户");
            viewHolder.sourceText.setTextColor(Color.parseColor("#ff7e14"));
        }


        // Completeness is appended as returned, with no unit or formatting.
        viewHolder.completenessText.setText("完成度:"+order.getCompleteness());


        //监听事件
        viewHolder.stateLayout.setOnClickListener(new View.OnClickListener() {
            // A new listener replaces the previous one on every bind, so a recycled row always
            // acts on the order captured for this position. The position code is re-read from
            // SpUtils on each tap, so a change takes effect without rebinding.
            @Override
            public void onClick(View v) {

                //判断订单身份
                if(SpUtils.getInstance(context).getputPositionTrue().equals("A")){
                    // Position "A" routes purely by the A-side processing status through
                    // openOrder.
                    openOrder(order);
                }else if(SpUtils.getInstance(context).getputPositionTrue().equals("B")){
                    // Position "B" routes by the B-side status. Status 4 does nothing, 5 opens
                    // OrderDoneActivity with type "pinglun", 6 opens it with "xinyu", and 8 opens
                    // ChangeOrderDetailActivity. Any other status does nothing.
                    if(order.getB_order_processing_status()==4){
                        //状态4时不跳转
                    }else if(order.getB_order_processing_status()==5){
                        // With type "pinglun", comment_humen 1 or 2 adds geshu "one" or "two". The
                        // activity starts only when comment_humen > 0. For example, 3 starts it
                        // with no geshu, and 0 builds the bundle but starts nothing.
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        //传递bundle对象
                        final Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId()));
                        bundle.putString("type","pinglun");
                        if(order.getComment_humen()==1){
                            bundle.putString("geshu","one");
                        }else if(order.getComment_humen()==2){
                            bundle.putString("geshu","two");
                        }
                        intent.putExtras(bundle);
                        if(order.getComment_humen()>0){
                            context.startActivity(intent);
                        }
                    }else if(order.getB_order_processing_status()==6){
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        //传递bundle对象
                        final Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId()));
                        bundle.putString("type","xinyu");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if(order.getB_order_processing_status()==8){//ChangeOrderDetailActivity
                        Intent intent = new Intent(context, ChangeOrderDetailActivity.class);
                        //传递bundle对象
                        final Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }else if(SpUtils.getInstance(context).getputPositionTrue().equals("C")){
                    // Position "C" routes by the C-side status. Status 4 opens
                    // CommissionDistributionNewActivity, and 5 opens ChangeOrderDetailActivity
                    // with the "pinglun" extras under the same comment_humen rule. Status 6 opens
                    // OrderDoneActivity with "xinyu", 8 opens the detail screen, and 3 opens it
                    // with isSign "yes".
                    if(order.getC_order_processing_status()==4){
                        Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                        //传递bundle对象
                        final Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if(order.getC_order_processing_status()==5){
                        Intent intent = new Intent(context, ChangeOrderDetailActivity.class);
                        //传递bundle对象
                        final Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId()));
                        bundle.putString("type","pinglun");
                        if(order.getComment_humen()==1){
                            bundle.putString("geshu","one");
                        }else if(order.getComment_humen()==2){
                            bundle.putString("geshu","two");
                        }
                        intent.putExtras(bundle);
                        if(order.getComment_humen()>0){
                            context.startActivity(intent);
                        }
                    }else if(order.getC_order_processing_status()==6){
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        //传递bundle对象
                        final Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId()));
                        bundle.putString("type","xinyu");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if(order.getC_order_processing_status()==8){
                        Intent intent = new Intent(context, ChangeOrderDetailActivity.class);
                        //传递bundle对象
                        final Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if(order.getC_order_processing_status()==3){//ChangeOrderDetailActivity
                        Intent intent = new Intent(context, ChangeOrderDetailActivity.class);
                        //传递bundle对象
                        final Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getId()));
                        bundle.putString("isSign","yes");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }else if(SpUtils.getInstance(context).getputPositionTrue().equals("F")|| SpUtils.getInstance(context).getputPositionTrue().equals("A1")){
                    // For "F" or "A1", the stored user id is parsed as an int and compared first
                    // with the order's A user. A match there wins and uses openOrder; the F user
                    // is checked only otherwise. A non-numeric stored id throws
                    // NumberFormatException. A user matching neither id gets no action.
                    if(order.getA_user_id()==Integer.parseInt(SpUtils.getInstance(context).getUserId())){
                        openOrder(order);
                    }else if(order.getF_user_id()==Integer.parseInt(SpUtils.getInstance(context).getUserId())){
                        // As the order's F user, the F-side status chooses the screen. Status 3
                        // opens the detail screen with isSign "yes", 4 opens commission
                        // distribution, 5 and 6 open OrderDoneActivity with "pinglun" or "xinyu",
                        // and 8 opens the detail screen.
                        if(order.getF_order_processing_status()==3){//ChangeOrderDetailActivity
                            Intent intent = new Intent(context, ChangeOrderDetailActivity.class);
                            //传递bundle对象
                            final Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getId()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if(order.getF_order_processing_status()==4){
                            Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                            //传递bundle对象
                            final Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getId()));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if(order.getF_order_processing_status()==5){
                            Intent intent = new Intent(context, OrderDoneActivity.class);
                            //传递bundle对象
                            final Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getId()));
                            bundle.putString("type","pinglun");
                            if(order.getComment_humen()==1){
                                bundle.putString("geshu","one");
                            }else if(order.getComment_humen()==2){
                                bundle.putString("geshu","two");
                            }
                            intent.putExtras(bundle);
                            // This follows the same rule as the other "pinglun" paths: a
                            // comment_humen of 0 or below starts nothing.
                            if(order.getComment_humen()>0){
                                context.startActivity(intent);
                            }
                        }else if(order.getF_order_processing_status()==6){
                            Intent intent = new Intent(context, OrderDoneActivity.class);
                            //传递bundle对象
                            final Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getId()));
                            bundle.putString("type","xinyu");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if(order.getF_order_processing_status()==8){
                            Intent intent = new Intent(context, ChangeOrderDetailActivity.class);
                            //传递bundle对象
                            final Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getId()));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if(order.getF_order_processing_status()==3){//ChangeOrderDetailActivity
                            Intent intent = new Intent(context, ChangeOrderDetailActivity.class);
                            //传递bundle对象
                            final Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getId()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });

        // Returns the newly inflated or recycled row, now bound to this position.
        return convertView;
    }

    /**
     * Routes one order by its A-side processing status and starts the screen from the adapter's
     * context. Status 3 opens ChangeOrderDetailActivity with isSign "yes", 4 opens
     * CommissionDistributionNewActivity, and 5 and 6 open OrderDoneActivity. Status 8 opens the
     * detail screen without isSign. Any other status does nothing. It is public, so it can also be
     * called outside the row listener.
     */
    public void openOrder(FaPaiOrderListBean.DataBeanX.DataBean order){
        if(order.getA_order_processing_status()==3){//ChangeOrderDetailActivity
            Intent intent = new Intent(context, ChangeOrderDetailActivity.class);
            //传递bundle对象
            final Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(order.getId()));
            bundle.putString("isSign","yes");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else if(order.getA_order_processing_status()==4){
            // The position code is read through the application context here. For status 4, either
            // outcome of this check starts CommissionDistributionNewActivity with only the orderId
            // extra.
            if(!SpUtils.getInstance(MyApplication.getAppContext()).getputPositionTrue().equals("A1") &&!SpUtils.getInstance(MyApplication.getAppContext()).getputPositionTrue().equals("F")) {
                    Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                    //传递bundle对象
                    final Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(order.getId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
            }else{
                Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                //传递bundle对象
                final Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(order.getId()));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }else if(order.getA_order_processing_status()==5){
            // With type "pinglun", geshu is set for comment_humen 1 or 2. The screen opens only
            // when comment_humen is positive.
            Intent intent = new Intent(context, OrderDoneActivity.class);
            //传递bundle对象
            final Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(order.getId()));
            bundle.putString("type","pinglun");
            if(order.getComment_humen()==1){
                bundle.putString("geshu","one");
            }else if(order.getComment_humen()==2){
                bundle.putString("geshu","two");
            }
            intent.putExtras(bundle);
            if(order.getComment_humen()>0){
                context.startActivity(intent);
            }
        }else if(order.getA_order_processing_status()==6){
            // Type "xinyu" carries no geshu and always starts the activity.
            Intent intent = new Intent(context, OrderDoneActivity.class);
            //传递bundle对象
            final Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(order.getId()));
            bundle.putString("type","xinyu");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else if(order.getA_order_processing_status()==8){
            // Status 8 passes only the orderId, unlike status 3, which also sets isSign.
            Intent intent = new Intent(context, ChangeOrderDetailActivity.class);
            //传递bundle对象
            final Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(order.getId()));
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Caches a row's child views, found once at inflation and stored as the row's tag. It is an
     * inner class, so each instance also holds a reference to this adapter.
     */
    public class ViewHolder {
        private LinearLayout stateLayout;
        private TextView typeText;
        private TextView customerNameText;
        private TextView timeText;
        private ImageView image;
        private TextView businessTypeText;
        private TextView areaText;
        private TextView regionText;
        private TextView sourceText;
        private TextView orderStateText;
        private TextView detailStateText;
        private TextView attributeText;
        private TextView completenessText;
    }
}
