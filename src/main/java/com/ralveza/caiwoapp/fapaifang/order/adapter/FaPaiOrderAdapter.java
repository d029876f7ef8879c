/*
 * Binds a list of order beans to rows of an AdapterView and sends taps on each row's state area to
 * other screens. getView inflates or recycles a row, caches its views in a ViewHolder, and fills
 * text and colors from the bean at that position. The tap handler reads the role string from
 * SpUtils at click time and picks a screen from that role's processing status on the order.
 * openOrder holds the branch shared by role A and by an F or A1 user who matches the order's A
 * user. Every launch passes the order id as the orderId string extra.
 */
package com.ralveza.caiwoapp.fapaifang.order.adapter;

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
import com.ralveza.caiwoapp.app.bean.FaPaiOrderListBean;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDoneActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.List;

public class FaPaiOrderAdapter extends BaseAdapter {


    /**
     * Read directly by getCount, getItem and getView; the adapter keeps the caller's list
     * reference, not a copy.
     */
    private List<FaPaiOrderListBean.DataBeanX.DataBean> plans;
    /**
     * Used for SpUtils lookups and to start every Activity launched from a row tap.
     */
    private Context context;


    public FaPaiOrderAdapter(List<FaPaiOrderListBean.DataBeanX.DataBean> plans, Context context) {
        this.plans = plans;
        this.context = context;
    }

    /**
     * Swaps the list reference only; a row shows the new data the next time getView is called for
     * it.
     */
    public void setPlans(List<FaPaiOrderListBean.DataBeanX.DataBean> plans) {
        this.plans = plans;
    }


    @Override
    public int getCount() {
        // Evaluates to the list size in both branches, e.g. 0 for an empty list and 3 for three
        // beans.
        return plans.isEmpty() ? 0 : plans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself; a position outside the list makes get throw
        // IndexOutOfBoundsException.
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id stays with its slot, not with its order, when the
        // list is replaced or reordered.
        return position;
    }

    /**
     * Holds the views found once per inflated row, so a recycled row skips the findViewById
     * lookups; it is stored as the row's tag.
     */
    public class ViewHolder {
        private TextView dateText;
        private ImageView image;
        private TextView houseTypeText;
        private TextView areaText;
        private TextView regionText;
        private TextView sourceText;
        private TextView stateText;
        private TextView detailStateText;
        private TextView priceText;
        private TextView completenessText;
        private LinearLayout stateLayout;
        private TextView typeText;
        private TextView customerNameText;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, inflation ignores the layout_ attributes on the item layout's root
            // view.
            convertView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.adapter_main_item, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.adapter_main_time);
            holder.image = (ImageView) convertView.findViewById(R.id.adapter_main_img);
            holder.houseTypeText = (TextView) convertView.findViewById(R.id.adapter_yewuleixing);
            holder.areaText = (TextView) convertView.findViewById(R.id.adapter_edu);
            holder.regionText = (TextView) convertView.findViewById(R.id.adapter_diyawu);
            holder.sourceText = (TextView) convertView.findViewById(R.id.adapter_diyashunwei);
            holder.stateText = (TextView) convertView.findViewById(R.id.adapter_genzong_state);
            holder.detailStateText = (TextView) convertView.findViewById(R.id.adapter_detail_state);
            holder.priceText = (TextView) convertView.findViewById(R.id.adapter_dingdan_shuxing);
            holder.completenessText = (TextView) convertView.findViewById(R.id.adapter_dingdan_wanchengdu);
            holder.stateLayout = (LinearLayout) convertView.findViewById(R.id.adapter_genzong_state_layout);
            holder.typeText = (TextView) convertView.findViewById(R.id.adapter_type);
            holder.customerNameText = (TextView) convertView.findViewById(R.id.adapter_customer_name);

