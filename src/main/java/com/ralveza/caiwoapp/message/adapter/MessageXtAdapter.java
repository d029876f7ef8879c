/*
 * Lists system messages with a title, a date, an unread dot, and a detail text that acts as a
 * mark-as-read control. Tapping the detail text marks the item read in the list, redraws it, and
 * calls MessageXtActivity.readMessage with the item's id. Only when the item had been unread does
 * it also post an EventBus refresh message. The activity passed to the constructor is kept in a
 * public field for the readMessage call.
 */
package com.ralveza.caiwoapp.message.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.MessageBean;
import com.ralveza.caiwoapp.message.activity.MessageXtActivity;
import com.ralveza.caiwoapp.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MessageXtAdapter extends BaseAdapter {
    private List<MessageBean.DataBeanX.DataBean> items;
    public MessageXtActivity activity;
    public MessageXtAdapter(List<MessageBean.DataBeanX.DataBean> items,MessageXtActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void setItems(List<MessageBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null because isEmpty is called on it; an empty list gives 0 rows.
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
        final MessageXtViewHolder holder;
        if (convertView == null) {
            holder = new MessageXtViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_messagext, null);
            holder.detailView = convertView.findViewById(R.id.adapter_messagext_detail);
            holder.timeView = convertView.findViewById(R.id.adapter_messagext_time);
            holder.titleView = convertView.findViewById(R.id.adapter_messagext_title);
            holder.iconView = convertView.findViewById(R.id.adapter_messagext_icon);

            convertView.setTag(holder);
        } else {
            holder = (MessageXtViewHolder) convertView.getTag();
        }
        //是否已读
        if (items.get(position).getIs_read()==0){
            holder.iconView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(Color.parseColor("#3c3c3c"));
            holder.detailView.setText("标为已读");
            holder.detailView.setTextColor(Color.parseColor("#1f77ee"));
        } else {
            holder.detailView.setText("已读");
            holder.detailView.setTextColor(Color.parseColor("#9c9c9c"));
            holder.titleView.setTextColor(Color.parseColor("#9c9c9c"));
            holder.iconView.setVisibility(View.GONE);
        }
        //赋值
        if (items.get(position).getTitle()!=null&&!items.get(position).getTitle().equals("")){
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(""+items.get(position).getTitle());
        } else {
            holder.titleView.setVisibility(View.INVISIBLE);
        }
        // A missing date is handled the same way: INVISIBLE keeps the time view's space.
        if (items.get(position).getDate()!=null&&!items.get(position).getDate().equals("")){
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(""+items.get(position).getDate());
        }  else {
            holder.timeView.setVisibility(View.INVISIBLE);
        }
        //点击已读
        holder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured before setIs_read(1) overwrites the flag; a test made after that line
                // would always see read and never post the refresh.
                boolean wasUnread = items.get(position).getIs_read()==0;
                items.get(position).setIs_read(1);
                // setItems with the same list changes nothing; notifyDataSetChanged redraws the
                // row in its read style.
                setItems(items);
                notifyDataSetChanged();
                // readMessage runs on every tap, including rows already read, while the event
                // below is posted only on the change from unread to read.
                activity.readMessage(String.valueOf(items.get(position).getId()));

                //刷新消息的红点
                if (wasUnread){
                    EventMessage eventMessage=new EventMessage();
                    // EventBus subscribers to EventMessage receive this string as the message.
                    eventMessage.setMessage("refreshxtMessage");
                    EventBus.getDefault().post(eventMessage);
                }
            }
        });

        return convertView;
    }

    public class MessageXtViewHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView detailView;
        private ImageView iconView;

    }
}
