/*
 * Lists contract reminders with date, order number, customer name with commission amount, and an
 * unread marker, and opens a contract detail screen when a row's view button is tapped. Tapping an
 * unread row posts an EventBus refresh message and calls the owning ContractReminderActivity's
 * updateTip with that reminder's id. The item is then marked read locally and the list is redrawn.
 * The adapter keeps that activity for these calls and as the Context for starting the detail
 * screen.
 */
package com.ralveza.caiwoapp.message.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ContractReminderBean;
import com.ralveza.caiwoapp.message.activity.ContractReminderActivity;
import com.ralveza.caiwoapp.order.activity.contract.HetongXiaoXiActivity;
import com.ralveza.caiwoapp.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ContractReminderAdapter extends BaseAdapter {
    private List<ContractReminderBean.DataBeanX.DataBean> items;
    /**
     * Serves as the Context for the Intent and as the target of updateTip and startActivity.
     */
    private ContractReminderActivity activity;

    public ContractReminderAdapter(List<ContractReminderBean.DataBeanX.DataBean> items, ContractReminderActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void setItems(List<ContractReminderBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty()?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       final ContractReminderViewHolder holder;
        if (convertView == null) {
            holder = new ContractReminderViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contract_reminde, null);
            holder.nameView = convertView.findViewById(R.id.adapter_hetong_textview);
            holder.orderSnView = convertView.findViewById(R.id.adapter_hetong_textview2);
            holder.dateView = convertView.findViewById(R.id.adapter_hetong_shijian);
            holder.iconView = convertView.findViewById(R.id.adapter_hetong_icon);
            holder.viewButton = convertView.findViewById(R.id.adapter_hetong_chakanhetong);
            convertView.setTag(holder);
        } else {
            holder = (ContractReminderViewHolder) convertView.getTag();
        }
        holder.dateView.setText(""+items.get(position).getDate());
        holder.orderSnView.setText("订单编号:"+items.get(position).getOrder_sn());
        holder.nameView.setText("姓名:"+items.get(position).getCustomer_name()+"          返佣金额:"+items.get(position).getCommission_amount());
        // is_read 0 shows the unread icon; any other value hides it, so every bind sets the icon
        // state.
        if (items.get(position).getIs_read()==0){
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        // A listener is set on every bind, replacing the one from the row's previous use, so it
        // captures the current position.
        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //合同消息点击查看后变为已读
                if (items.get(position).getIs_read()==0){
                    //发送刷新，信号
                    EventMessage eventMessage=new EventMessage();
                    // EventBus subscribers to EventMessage receive this string as the message.
                    eventMessage.setMessage("refreshhetongMessage");
                    EventBus.getDefault().post(eventMessage);
                    activity.updateTip(String.valueOf(items.get(position).getId()));
                }
                // Marking read changes only the local item; setItems with the same list changes
                // nothing, and notifyDataSetChanged redraws the row so the icon hides.
                items.get(position).setIs_read(1);
                setItems(items);
                notifyDataSetChanged();

              //合同点击查看跳转
                Intent intent =new Intent(activity, HetongXiaoXiActivity.class);
                Bundle bundle=new Bundle();
                // The extra under key id carries getContract_sn(), not the reminder's getId() used
                // for updateTip.
                bundle.putString("id",items.get(position).getContract_sn());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
    class ContractReminderViewHolder {
        private TextView nameView;
        private TextView orderSnView;
        private TextView dateView;
        private ImageView iconView;
        private TextView viewButton;
    }
}
