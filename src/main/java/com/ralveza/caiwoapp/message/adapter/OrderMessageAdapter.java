/*
 * Binds order-message rows for OrderMessageNewFragment and turns taps on them into navigation to
 * order screens. getView recycles row views through ViewHolder and fills text, icons and read or
 * unread colours from each OrdersBean. It attaches four listeners to each row: row tap, long
 * press, next-state button tap and copy-link tap. Row taps open a detail screen chosen by section
 * id. Next-state taps pick the screen from the user role stored in SpUtils and that role's
 * processing status on the order, with openOrderDetail handling the A-side statuses. Both tap
 * handlers share one lazily created click tracker and flip an unread order to read, which restyles
 * the list and posts a refreshorderMessage event.
 */
package com.ralveza.caiwoapp.message.adapter;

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
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.message.fragment.OrderMessageNewFragment;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDoneActivity;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.TipHelper;
import com.tencent.qcloud.tim.uikit.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Adapter behind the order-message list. It does no filtering or sorting, so row i is always
 * orders.get(i), and the position captured by a row's listeners is that same index.
 */
public class OrderMessageAdapter extends BaseAdapter {
    /** 列表数据源 */
    private List<MainBean.DataBean.OrdersBean> orders;
    /**
     * 布局宿主
     */
    private OrderMessageNewFragment host;
    /**
     * 点击记录
     */
    private TipHelper clickTracker;

    /**
     * Stores both references with no null check and no copy. Nothing is refreshed here, because
     * the list view asks for counts and rows once the adapter is attached.
     */
    public OrderMessageAdapter(List<MainBean.DataBean.OrdersBean> orders, OrderMessageNewFragment view) {
        this.orders = orders;
        this.host = view;
    }

