/*
 * Renders order notification messages in a list owned by OrderMessageFragment, styling each row by
 * section, order type and read state. A long press on a row asks the fragment to show its action
 * dialog, and the copy area passes the order's link to PhoneUtils.copyText with the fragment's
 * context. Tapping 标为已读 on an unread row records the read through a lazily created TipHelper,
 * flips the item to read, and redraws the list. It then posts a refreshorderMessage event on the
 * default EventBus for other subscribers.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.MainBean;
import com.ralveza.caiwoapp.message.fragment.OrderMessageFragment;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.TipHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class OrderMessageAdapter extends BaseAdapter {
    private List<MainBean.DataBean.OrdersBean> orders;

    /**
     * Created on the first mark-as-read tap and shared by all rows afterwards, so its constructor
     * only ever receives the id of the first order marked.
     */
    private TipHelper recorder;

    /**
     * Receives long-press callbacks and supplies the Context used for copying.
     */
    private OrderMessageFragment listener;

    public OrderMessageAdapter(List<MainBean.DataBean.OrdersBean> orders, OrderMessageFragment listener) {
        this.orders = orders;

        this.listener = listener;
    }

    public void setOrders(List<MainBean.DataBean.OrdersBean> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.isEmpty() ? 0 : orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final OrderMessageHolder holder;
        if (view == null) {
            holder = new OrderMessageHolder();
            // Inflated with a null parent, so the row's XML root layout params are not applied.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_order_message, null);
            holder.copyLayout = (LinearLayout) view.findViewById(R.id.adapter_order_messagefuzhi);//复制
            holder.icon = (ImageView) view.findViewById(R.id.adapter_order_message_img_icon);//头部icon
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.adapter_message_item);//item布局
            holder.unreadImage = (ImageView) view.findViewById(R.id.adapter_order_message_image);//未读红点
            holder.timeText = (TextView) view.findViewById(R.id.adapter_order_message_time);//时间
            holder.typeImage = (ImageView) view.findViewById(R.id.adapter_order_message_img);//业务类型图标
            holder.typeText = (TextView) view.findViewById(R.id.adapter_order_messageyewuleixing);//业务类型
            holder.amountText = (TextView) view.findViewById(R.id.adapter_message_orderedu);//额度
            holder.statusText = (TextView) view.findViewById(R.id.adapter_ordermessage_state);//状态
            // Set once at inflation; the read-state step below overwrites this text on every bind.
            holder.statusText.setText("标为已读");
            holder.statusText.setBackgroundResource(R.color.white);
            holder.titleText = (TextView) view.findViewById(R.id.order_message_title_tx);//头部title

            holder.nameText = (TextView) view.findViewById(R.id.adapter_order_messagename);//姓名
            holder.stateText = (TextView) view.findViewById(R.id.adapter_order_messagestate);//受理状态
            view.setTag(holder);
        } else {
            holder = (OrderMessageHolder) view.getTag();
        }

        // Set again on every bind so a recycled row reports its current position. Returning false
        // leaves the long press unconsumed.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.showActionDialog(i);
                return false;
            }
        });

        // Captured once so the listeners created below act on this exact item object.
        final MainBean.DataBean.OrdersBean order = orders.get(i);

        //判断复制布局是否显示
        if (order.getFp() == 0) {
            // The copy area shows only when fp is non-zero and a link URL exists, e.g. fp 1 with
            // an empty link keeps it hidden.
            holder.copyLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(order.getLink_url())) {
                holder.copyLayout.setVisibility(View.VISIBLE);
            } else {
                holder.copyLayout.setVisibility(View.GONE);
            }
        }

        //判断头部图标和标题
        if (order.getSection_id() == 2 || order.getSection_id() == 0) {
            // Sections 0 and 2 get the finance icon and section 8 gets the other one. Any other
            // section keeps the recycled row's icon, and the title is likewise updated only when
            // it is non-null.
            holder.icon.setImageResource(R.drawable.jinrong_dingdan);
        } else if (order.getSection_id() == 8) {
            holder.icon.setImageResource(R.drawable.xiaoxi_fapai);
        }
        if (order.getTitle() != null) {
            holder.titleText.setText(order.getTitle());
        }

        //判断是否是意向订单
        if (order.getStatus() == 1) {
            // With status 1, order_status2 codes "15" to "19" each pick a product icon; other
            // codes keep the recycled row's icon, and a null code throws. Any other status gets
            // the intent-order icon.
            if (order.getOrder_status2().equals("15")) {
                holder.typeImage.setImageResource(R.drawable.guoqiaodianzi);
            } else if (order.getOrder_status2().equals("16")) {
                holder.typeImage.setImageResource(R.drawable.shuloudianzi);
            } else if (order.getOrder_status2().equals("17")) {
                holder.typeImage.setImageResource(R.drawable.daigoudianzi);
            } else if (order.getOrder_status2().equals("18")) {
                holder.typeImage.setImageResource(R.drawable.yinhangdiya);
            } else if (order.getOrder_status2().equals("19")) {
                holder.typeImage.setImageResource(R.drawable.minjianzhiya);
            }
        } else {
            holder.typeImage.setImageResource(R.drawable.yixiangdingdan);
        }

        //根据类型改变已读状态布局
        if (order.getIs_read() == 0) {//未读
            holder.statusText.setText("标为已读");
            holder.statusText.setTextColor(Color.parseColor("#1f77ee"));
            holder.unreadImage.setVisibility(View.VISIBLE);
            holder.amountText.setTextColor(Color.parseColor("#6c6c6c"));
            holder.typeText.setTextColor(Color.parseColor("#6c6c6c"));
            holder.nameText.setTextColor(Color.parseColor("#6c6c6c"));
            holder.stateText.setTextColor(Color.parseColor("#c50000"));
            holder.timeText.setTextColor(Color.parseColor("#6c6c6c"));
            holder.nameText.setTextColor(Color.parseColor("#6c6c6c"));
            holder.timeText.setTextColor(Color.parseColor("#6c6c6c"));
        } else if (order.getIs_read() == 1) {//已读
            holder.statusText.setText("已读");
            holder.statusText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.unreadImage.setVisibility(View.GONE);
            holder.amountText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.typeText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.nameText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.stateText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.timeText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.nameText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.timeText.setTextColor(Color.parseColor("#9c9c9c"));
        }

        holder.nameText.setText("姓名:" + order.getCustomer_name());
        // Appending an empty string shows a null state as the text "null".
        holder.stateText.setText(order.getState() + "");
        holder.timeText.setText(order.getDate());
        // Finance sections show the business type and an amount in units of 10,000 yuan, e.g.
        // money_demand 50 reads 额度:50万元. Section 8 reuses the same two views for the down-payment
        // budget and the payment method.
        if (order.getSection_id() == 2 || order.getSection_id() == 0) {
            holder.typeText.setText("业务类型:" + order.getOrder_status_name());
            holder.amountText.setText("额度:" + order.getMoney_demand() + "万元");
        } else if (order.getSection_id() == 8) {
            holder.typeText.setText("首付预算:" + order.getBudget() + "万元");
            holder.amountText.setText("付款方式:" + order.getPayment_method());
        }

        holder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only unread items react, so once an item is marked read, further taps do
                // nothing.
                if (order.getIs_read() == 0) {
                    if (recorder == null) {
                        recorder = new TipHelper(String.valueOf(order.getId()));
                    }
                    // After TipHelper records the id, the item is flagged read in place and
                    // written back. notifyDataSetChanged then rebinds the list, so this row
                    // switches to the grey 已读 style.
                    recorder.markRead(String.valueOf(order.getId()));
                    order.setIs_read(1);
                    orders.set(i, order);
                    setOrders(orders);
                    notifyDataSetChanged();

                    // Announces the change to other EventBus subscribers after the local list has
                    // been updated.
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setMessage("refreshorderMessage");
                    EventBus.getDefault().post(eventMessage);
                }

            }
        });

        holder.copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the same link whose presence decided whether this area is visible.
                PhoneUtils.copyText(order.getLink_url(), listener.getContext());
            }
        });

        return view;
    }

    /**
     * Keeps the row's child views found at inflation for reuse when the row is recycled.
     */
    public class OrderMessageHolder {
        private ImageView icon;//头部图标
        private TextView titleText;//头部标题

        private ImageView unreadImage; //未读消息显示红点的,控制红点的显示和隐藏
        private TextView nameText;//姓名
        private TextView stateText;//受理状态
        private TextView timeText;//时间
        private ImageView typeImage;//业务类型图标
        private TextView typeText;//业务名称
        private TextView amountText;//额度
        private TextView statusText;//已读状态
        private LinearLayout itemLayout;//item布局

        private LinearLayout copyLayout;//复制值布局
    }
}