            // Set only when a row is created, since no code below changes this color when a row is
            // reused.
            holder.priceText.setTextColor(Color.parseColor("#6c6c6c"));
            convertView.setTag(holder);

        } else {
            // A recycled row reuses the holder tagged at creation, so every field below must be
            // reassigned for this position.
            holder = (ViewHolder) convertView.getTag();

        }
        final FaPaiOrderListBean.DataBeanX.DataBean item = plans.get(position);
        // Every row gets the same fixed drawable.
        holder.image.setImageResource(R.drawable.goufang_icon);
        holder.dateText.setText(item.getDate());
        // A null or empty state hides the text with INVISIBLE, which keeps its space in the
        // layout; both branches set visibility because the row may be a recycled one.
        if (item.getOrder_state() != null && !item.getOrder_state().equals("")) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("" + item.getOrder_state() );

            // One exact state label turns the text red (#c50000); any other label gets #3c3c3c.
            if (item.getOrder_state() .equals("待签字")) {
                holder.stateText.setTextColor(Color.parseColor("#c50000"));
            } else {
                holder.stateText.setTextColor(Color.parseColor("#3c3c3c"));
            }
        } else {
            holder.stateText.setVisibility(View.INVISIBLE);
        }
        holder.dateText.setText(item.getDate());
        // String concatenation turns a null title into the text null instead of throwing.
        holder.customerNameText.setText( "" + item.getShow_title());
        holder.houseTypeText.setText("类型:" + item.getShow_house_types());
        holder.areaText.setText("面积:" + item.getShow_house_area());
        holder.regionText.setText("区域:" + item.getShow_house_region());
        // Attribute 1 shows the first source label in blue (#2078f9); every other value, including
        // 0, shows the second label in orange (#ff7e14).
        if (item.getOrder_attribute() == 1) {
            holder.sourceText.setText("客户溯源:直销客户");
            holder.sourceText.setTextColor(Color.parseColor("#2078f9"));
        } else {
            holder.sourceText.setText("客户溯源:渠道客户");
            holder.sourceText.setTextColor(Color.parseColor("#ff7e14"));
        }

        // Shows unit, a colon, the price and a fixed suffix, e.g. unit X and price 120 give X:120
        // followed by the suffix.
        holder.priceText.setText(item.getShow_price_unit()  + ":" +   item.getShow_price() + "万元" );
        holder.completenessText.setText("完成度:" + item.getCompleteness());
        // A new listener is set on each bind and captures this position's item, so a recycled row
        // drops its old listener and taps act on the current bean.
        holder.stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The role string is read at each tap, not at bind time; each role branch reads a
                // different status field of the order, and a role matching none of the branches
                // does nothing.
                if (SpUtils.getInstance(context).getputPositionTrue().equals("A")) {
                    openOrder(item);
                } else if (SpUtils.getInstance(context).getputPositionTrue().equals("B")) {
                    // For role B, status 4 launches nothing, unlike roles C and F where 4 opens
                    // commission distribution; statuses other than 4, 5, 6 and 8 also do nothing.
                    if (item.getB_order_processing_status() == 4) {

                    } else if (item.getB_order_processing_status() == 5) {
                        // Status 5 sends type pinglun: comment_humen 1 adds geshu one, 2 adds
                        // geshu two, and a larger value adds no geshu.
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(item.getId()));
                        bundle.putString("type", "pinglun");
                        if (item.getComment_humen() == 1) {
                            bundle.putString("geshu", "one");
                        } else if (item.getComment_humen() == 2) {
                            bundle.putString("geshu", "two");
                        }
                        intent.putExtras(bundle);
                        // The bundle is built even when nothing starts; e.g. comment_humen 0 skips
                        // the launch, while 3 launches with no geshu extra.
                        if (item.getComment_humen() > 0) {
                            context.startActivity(intent);
                        }
                    } else if (item.getB_order_processing_status() == 6) {
                        // Status 6 opens the same done screen with type xinyu and no geshu.
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(item.getId()));
                        bundle.putString("type", "xinyu");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (item.getB_order_processing_status() == 8) {
                        // Status 8 opens the detail screen with only orderId, so isSign is absent.
                        Intent intent = new Intent(context, FaPaiOrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(item.getId()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else if (SpUtils.getInstance(context).getputPositionTrue().equals("C")) {
                    // Role C has two cases role B lacks: 4 opens commission distribution and 3
                    // opens the detail screen with isSign yes.
                    if (item.getC_order_processing_status() == 4) {
                        Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(item.getId()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (item.getC_order_processing_status() == 5) {
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(item.getId()));
                        bundle.putString("type", "pinglun");
                        if (item.getComment_humen() == 1) {
                            bundle.putString("geshu", "one");
                        } else if (item.getComment_humen() == 2) {
                            bundle.putString("geshu", "two");
                        }
                        intent.putExtras(bundle);
                        // Same rule as role B: only a positive comment_humen starts the screen.
                        if (item.getComment_humen() > 0) {
                            context.startActivity(intent);
                        }
                    } else if (item.getC_order_processing_status() == 6) {
                        Intent intent = new Intent(context, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(item.getId()));
                        bundle.putString("type", "xinyu");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (item.getC_order_processing_status() == 8) {
                        Intent intent = new Intent(context, FaPaiOrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(item.getId()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (item.getC_order_processing_status() == 3) {
                        // Checked last, but the status is a single int, so the order of these
                        // branches does not change the outcome.
                        Intent intent = new Intent(context, FaPaiOrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(item.getId()));
                        bundle.putString("isSign", "yes");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else if (SpUtils.getInstance(context).getputPositionTrue().equals("F") || SpUtils.getInstance(context).getputPositionTrue().equals("A1")) {
                    // F and A1 roles match the logged-in user id first against the order's A user,
                    // then against its F user. getUserId must parse as a decimal int or parseInt
                    // throws NumberFormatException. A user who is both takes the A path; a user
                    // who is neither gets no action.
                    if (item.getA_user_id() == Integer.parseInt(SpUtils.getInstance(context).getUserId())) {
                        openOrder(item);
                    } else if (item.getF_user_id() == Integer.parseInt(SpUtils.getInstance(context).getUserId())) {
                        // Repeats openOrder's status mapping but reads the F status field.
                        if (item.getF_order_processing_status() == 3) {
                            Intent intent = new Intent(context, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(item.getId()));
                            bundle.putString("isSign", "yes");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (item.getF_order_processing_status() == 4) {
                            Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(item.getId()));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (item.getF_order_processing_status() == 5) {
                            Intent intent = new Intent(context, OrderDoneActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(item.getId()));
                            bundle.putString("type", "pinglun");
                            if (item.getComment_humen() == 1) {
                                bundle.putString("geshu", "one");
                            } else if (item.getComment_humen() == 2) {
                                bundle.putString("geshu", "two");
                            }
                            intent.putExtras(bundle);
                            // A comment_humen of 0 or less leaves this tap with no effect.
                            if (item.getComment_humen() > 0) {
                                context.startActivity(intent);
                            }
                        } else if (item.getF_order_processing_status() == 6) {
                            Intent intent = new Intent(context, OrderDoneActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(item.getId()));
                            bundle.putString("type", "xinyu");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (item.getF_order_processing_status() == 8) {
                            // Status 8 omits isSign, which sets it apart from status 3 on the same
                            // detail screen.
                            Intent intent = new Intent(context, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(item.getId()));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (item.getF_order_processing_status() == 3) {
                            Intent intent = new Intent(context, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(item.getId()));
                            bundle.putString("isSign", "yes");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }

            }
        });

        // Returns the same View whether freshly inflated or recycled, so the adapter can pass it
        // back in later as convertView.
        return convertView;
    }

    /**
     * Maps A_order_processing_status to a screen: 3 opens detail with isSign yes, 4 opens
     * commission distribution, 5 opens done with type pinglun, 6 opens done with type xinyu, and 8
     * opens detail. Any other status starts nothing.
     */
    public void openOrder(FaPaiOrderListBean.DataBeanX.DataBean item) {
        if (item.getA_order_processing_status() == 3) {
            Intent intent = new Intent(context, FaPaiOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            // orderId is the int id converted by String.valueOf, e.g. id 42 becomes the string 42;
            // every launch in this class uses this key.
            bundle.putString("orderId", String.valueOf(item.getId()));
            bundle.putString("isSign", "yes");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (item.getA_order_processing_status() == 4) {
            Intent intent = new Intent(context, CommissionDistributionNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(item.getId()));
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (item.getA_order_processing_status() == 5) {
            Intent intent = new Intent(context, OrderDoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(item.getId()));
            bundle.putString("type", "pinglun");
            // comment_humen picks the geshu extra: 1 gives one, 2 gives two, and any other value
            // leaves it out.
            if (item.getComment_humen() == 1) {
                bundle.putString("geshu", "one");
            } else if (item.getComment_humen() == 2) {
                bundle.putString("geshu", "two");
            }
            intent.putExtras(bundle);
            // Only a positive comment_humen starts the screen, so 0 leaves the tap with no effect.
            if (item.getComment_humen() > 0) {
                context.startActivity(intent);
            }
        } else if (item.getA_order_processing_status() == 6) {
            Intent intent = new Intent(context, OrderDoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(item.getId()));
            bundle.putString("type", "xinyu");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (item.getA_order_processing_status() == 8) {
            // Status 8 omits isSign, which separates it from status 3 on the same detail screen.
            Intent intent = new Intent(context, FaPaiOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(item.getId()));
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }


}