    /**
     * Only swaps the reference. A caller that passes a new list must call notifyDataSetChanged
     * afterwards, or the list keeps showing the old rows until something else rebinds it.
     */
    public void setOrders(List<MainBean.DataBean.OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * Both branches yield the list size: an empty list gives 0 and three orders give 3. Because
     * isEmpty is called first, a null list throws here rather than reporting 0.
     */
    @Override
    public int getCount() {
        if (orders.isEmpty())
            return 0;
        else
            return orders.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the stored bean itself. An index outside 0 to size-1 throws
        // IndexOutOfBoundsException, per the List contract.
        return orders.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move whenever orders are inserted or removed and do
        // not identify a particular order.
        return position;
    }

    /**
     * Builds or recycles one row and binds it from orders.get(position). It installs fresh
     * listeners that close over this row's order and position, replacing any left by an earlier
     * binding of a recycled view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a new row: inflate once, look up every child once and store
        // them in a ViewHolder set as the view's tag. A recycled row then skips findViewById
        // entirely.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflating with a null root means the layout root's own layout_ attributes are not
            // resolved against the parent.
            convertView = inflater.inflate(R.layout.adapter_order_message, null);
            holder.copyLayout = convertView.findViewById(R.id.adapter_order_messagefuzhi);
            holder.itemLayout = convertView.findViewById(R.id.adapter_message_item);
            holder.iconImage = convertView.findViewById(R.id.adapter_order_message_img_icon);
            holder.unreadImage = convertView.findViewById(R.id.adapter_order_message_image);
            holder.timeText = convertView.findViewById(R.id.adapter_order_message_time);
            holder.statusImage = convertView.findViewById(R.id.adapter_order_message_img);
            holder.typeText = convertView.findViewById(R.id.adapter_order_messageyewuleixing);
            holder.amountText = convertView.findViewById(R.id.adapter_message_orderedu);
            holder.nextStateText = convertView.findViewById(R.id.adapter_ordermessage_state);
            holder.titleText = convertView.findViewById(R.id.order_message_title_tx);
            holder.nameText = convertView.findViewById(R.id.adapter_order_messagename);
            holder.stateText = convertView.findViewById(R.id.adapter_order_messagestate);
            convertView.setTag(holder);
        } else {
            // A recycled view still shows the previous row's values. Any property set below on
            // only some branches keeps the earlier row's value on the others.
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the anonymous listeners capture this exact bean. It is the element stored in
        // orders, so changing a field on it changes the list entry as well.
        final MainBean.DataBean.OrdersBean order = orders.get(position);
        //复制链接的布局根据后台返回的链接来判断是否要显示和隐藏
        if (order.getFp() == 0) {
            holder.copyLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(order.getLink_url())) {
                holder.copyLayout.setVisibility(View.VISIBLE);
            } else {
                holder.copyLayout.setVisibility(View.GONE);
            }
        }
       /* 通过sectionID 判断金融还是发牌方*/
        if (order.getSection_id() == 2 || order.getSection_id() == 0) {
            holder.iconImage.setImageResource(R.drawable.jinrong_dingdan);
        } else if (order.getSection_id() == 8) {
            holder.iconImage.setImageResource(R.drawable.xiaoxi_fapai);
        }
        // Row tap: record the click, mark the order read if it is unread, then open its detail
        // screen. The read-marking runs before startActivity, so the list refresh is already
        // queued when the new screen opens.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击记录
                if (clickTracker == null) {
                    clickTracker = new TipHelper(String.valueOf(order.getId()), String.valueOf(order.getOrder_id()));

                } else {
                    clickTracker.markRead(String.valueOf(order.getId()), String.valueOf(order.getOrder_id()));
                }
                // Runs only for unread orders (is_read 0), so repeated taps on a read row do not
                // repost the event. The change lives on the bean, which the list already holds,
                // and notifyDataSetChanged rebinds the rows so this one takes the read colours.
                if (order.getIs_read() == 0) {
                    order.setIs_read(1);
                    orders.set(position, order);
                    setOrders(orders);
                    notifyDataSetChanged();
                    // 发送刷新的消息
                    EventMessage eventMessage = new EventMessage();
                    // The same action is posted from the next-state handler below, so a tap of
                    // either kind triggers the same refresh.
                    eventMessage.setAction("refreshorderMessage");
                    EventBus.getDefault().post(eventMessage);

                }
                // Sections 2 and 0 open OrderDetailActivity and every other section, 8 included,
                // opens FaPaiOrderDetailActivity. Both get order_id as a string under orderId with
                // no isSign or isButtom extra, unlike several next-state routes.
                if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                    Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                    intent.putExtras(bundle);
                    host.startActivity(intent);
                } else {
                    Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                    intent.putExtras(bundle);
                    host.startActivity(intent);
                }
            }

        });
        // Only the row index is passed, not the bean, so it refers to orders as they stood when
        // this row was bound.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //弹窗
                host.showActionDialog(position);
                // Returning true consumes the long press, so when the finger lifts after the
                // dialog opens, the row's click listener does not run.
                return true;
            }
        });
        // A null title skips the call, so a recycled row's previous title stays in place.
        if (order.getTitle() != null) {
            holder.titleText.setText(order.getTitle());
        }
        // Status 1 picks one of five icons by the string code in order_status2 (15 to 19) and
        // falls back to fapaifangtubiao; any other status shows yixiangdingdan. For example,
        // status 1 with code 17 shows daigoudianzi, while status 1 with code 20 shows the
        // fallback. equals is called on order_status2, so it must be non-null whenever status is
        // 1.
        if (order.getStatus() == 1) {
            if (order.getOrder_status2().equals("15")) {
                holder.statusImage.setImageResource(R.drawable.guoqiaodianzi);
            } else if (order.getOrder_status2().equals("16")) {
                holder.statusImage.setImageResource(R.drawable.shuloudianzi);
            } else if (order.getOrder_status2().equals("17")) {
                holder.statusImage.setImageResource(R.drawable.daigoudianzi);
            } else if (order.getOrder_status2().equals("18")) {
                holder.statusImage.setImageResource(R.drawable.yinhangdiya);
            } else if (order.getOrder_status2().equals("19")) {
                holder.statusImage.setImageResource(R.drawable.minjianzhiya);
            } else {
                holder.statusImage.setImageResource(R.drawable.fapaifangtubiao);
            }

        } else {
            holder.statusImage.setImageResource(R.drawable.yixiangdingdan);
        }
        //已读和未读的布局背景是不一样的
        if (order.getIs_read() == 0) {
            holder.nextStateText.setBackgroundResource(R.drawable.shape_red_bg);
            holder.unreadImage.setVisibility(View.VISIBLE);
            holder.amountText.setTextColor(Color.parseColor("#6c6c6c"));
            holder.typeText.setTextColor(Color.parseColor("#6c6c6c"));
            holder.nameText.setTextColor(Color.parseColor("#6c6c6c"));
            holder.stateText.setTextColor(Color.parseColor("#c50000"));
            holder.timeText.setTextColor(Color.parseColor("#6c6c6c"));
            holder.nameText.setTextColor(Color.parseColor("#6c6c6c"));
            holder.timeText.setTextColor(Color.parseColor("#6c6c6c"));
        } else if (order.getIs_read() == 1) {
            holder.nextStateText.setBackgroundResource(R.drawable.shape_greary);
            holder.unreadImage.setVisibility(View.GONE);
            holder.amountText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.typeText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.nameText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.stateText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.timeText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.nameText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.timeText.setTextColor(Color.parseColor("#9c9c9c"));

        }
        // String concatenation turns a null customer name into the literal text null after the
        // label.
        holder.nameText.setText("姓名:" + order.getCustomer_name());
        holder.stateText.setText(order.getState());
        holder.timeText.setText(order.getDate());
        // Sections 2 and 0 show business type and requested amount in units of ten thousand yuan,
        // so money_demand 50 displays as 50万元. Section 8 reuses the same two views for
        // down-payment budget and payment method. Any other section leaves both views as the
        // recycled row had them.
        if (order.getSection_id() == 2 || order.getSection_id() == 0) {
            holder.typeText.setText("业务类型:" + order.getOrder_status_name());
            holder.amountText.setText("额度:" + order.getMoney_demand() + "万元");
        } else {
            if (order.getSection_id() == 8) {
                holder.typeText.setText("首付预算:" + order.getBudget() + "万元");
                holder.amountText.setText("付款方式:" + order.getPayment_method());
            }
        }
        // The label comes straight from next_state. The click below routes by role and status, not
        // by this text.
        holder.nextStateText.setText(order.getNext_state());
        // Next-state tap: record the click, open a screen chosen by the stored role, then mark the
        // order read. Role A goes through openOrderDetail, B and C each switch on their own
        // processing status, and F or A1 compare the stored user id with the order's user ids. Any
        // other role, or an F or A1 user matching neither id, opens nothing but still marks the
        // order read.
        holder.nextStateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击记录
                if (clickTracker == null) {
                    clickTracker = new TipHelper(String.valueOf(order.getId()), String.valueOf(order.getOrder_id()));

                } else {
                    clickTracker.markRead(String.valueOf(order.getId()), String.valueOf(order.getOrder_id()));
                }
                // The role is read again from SpUtils for each comparison, and a null role would
                // throw on equals. Because the match is exact, A1 does not enter this branch; it
                // falls through to the last test. These checks use the host activity as context,
                // while the F/A1 test uses the application instance.
                if (SpUtils.getInstance(host.getActivity()).getputPositionTrue().equals("A")) {
                    openOrderDetail(order);
                } else if (SpUtils.getInstance(host.getActivity()).getputPositionTrue().equals("B")) {
                    // B side: 4 opens the commission screen, 5 and 6 open OrderDoneActivity with
                    // type pinglun or xinyu, 8 and 1 open the plain detail screen, 3 adds isSign,
                    // and any other status adds isButtom.
                    if (order.getB_order_processing_status() == 4) {
                        // Section 8 under A1 or F passes the order's own id instead of order_id;
                        // every other path here passes order_id.
                        if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1") || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")) {
                            if (order.getSection_id() == 2) {
                                Intent intent = new Intent(host.getActivity(), CommissionDistributionNewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                intent.putExtras(bundle);
                                host.startActivity(intent);

                            } else if (order.getSection_id() == 8) {
                                Intent intent = new Intent(host.getActivity(), CommissionDistributionNewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(order.getId()));
                                intent.putExtras(bundle);
                                host.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(host.getActivity(), CommissionDistributionNewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        }
                    } else if (order.getB_order_processing_status() == 5) {
                        Intent intent = new Intent(host.getActivity(), OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                        bundle.putString("type", "pinglun");
                        if (order.getComment_humen() == 1) {
                            bundle.putString("geshu", "one");
                        } else if (order.getComment_humen() == 2) {
                            bundle.putString("geshu", "two");
                        }
                        intent.putExtras(bundle);
                        if (order.getComment_humen() > 0) {
                            host.startActivity(intent);
                        }

                    } else if (order.getB_order_processing_status() == 6) {
                        Intent intent = new Intent(host.getActivity(), OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                        bundle.putString("type", "xinyu");
                        intent.putExtras(bundle);
                        host.startActivity(intent);

                    } else if (order.getB_order_processing_status() == 8) {
                        if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                            Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        } else {
                            Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        }
                    } else if (order.getB_order_processing_status() == 3) {
                        if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                            Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            bundle.putString("isSign", "yes");
                            intent.putExtras(bundle);
                            host.startActivity(intent);

                        } else {
                            Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            bundle.putString("isSign", "yes");
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        }

                    } else if (order.getB_order_processing_status() == 1) {
                        if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                            Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        } else {
                            Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        }

                    } else {
                        if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                            Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            bundle.putString("isButtom", "yes");
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        } else {
                            Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            bundle.putString("isButtom", "yes");
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        }

                    }
                } else if (SpUtils.getInstance(host.getActivity()).getputPositionTrue().equals("C")) {
                    if (order.getC_order_processing_status() == 4) {
                        if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1") || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")) {
                            if (order.getSection_id() == 2) {
                                Intent intent = new Intent(host.getActivity(), CommissionDistributionNewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                intent.putExtras(bundle);
                                host.startActivity(intent);

                            } else if (order.getSection_id() == 8) {
                                Intent intent = new Intent(host.getActivity(), CommissionDistributionNewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(order.getId()));
                                intent.putExtras(bundle);
                                host.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(host.getActivity(), CommissionDistributionNewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        }
                    } else if (order.getC_order_processing_status() == 5) {
                        Intent intent = new Intent(host.getActivity(), OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                        bundle.putString("type", "pinglun");
                        // Here geshu comes from which user ids are set, not from comment_humen.
                        // For example, b_user_id 12 with c_user_id 0 gives one, both non-zero
                        // gives two, and b_user_id 0 adds no geshu. Unlike the B and F sides, the
                        // screen opens in every case.
                        if (order.getB_user_id() != 0 && order.getC_user_id() == 0) {
                            bundle.putString("geshu", "one");
                        } else {
                            if (order.getB_user_id() != 0 && order.getC_user_id() != 0) {
                                bundle.putString("geshu", "two");

                            }
                        }
                        intent.putExtras(bundle);
                        host.startActivity(intent);


                    } else if (order.getC_order_processing_status() == 6) {
                        Intent intent = new Intent(host.getActivity(), OrderDoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                        bundle.putString("type", "xinyu");
                        intent.putExtras(bundle);
                        host.startActivity(intent);

                    } else if (order.getC_order_processing_status() == 8) {
                        if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                            Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            bundle.putString("isButtom", "yes");
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        } else {
                            Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            bundle.putString("isButtom", "yes");
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        }
                    } else if (order.getC_order_processing_status() == 3) {
                        if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                            Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            bundle.putString("isSign", "yes");
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        } else {
                            Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            bundle.putString("isSign", "yes");
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        }

                    } else if (order.getC_order_processing_status() == 1) {
                        if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                            Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        } else {
                            Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        }

                    } else {
                        if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                            Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            bundle.putString("isButtom", "yes");
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        } else {
                            Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                            bundle.putString("isButtom", "yes");
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                        }
                    }
                } else if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F") || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")) {
                    if (order.getA_user_id() == Integer.parseInt(SpUtils.getInstance(MyApplication.getInstance()).getUserId())) {
                        openOrderDetail(order);
                    } else {
                        // A user matching neither a_user_id nor f_user_id gets no screen from this
                        // tap.
                        if (order.getF_user_id() == Integer.parseInt(SpUtils.getInstance(MyApplication.getInstance()).getUserId())) {
                            // Status 3 is matched here first, so the F side's later status 3 test
                            // is never reached for this order.
                            if (order.getF_order_processing_status() == 3) {
                                if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                                    Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                    bundle.putString("isSign", "yes");
                                    intent.putExtras(bundle);
                                    host.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                    bundle.putString("isSign", "yes");
                                    intent.putExtras(bundle);
                                    host.startActivity(intent);
                                }
                            } else if (order.getF_order_processing_status() == 4) {
                                // The role was just matched as A1 or F, so this inner test holds.
                                // Section 2 passes order_id, section 8 passes the order's own id,
                                // and any other section, 0 included, opens nothing.
                                if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1") || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")) {
                                    if (order.getSection_id() == 2) {
                                        Intent intent = new Intent(host.getActivity(), CommissionDistributionNewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                        intent.putExtras(bundle);
                                        host.startActivity(intent);

                                    } else if (order.getSection_id() == 8) {
                                        Intent intent = new Intent(host.getActivity(), CommissionDistributionNewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", String.valueOf(order.getId()));
                                        intent.putExtras(bundle);
                                        host.startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(host.getActivity(), CommissionDistributionNewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                    intent.putExtras(bundle);
                                    host.startActivity(intent);
                                }
                            } else if (order.getF_order_processing_status() == 5) {
                                Intent intent = new Intent(host.getActivity(), OrderDoneActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                bundle.putString("type", "pinglun");
                                if (order.getComment_humen() == 1) {
                                    bundle.putString("geshu", "one");
                                } else if (order.getComment_humen() == 2) {
                                    bundle.putString("geshu", "two");
                                }
                                intent.putExtras(bundle);
                                if (order.getComment_humen() > 0) {
                                    host.startActivity(intent);
                                }

                            } else if (order.getF_order_processing_status() == 6) {
                                Intent intent = new Intent(host.getActivity(), OrderDoneActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                bundle.putString("type", "xinyu");
                                intent.putExtras(bundle);
                                host.startActivity(intent);

                            } else if (order.getF_order_processing_status() == 8) {
                                if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                                    Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                    bundle.putString("isButtom", "yes");
                                    intent.putExtras(bundle);
                                    host.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                    bundle.putString("isButtom", "yes");
                                    intent.putExtras(bundle);
                                    host.startActivity(intent);
                                }
                            } else if (order.getF_order_processing_status() == 3) {
                                if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                                    Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                    bundle.putString("isSign", "yes");
                                    intent.putExtras(bundle);
                                    host.startActivity(intent);

                                } else {
                                    Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                    bundle.putString("isSign", "yes");
                                    intent.putExtras(bundle);
                                    host.startActivity(intent);
                                }

                            } else if (order.getF_order_processing_status() == 1) {
                                if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                                    Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                    intent.putExtras(bundle);
                                    host.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                    intent.putExtras(bundle);
                                    host.startActivity(intent);
                                }

                            } else {
                                if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                                    Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                    bundle.putString("isButtom", "yes");
                                    intent.putExtras(bundle);
                                    host.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                                    bundle.putString("isButtom", "yes");
                                    intent.putExtras(bundle);
                                    host.startActivity(intent);
                                }
                            }
                        }
                    }

                }
                // Unlike the row tap, read-marking here runs after the screen has been started. It
                // still takes effect, because startActivity only queues the launch, so the rebind
                // and the event are not skipped.
                if (order.getIs_read() == 0) {
                    order.setIs_read(1);
                    orders.set(position, order);
                    setOrders(orders);
                    notifyDataSetChanged();
                    // 发送刷新的消息
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setAction("refreshorderMessage");
                    EventBus.getDefault().post(eventMessage);

                }
            }
        });
        // The listener is attached on every bind, even while the layout is hidden. A row whose
        // copy layout is later shown after recycling therefore already copies its own order's
        // link.
        holder.copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy layout is only visible when link_url is non-empty, so this normally
                // copies a real link.
                PhoneUtils.copyText(order.getLink_url(), host.getContext());
            }
        });
        // The same view object is returned whether it was inflated or recycled, carrying its
        // holder in the tag for later reuse.
        return convertView;
    }

    /**
     * Holds each row's child views, looked up once per inflation, and travels as the row view's
     * tag. getView alone reads its fields.
     */
    public class ViewHolder {
        private ImageView iconImage, unreadImage, statusImage;
        private TextView timeText, typeText, amountText, nextStateText, titleText, nameText, stateText;
        private LinearLayout copyLayout, itemLayout;
    }

    /**
     * Routes by the A-side processing status: 3 opens detail with isSign, 4 opens the commission
     * screen, 5 and 6 open OrderDoneActivity with type pinglun or xinyu, 1 opens plain detail, and
     * 8 or any unlisted status opens detail with isButtom. It is called for role A and for F or A1
     * users whose id equals a_user_id.
     */
    public void openOrderDetail(MainBean.DataBean.OrdersBean order) {
        // Throughout this method, sections 2 and 0 open OrderDetailActivity and every other
        // section opens FaPaiOrderDetailActivity.
        if (order.getA_order_processing_status() == 3) {
            if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                bundle.putString("isSign", "yes");
                intent.putExtras(bundle);
                host.startActivity(intent);
            } else {
                Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                bundle.putString("isSign", "yes");
                intent.putExtras(bundle);
                host.startActivity(intent);
            }

        } else if (order.getA_order_processing_status() == 4) {
            // Which branch runs depends on the route that led here. From role A the stored role is
            // A, so the else branch passes order_id. From an F or A1 user, section 2 passes
            // order_id, section 8 passes the order's own id, and other sections open nothing.
            if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1") || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")) {
                if (order.getSection_id() == 2) {
                    Intent intent = new Intent(host.getActivity(), CommissionDistributionNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                    intent.putExtras(bundle);
                    host.startActivity(intent);

                } else if (order.getSection_id() == 8) {
                    Intent intent = new Intent(host.getActivity(), CommissionDistributionNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(order.getId()));
                    intent.putExtras(bundle);
                    host.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(host.getActivity(), CommissionDistributionNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                intent.putExtras(bundle);
                host.startActivity(intent);
            }
        } else if (order.getA_order_processing_status() == 5) {
            // On the A side, status 5 adds no geshu and does not check comment_humen, so the
            // screen always opens.
            Intent intent = new Intent(host.getActivity(), OrderDoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
            bundle.putString("type", "pinglun");
            intent.putExtras(bundle);
            host.startActivity(intent);
        } else if (order.getA_order_processing_status() == 6) {
            Intent intent = new Intent(host.getActivity(), OrderDoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", String.valueOf(order.getOrder_id()));
            bundle.putString("type", "xinyu");
            intent.putExtras(bundle);
            host.startActivity(intent);
        } else if (order.getA_order_processing_status() == 8) {
            if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                bundle.putString("isButtom", "yes");
                intent.putExtras(bundle);
                host.startActivity(intent);
            } else {
                Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                bundle.putString("isButtom", "yes");
                intent.putExtras(bundle);
                host.startActivity(intent);
            }

        } else if (order.getA_order_processing_status() == 1) {
            // Status 1 opens the detail screen with only orderId in the bundle.
            if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                intent.putExtras(bundle);
                host.startActivity(intent);
            } else {
                Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                intent.putExtras(bundle);
                host.startActivity(intent);
            }

        } else {
            // Any other A status, for example 0, 2 or 7, falls back to the detail screen with
            // isButtom yes, the same result as status 8.
            if (order.getSection_id() == 2 || order.getSection_id() == 0) {
                Intent intent = new Intent(host.getActivity(), OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                bundle.putString("isButtom", "yes");
                intent.putExtras(bundle);
                host.startActivity(intent);
            } else {
                Intent intent = new Intent(host.getActivity(), FaPaiOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(order.getOrder_id()));
                bundle.putString("isButtom", "yes");
                intent.putExtras(bundle);
                host.startActivity(intent);
            }

        }
    }
}
