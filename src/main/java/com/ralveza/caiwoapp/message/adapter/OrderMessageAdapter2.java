/*
 * Binds a list of order message beans into ListView rows and turns taps on a row into navigation
 * to the screen that fits that order. getView fills a new or recycled row from one bean, choosing
 * icon, labels, colors and a type badge by section_id, is_read and status fields. The row tap and
 * the next-state tap both mark the item read, redraw the list and post a refresh event on the
 * default EventBus. The next-state tap also picks its target from the stored user position and the
 * matching processing-status field. openOrderDetail holds that choice for the A side and is reused
 * by the F/A1 branch.
 */
package com.ralveza.caiwoapp.message.adapter;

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
import com.ralveza.caiwoapp.app.bean.MainBean;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.message.activity.OrderMessageActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDoneActivity;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.TipHelper;
import com.tencent.qcloud.tim.uikit.MessageEventBean;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class OrderMessageAdapter2 extends BaseAdapter {
    /**
     * Host screen. It is the Context for every started Intent and receives long-press positions
     * through onPositionSelected; row inflation uses the parent's context instead.
     */
    private OrderMessageActivity activity;
    /**
     * Rows shown by the list, indexed by ListView position. The click handlers write beans back
     * into this same list with set, so the list must be mutable; set on an unmodifiable list
     * throws UnsupportedOperationException.
     */
    private List<MainBean.DataBean.OrdersBean> orders;
    /**
     * Null until the first tap on any row. That tap builds it from that item's message and order
     * ids; every later tap on any row reuses the same instance and passes its own ids to markRead.
     */
    private TipHelper tipHelper;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list appear after the next notifyDataSetChanged. A null list is accepted here but makes
     * getCount throw a NullPointerException on first use.
     */
    public OrderMessageAdapter2(List<MainBean.DataBean.OrdersBean> orders, OrderMessageActivity activity) {
        this.orders = orders;
        this.activity = activity;
    }

    /**
     * Swaps the backing list without telling the ListView; callers must follow with
     * notifyDataSetChanged, as both click handlers do, or rows keep showing the old data.
     */
    public void setOrders(List<MainBean.DataBean.OrdersBean> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // An empty list yields 0 and any other list yields its size, so the result equals size()
        // in every case. The list must be non-null.
        return orders.isEmpty() ? 0 : orders.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the bean object itself; an out-of-range position throws
        // IndexOutOfBoundsException from the list.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the message: inserting
        // or removing items shifts every id after that point.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final ViewHolder viewHolder;
        // A null convertView means no row is available for reuse, so a fresh one is inflated and
        // its child views are looked up once and cached in a ViewHolder stored as the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the row is created detached; the ListView attaches the
            // returned view itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_message, null);
            viewHolder.iconImage = view.findViewById(R.id.adapter_order_message_img_icon);
            viewHolder.copyLayout = view.findViewById(R.id.adapter_order_messagefuzhi);
            viewHolder.itemLayout = view.findViewById(R.id.adapter_message_item);
            viewHolder.unreadImage = view.findViewById(R.id.adapter_order_message_image);
            viewHolder.timeText = view.findViewById(R.id.adapter_order_message_time);
            viewHolder.typeImage = view.findViewById(R.id.adapter_order_message_img);
            viewHolder.businessTypeText = view.findViewById(R.id.adapter_order_messageyewuleixing);
            viewHolder.amountText = view.findViewById(R.id.adapter_message_orderedu);
            viewHolder.nextStateText = view.findViewById(R.id.adapter_ordermessage_state);
            viewHolder.titleText = view.findViewById(R.id.order_message_title_tx);
            viewHolder.nameText = view.findViewById(R.id.adapter_order_messagename);
            viewHolder.customerText = view.findViewById(R.id.adapter_order_messagestate);
            // The else branch reads this tag back and casts it; every row this adapter returns
            // carries a ViewHolder, so the cast holds for rows built here.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Read once and captured by the listeners below, so a handler works on the bean that was
        // shown when the row was bound.
        final MainBean.DataBean.OrdersBean bean = orders.get(position);
        viewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Hands the pressed row's position to the host screen.
                activity.onPositionSelected(position);
                // Returning false leaves the long press unconsumed, so the framework can still
                // treat the gesture as a click when the finger lifts and run the row's click
                // listener.
                return false;
            }
        });
        // Row tap: records the read through TipHelper, flips is_read from 0 to 1 locally before
        // navigating, then opens a detail screen chosen by section_id alone, without looking at
        // position or processing status.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap anywhere in the list creates the shared helper from this item's
                // ids; from then on every tap passes its ids to markRead on that one instance.
                if (tipHelper == null) {
                    tipHelper = new TipHelper(String.valueOf(bean.getId()), String.valueOf(bean.getOrder_id()));
                } else {
                    tipHelper.markRead(String.valueOf(bean.getId()), String.valueOf(bean.getOrder_id()));
                }
                // Only an unread item (is_read 0) gets the local update and the event; tapping an
                // already read item goes straight to navigation.
                if (bean.getIs_read() == 0) {
                    bean.setIs_read(1);
                    // The bean is already the element at position, so set and setOrders keep the
                    // same object and list; notifyDataSetChanged is what makes the row redraw with
                    // read styling, for example the unread marker going from VISIBLE to GONE.
                    orders.set(position, bean);
                    setOrders(orders);
                    notifyDataSetChanged();
                    // Posts a MessageEventBean with type refreshorderMessage on the default
                    // EventBus, so subscribers registered for that class can refresh their own
                    // message state.
                    MessageEventBean messageEventBean = new MessageEventBean();
                    messageEventBean.setType("refreshorderMessage");
                    EventBus.getDefault().post(messageEventBean);
                }

                // Section routing: 2 opens OrderDetailActivity, 3 ChangeOrderDetailActivity, 4
                // ZuLinOrderDetailActivity and 8 FaPaiOrderDetailActivity, each with the order id
                // as an orderId String extra. Any other section_id, including 0, opens nothing
                // here, though the item is still marked read.
                if (bean.getSection_id() == 2) {
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The order id is read from the list at click time and sent as text, so an
                    // order_id of 1024 arrives as the string 1024.
                    bundle.putString("orderId", String.valueOf(orders.get(position).getOrder_id()));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if (bean.getSection_id() == 3) {
                    Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(orders.get(position).getOrder_id()));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if (bean.getSection_id() == 4) {
                    Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(orders.get(position).getOrder_id()));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else if(bean.getSection_id() == 8){
                    Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(orders.get(position).getOrder_id()));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
        // Unread rows (is_read 0) get the shape_red_bg background on the next-state label, a
        // visible unread marker, #6c6c6c gray text and a #c50000 red customer name. An is_read
        // value other than 0 or 1 matches neither branch, so the row keeps whatever styling it
        // carried before being recycled.
        if (bean.getIs_read() == 0) {
            viewHolder.nextStateText.setBackgroundResource(R.drawable.shape_red_bg);
            viewHolder.unreadImage.setVisibility(View.VISIBLE);
            viewHolder.amountText.setTextColor(Color.parseColor("#6c6c6c"));
            viewHolder.businessTypeText.setTextColor(Color.parseColor("#6c6c6c"));
            viewHolder.nameText.setTextColor(Color.parseColor("#6c6c6c"));
            viewHolder.customerText.setTextColor(Color.parseColor("#c50000"));
            viewHolder.timeText.setTextColor(Color.parseColor("#6c6c6c"));
            viewHolder.nameText.setTextColor(Color.parseColor("#6c6c6c"));
            viewHolder.timeText.setTextColor(Color.parseColor("#6c6c6c"));
        } else if (bean.getIs_read() == 1) {
            // Read rows use the lighter #9c9c9c gray for every text, including the customer name
            // that was red while unread, and hide the unread marker.
            viewHolder.nextStateText.setBackgroundResource(R.drawable.shape_greary);
            viewHolder.unreadImage.setVisibility(View.GONE);
            viewHolder.amountText.setTextColor(Color.parseColor("#9c9c9c"));
            viewHolder.businessTypeText.setTextColor(Color.parseColor("#9c9c9c"));
            viewHolder.nameText.setTextColor(Color.parseColor("#9c9c9c"));
            viewHolder.customerText.setTextColor(Color.parseColor("#9c9c9c"));
            viewHolder.timeText.setTextColor(Color.parseColor("#9c9c9c"));
            viewHolder.nameText.setTextColor(Color.parseColor("#9c9c9c"));
            viewHolder.timeText.setTextColor(Color.parseColor("#9c9c9c"));
        }
        // Customer name and date are shown exactly as the bean holds them, with no formatting.
        viewHolder.customerText.setText(bean.getCustomer_name());
       viewHolder.timeText.setText(bean.getDate());
        // Section 0 is displayed exactly like section 2. The amount line appends 万元 to
        // money_demand, so a money_demand of 50 shows 资金:50万元, and the business-type line shows
        // order_status_name2. For a section_id outside 0, 2, 3, 4 and 8 none of these branches
        // runs, and the icon and both texts keep the recycled row's values.
        if (bean.getSection_id() == 2 || bean.getSection_id() == 0) {
            viewHolder.iconImage.setImageResource(R.drawable.jinrong_dingdan);
            viewHolder.businessTypeText.setText("业务类型:" + bean.getOrder_status_name2());
            viewHolder.amountText.setText("资金:" + bean.getMoney_demand() + "万元");
        } else if (bean.getSection_id() == 3) {
            viewHolder.iconImage.setImageResource(R.drawable.fangwumaimai);
            viewHolder.amountText.setText("预算:" + bean.getBudget());
            viewHolder.businessTypeText.setText("房屋类型:" + bean.getHouse_types());
        } else if (bean.getSection_id() == 4) {
            viewHolder.iconImage.setImageResource(R.drawable.fangwuzulin);
            viewHolder.amountText.setText("预算:" + bean.getHouse_budget() + "元");
            viewHolder.businessTypeText.setText("房屋类型:" + bean.getHouse_types());
        } else if (bean.getSection_id() == 8) {
            viewHolder.iconImage.setImageResource(R.drawable.xiaoxi_fapai);
            viewHolder.businessTypeText.setText("首付预算:" + bean.getBudget()+"万元");
            viewHolder.amountText.setText("付款方式:" + bean.getPayment_method());

        }
        // The type badge depends on section_id and, for section 2, also on status and
        // order_status2. Sections other than 2, 3, 4 and 8, including 0, set no badge, so a
        // recycled row keeps its previous one.
        if (bean.getSection_id() == 2) {
            // Status 1 picks one of five drawables by exact order_status2 strings 15 to 19; any
            // other string leaves the badge unchanged. order_status2 must be non-null here because
            // equals is called on it.
            if (bean.getStatus() == 1) {
                if (bean.getOrder_status2().equals("15")) {
                    viewHolder.typeImage.setImageResource(R.drawable.guoqiaodianzi);
                } else if (bean.getOrder_status2().equals("16")) {
                    viewHolder.typeImage.setImageResource(R.drawable.shuloudianzi);
                } else if (bean.getOrder_status2().equals("17")) {
                    viewHolder.typeImage.setImageResource(R.drawable.daigoudianzi);
                } else if (bean.getOrder_status2().equals("18")) {
                    viewHolder.typeImage.setImageResource(R.drawable.yinhangdiya);
                } else if (bean.getOrder_status2().equals("19")) {
                    viewHolder.typeImage.setImageResource(R.drawable.minjianzhiya);
                }
            } else {
                // Any status other than 1 shows the single yixiangdingdan drawable, whatever
                // order_status2 holds.
                viewHolder.typeImage.setImageResource(R.drawable.yixiangdingdan);
            }

        } else if (bean.getSection_id() == 3) {
            // Exact match on house_types: only 住宅 gets zhuzhai_icon and any other value gets
            // bieshu_icon. house_types must be non-null for sections 3 and 4, since equals is
            // called on it.
            if (bean.getHouse_types().equals("住宅")) {
                viewHolder.typeImage.setImageResource(R.drawable.zhuzhai_icon);
            } else {
                viewHolder.typeImage.setImageResource(R.drawable.bieshu_icon);
            }
        } else if (bean.getSection_id() == 4) {
            // Only 写字楼 maps to xiezilou_icon; every other non-null house type shows shangpu_icon.
            if (bean.getHouse_types().equals("写字楼")) {
                viewHolder.typeImage.setImageResource(R.drawable.xiezilou_icon);

            } else {
                viewHolder.typeImage.setImageResource(R.drawable.shangpu_icon);
            }
        }else if(bean.getSection_id() == 8){
            // Section 8 always gets the same badge, whatever its other fields hold.
            viewHolder.typeImage.setImageResource(R.drawable.fapaifangtubiao);
        }
        //复制
        viewHolder.copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is passed to PhoneUtils.copyText exactly as received, with no check for an
                // empty value.
                PhoneUtils.copyText(bean.getLink_url(), activity);
            }
        });
        // The label shows the bean's next_state text; the click handler below routes by stored
        // position and status fields, never by this text.
        viewHolder.nextStateText.setText(bean.getNext_state());
        // Opens the screen matching the user's position and the order's processing status
        viewHolder.nextStateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lazy TipHelper handling as the row tap, so whichever handler fires first
                // creates the shared helper.
                if (tipHelper == null) {
                    tipHelper = new TipHelper(String.valueOf(bean.getId()), String.valueOf(bean.getOrder_id()));
                } else {
                    tipHelper.markRead(String.valueOf(bean.getId()), String.valueOf(bean.getOrder_id()));
                }

                // Routing order: position A goes to openOrderDetail; B and C dispatch on their own
                // processing-status fields; F or A1 compare the logged-in user with a_user_id and
                // f_user_id. Any other stored position starts nothing, but the read update at the
                // end still runs. A, B and C are read through the activity's store, F and A1
                // through the application's.
                if (SpUtils.getInstance(activity).getputPositionTrue().equals("A")){
                    openOrderDetail(bean);
                }else if(SpUtils.getInstance(activity).getputPositionTrue().equals("B")){
                    // B dispatch on b_order_processing_status: 4 commission distribution, 5 the
                    // pinglun done screen, 6 the xinyu done screen, 8 and 1 plain detail, 3 detail
                    // with isSign, and any other value detail with isButtom.
                    if(bean.getB_order_processing_status() == 4){
                        // Re-reads the position through the application context. If that gives A1
                        // or F, only sections 2 and 8 navigate; otherwise commission distribution
                        // opens with order_id for every section, including 0, 3 and 4.
                        if(SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")||SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")){
                            if(bean.getSection_id()==2) {
                                Intent intent = new Intent(activity, CommissionDistributionNewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id()==8){
                                Intent intent = new Intent(activity, CommissionDistributionNewActivity.class);
                                Bundle bundle = new Bundle();
                                // Section 8 sends the message bean's id as orderId, not order_id,
                                // so CommissionDistributionNewActivity receives a different field
                                // for this section than for section 2.
                                bundle.putString("orderId", String.valueOf(bean.getId()));
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent(activity, CommissionDistributionNewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }

                    }else if(bean.getB_order_processing_status() == 5){
                        // Extras are orderId, type pinglun and geshu from comment_humen: 1 gives
                        // one and 2 gives two. The screen starts only when comment_humen is above
                        // 0, so a value of 3 starts it with no geshu extra and 0 starts nothing.
                        Intent intent = new Intent(activity, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                        bundle.putString("type", "pinglun");
                        if (bean.getComment_humen() == 1) {
                            bundle.putString("geshu", "one");
                        } else if (bean.getComment_humen() == 2) {
                            bundle.putString("geshu", "two");
                        }
                        intent.putExtras(bundle);
                        if(bean.getComment_humen()>0){
                            activity.startActivity(intent);
                        }
                    }else if(bean.getB_order_processing_status() == 6){
                        // Status 6 opens the same done screen with type xinyu and no geshu,
                        // whatever comment_humen holds.
                        Intent intent = new Intent(activity, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                        bundle.putString("type", "xinyu");
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if (bean.getB_order_processing_status() == 8) {
                        // B status 8 opens the section's detail screen with orderId only; section
                        // 0 is routed like section 2, here and in every later section check of
                        // this handler.
                        if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                            Intent intent = new Intent(activity, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id()==3){
                            Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 4){
                            Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 8){
                            Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    } else if (bean.getB_order_processing_status() == 3) {
                        // Status 3 adds isSign=yes. For example position B, b status 3 and section
                        // 4 open ZuLinOrderDetailActivity with orderId and isSign.
                        if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                            Intent intent = new Intent(activity, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id()==3){
                            Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 4){
                            Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 8){
                            Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    } else if(bean.getB_order_processing_status() == 1) {
                        // B status 1 opens the detail screen with orderId only.
                        if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                            Intent intent = new Intent(activity, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id()==3){
                            Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 4){
                            Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 8){
                            Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }

                    }else{

                        // Every B status not handled above, such as 0, 2 or 7, opens the detail
                        // screen with isButtom=yes.
                        if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                            Intent intent = new Intent(activity, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isButtom","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id()==3){
                            Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isButtom","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 4){
                            Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isButtom","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 8){
                            Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isButtom","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }

                } else if(SpUtils.getInstance(activity).getputPositionTrue().equals("C")){
                    // C repeats the B dispatch on c_order_processing_status, with two differences
                    // in the extras: status 8 adds isButtom=yes, and status 1 adds isSign=yes for
                    // sections 3, 4 and 8.
                    if(bean.getC_order_processing_status() == 4){
						// Same application-context recheck as in the B branch: A1 or F limits
						// navigation to sections 2 and 8, and any other value opens commission
						// distribution with order_id.
						if(SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")||SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")){
                            if(bean.getSection_id()==2) {
                                Intent intent = new Intent(activity, CommissionDistributionNewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id()==8){
                                Intent intent = new Intent(activity, CommissionDistributionNewActivity.class);
                                Bundle bundle = new Bundle();
                                // As in the B branch, section 8 passes the bean id rather than
                                // order_id.
                                bundle.putString("orderId", String.valueOf(bean.getId()));
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent(activity, CommissionDistributionNewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }else if(bean.getC_order_processing_status() == 5){
                        // Same comment_humen rule as for B: geshu one or two, and no start unless
                        // the count is above 0.
                        Intent intent = new Intent(activity, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                        bundle.putString("type", "pinglun");
                        if (bean.getComment_humen() == 1) {
                            bundle.putString("geshu", "one");
                        } else if (bean.getComment_humen() == 2) {
                            bundle.putString("geshu", "two");
                        }
                        intent.putExtras(bundle);
                        if(bean.getComment_humen()>0) {
                            activity.startActivity(intent);
                        }


                    }else if(bean.getC_order_processing_status() == 6){
                        Intent intent = new Intent(activity, OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                        bundle.putString("type", "xinyu");
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if (bean.getC_order_processing_status() == 8) {
                        // C status 8 opens detail with isButtom=yes, unlike B status 8 which sends
                        // orderId only.
                        if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                            Intent intent = new Intent(activity, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isButtom","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id()==3){
                            Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isButtom","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 4){
                            Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isButtom","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 8){
                            Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isButtom","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    } else if (bean.getC_order_processing_status() == 3) {
                        // C status 3 opens the section's detail screen with isSign=yes.
                        if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                            Intent intent = new Intent(activity, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id()==3){
                            Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 4){
                            Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 8){
                            Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    } else if(bean.getC_order_processing_status() == 1) {
                        // For C status 1, sections 2 and 0 match this first test and open
                        // OrderDetailActivity with orderId only, while sections 3, 4 and 8 open
                        // their detail screens with isSign=yes.
                        if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                            Intent intent = new Intent(activity, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                            Intent intent = new Intent(activity, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id()==3){
                            Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 4){
                            Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 8){
                            Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isSign","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }else{
                        // Remaining C statuses open the detail screen with isButtom=yes.
                        if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                            Intent intent = new Intent(activity, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isButtom","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id()==3){
                            Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isButtom","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 4){
                            Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isButtom","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if(bean.getSection_id() == 8){
                            Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("isButtom","yes");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }

                }else if(SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F") || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")){
                    // The stored user id is parsed with Integer.parseInt, so a null or non-numeric
                    // id throws NumberFormatException here. a_user_id is tested first, so a user
                    // listed on both sides goes through openOrderDetail; a user matching neither
                    // id starts nothing.
                    if(bean.getA_user_id()==Integer.parseInt(SpUtils.getInstance(MyApplication.getInstance()).getUserId())){
                        // The A-side fields decide the route here, so a_order_processing_status
                        // drives navigation even though the login position is F or A1.
                        openOrderDetail(bean);
                    }else if(bean.getF_user_id()==Integer.parseInt(SpUtils.getInstance(MyApplication.getInstance()).getUserId())){
                        // F dispatch on f_order_processing_status: 3 detail with isSign, 4
                        // commission distribution or detail, 5 the pinglun done screen, 6 the
                        // xinyu done screen, 8 detail with isButtom, 1 plain detail, any other
                        // value detail with isButtom.
                        if(bean.getF_order_processing_status() == 3){
                            if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                                Intent intent = new Intent(activity, OrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isSign","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id()==3){
                                Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isSign","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id() == 4){
                                Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isSign","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id() == 8) {
                                Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isSign", "yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                        }else if(bean.getF_order_processing_status() == 4){
                            // For F with status 4, section 2 opens commission distribution with
                            // getOrder_id() and section 8 opens it with getId(). Sections 3 and 4
                            // open their detail screens with getOrder_id(). Any other section opens
                            // nothing.
                            if(SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")||SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")){
                                if(bean.getSection_id()==2) {
                                    Intent intent = new Intent(activity, CommissionDistributionNewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                }else if(bean.getSection_id()==3){
                                    Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                }else if(bean.getSection_id()==4){
                                    Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                }else if(bean.getSection_id() == 8){
                                    Intent intent = new Intent(activity, CommissionDistributionNewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(bean.getId()));
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                }

                            }else{
                                Intent intent = new Intent(activity, CommissionDistributionNewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }

                        }else if(bean.getF_order_processing_status() == 5){
                            // Same comment_humen rule as the other branches: the pinglun screen
                            // starts only for a count above 0.
                            Intent intent = new Intent(activity, OrderDoneActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("type", "pinglun");
                            if (bean.getComment_humen() == 1) {
                                bundle.putString("geshu", "one");
                            } else if (bean.getComment_humen() == 2) {
                                bundle.putString("geshu", "two");
                            }
                            intent.putExtras(bundle);
                            if(bean.getComment_humen()>0) {
                                activity.startActivity(intent);
                            }

                        }else if(bean.getF_order_processing_status() == 6){
                            // F status 6 opens the xinyu done screen with orderId only.
                            Intent intent = new Intent(activity, OrderDoneActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                            bundle.putString("type", "xinyu");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else if (bean.getF_order_processing_status() == 8) {
                            // F status 8 adds isButtom=yes, as in the C branch.
                            if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                                Intent intent = new Intent(activity, OrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isButtom","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id()==3){
                                Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isButtom","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id() == 4){
                                Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isButtom","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id() == 8){
                                Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isButtom","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                        } else if (bean.getF_order_processing_status() == 3) {
                            if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                                Intent intent = new Intent(activity, OrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isSign","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id()==3){
                                Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isSign","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id() == 4){
                                Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isSign","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id() == 8){
                                Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isSign","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                        } else if(bean.getF_order_processing_status() == 1) {
                            // F status 1 opens the detail screen with orderId only for every
                            // routed section.
                            if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                                Intent intent = new Intent(activity, OrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id()==3){
                                Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id() == 4){
                                Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id() == 8){
                                Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                        }else{
                            // Remaining F statuses open the detail screen with isButtom=yes.
                            if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                                Intent intent = new Intent(activity, OrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isButtom","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id()==3){
                                Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isButtom","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id() == 4){
                                Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isButtom","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }else if(bean.getSection_id() == 8){
                                Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                                bundle.putString("isButtom","yes");
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                        }

                    }

                }

              // The read update runs after navigation has been requested; startActivity returns
              // without waiting for the new screen, so this still executes and the row redraws.
              // The refreshorderMessage type travels in an EventMessage here, and EventBus
              // delivers by event class, so only subscribers for EventMessage receive it.
              if (bean.getIs_read() == 0) {
                    bean.setIs_read(1);
                    orders.set(position, bean);
                    setOrders(orders);
                    notifyDataSetChanged();
                    EventMessage eventBean = new EventMessage();
                    eventBean.setType("refreshorderMessage");
                    EventBus.getDefault().post(eventBean);
                }


            }
        });

        // Returns the recycled or newly inflated row, now fully rebound for this position.
        return view;
    }


    /**
     * Cache of one row's child views, filled once when the row is inflated and read back from the
     * view tag on reuse, so findViewById runs only for new rows.
     */
    public class ViewHolder {
        private ImageView iconImage, unreadImage, typeImage;
        private LinearLayout copyLayout, itemLayout;
        private TextView titleText, businessTypeText, amountText, timeText, nameText, customerText, nextStateText;
    }

    /**
     * Starts the target screen chosen from a_order_processing_status and section_id; the
     * next-state handler calls it for position A and for F or A1 logins whose id equals a_user_id.
     * Status 3 adds isSign, 4 opens commission distribution, 5 and 6 open the done screen, 8 and 1
     * open plain detail, and any other status adds isButtom. It does not mark the item read; the
     * caller does that afterwards.
     */
    public void openOrderDetail(MainBean.DataBean.OrdersBean bean){
        // For example a status 3 item in section 0 opens OrderDetailActivity with orderId and
        // isSign=yes, the same as section 2.
        if(bean.getA_order_processing_status() == 3){
            if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                bundle.putString("isSign","yes");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }else if(bean.getSection_id()==3){
                Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                bundle.putString("isSign","yes");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }else if(bean.getSection_id() == 4){
                Intent intent = new Intent(activity,  ZuLinOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                bundle.putString("isSign","yes");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }else if(bean.getSection_id() == 8){
                Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                bundle.putString("isSign","yes");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }else if(bean.getA_order_processing_status() == 4){
            // The position is read through the application context. For A1 or F only sections 2
            // and 8 navigate, with section 8 sending the bean id; any other position opens
            // commission distribution with order_id whatever the section.
            if(SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")||SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")){
                if(bean.getSection_id()==2) {
                    Intent intent = new Intent(activity, CommissionDistributionNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else if(bean.getSection_id()==8){
                    Intent intent = new Intent(activity, CommissionDistributionNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(bean.getId()));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }else{
                Intent intent = new Intent(activity, CommissionDistributionNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }

        }else if(bean.getA_order_processing_status() == 5){
            // Builds the pinglun extras but starts only when comment_humen is above 0; a count of
            // 2 gives orderId, type pinglun and geshu two.
            Intent intent = new Intent(activity, OrderDoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
            bundle.putString("type", "pinglun");
            if (bean.getComment_humen() == 1) {
                bundle.putString("geshu", "one");
            } else if (bean.getComment_humen() == 2) {
                bundle.putString("geshu", "two");
            }
            intent.putExtras(bundle);
            if(bean.getComment_humen()>0) {
                activity.startActivity(intent);
            }
        }else if(bean.getA_order_processing_status() == 6){
            // Status 6 opens the xinyu done screen with no geshu, whatever comment_humen holds.
            Intent intent = new Intent(activity, OrderDoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
            bundle.putString("type", "xinyu");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }else if (bean.getA_order_processing_status() == 8) {
            // Status 8 on the A side opens detail with orderId only, unlike the C and F branches
            // where it adds isButtom.
            if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }else if(bean.getSection_id()==3){
                Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }else if(bean.getSection_id() == 4){
                Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }else if(bean.getSection_id() == 8) {
                Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        } else if(bean.getA_order_processing_status() == 1) {
            // Status 1 opens detail with orderId only.
            if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }else if(bean.getSection_id()==3){
                Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }else if(bean.getSection_id() == 4){
                Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }else if(bean.getSection_id() == 8){
                Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }else{

            // All other A statuses, such as 0, 2 or 7, open detail with isButtom=yes. A section_id
            // outside 0, 2, 3, 4 and 8 opens nothing in any branch of this method.
            if(bean.getSection_id()==2 || bean.getSection_id() == 0) {
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                bundle.putString("isButtom","yes");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }else if(bean.getSection_id()==3){
                Intent intent = new Intent(activity, ChangeOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                bundle.putString("isButtom","yes");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }else if(bean.getSection_id() == 4){
                Intent intent = new Intent(activity, ZuLinOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                bundle.putString("isButtom","yes");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }else if(bean.getSection_id() == 8){
                Intent intent = new Intent(activity, FaPaiOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(bean.getOrder_id()));
                bundle.putString("isButtom","yes");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

}
