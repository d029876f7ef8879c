/*
 * Lists schedule messages, each row showing the title, the date, either an ended marker or the
 * remaining distance with its unit, and read or unread styling. Tapping a row's detail view passes
 * the row id to a TipHelper, opens CheckScheduleActivity for a result with the schedule id, and
 * posts a read event if the item is unread. A long press hands the position to the owning
 * activity's delete dialog. The adapter holds the MessageScheduleActivity for these calls and one
 * TipHelper shared by all rows, created on the first detail tap.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.RiChengBean;
import com.ralveza.caiwoapp.message.activity.CheckScheduleActivity;
import com.ralveza.caiwoapp.message.activity.MessageScheduleActivity;
import com.ralveza.caiwoapp.utils.TipHelper;
import com.tencent.qcloud.tim.uikit.MessageEventBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MessageScheduleAdapter extends BaseAdapter {
    private List<RiChengBean.DataBeanX.DataBean> items;
    private MessageScheduleActivity activity;
    /**
     * Stays null until the first detail tap; after that, one instance serves every row.
     */
    private TipHelper readTracker;

    public MessageScheduleAdapter(List<RiChengBean.DataBeanX.DataBean> items, MessageScheduleActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void setItems(List<RiChengBean.DataBeanX.DataBean> items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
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
        final MessageScheduleViewHolder holder;
        if (convertView == null) {
            holder = new MessageScheduleViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_schedule, null);
            holder.contentView = convertView.findViewById(R.id.adapter_messagerc_content);
            holder.endView = convertView.findViewById(R.id.adapter_messagerc_end);
            holder.startTimeView = convertView.findViewById(R.id.adapter_messagerc_will_time1);
            holder.distanceView = convertView.findViewById(R.id.adapter_messagerc_will_time);
            holder.unitView = convertView.findViewById(R.id.adapter_messagerc_will_time2);
            holder.dateView = convertView.findViewById(R.id.adapter_messagerc_time);
            holder.detailView = convertView.findViewById(R.id.adapter_messagerc_detail);
            holder.contentImage = convertView.findViewById(R.id.adapter_messagerc_content_img);
            holder.itemLayout = convertView.findViewById(R.id.adapter_message_schedule_item);

            convertView.setTag(holder);
        } else {
            holder = (MessageScheduleViewHolder) convertView.getTag();
        }
        // schedule_distance does double duty: when it equals this literal the row switches to the
        // ended marker, otherwise it holds the distance to display. equals is called on it, so it
        // must be non-null. Each branch sets the visibility of all four views, so a recycled row
        // drops the other state's layout.
        if (items.get(position).getSchedule_distance().equals("日程已结束")) {
            holder.endView.setVisibility(View.VISIBLE);
            holder.startTimeView.setVisibility(View.GONE);
            holder.distanceView.setVisibility(View.GONE);
            holder.unitView.setVisibility(View.GONE);
        } else {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.startTimeView.setVisibility(View.VISIBLE);
            holder.endView.setVisibility(View.GONE);
            holder.unitView.setVisibility(View.VISIBLE);
            holder.distanceView.setText("" + items.get(position).getSchedule_distance());
            holder.unitView.setText("" + items.get(position).getSchedule_unit());
        }

        holder.contentView.setText(items.get(position).getSchedule_title());
        holder.dateView.setText(items.get(position).getDate());

        // Unread (0) shows the dot and darker text with the distance in #c50000; read (1) hides
        // the dot and greys every text. Any other value keeps the colors from the row's previous
        // use.
        if (items.get(position).getIs_read() == 0) {
            holder.contentImage.setVisibility(View.VISIBLE);
            holder.contentView.setTextColor(Color.parseColor("#6c6c6c"));
            holder.endView.setTextColor(Color.parseColor("#6c6c6c"));
            holder.startTimeView.setTextColor(Color.parseColor("#6c6c6c"));
            holder.distanceView.setTextColor(Color.parseColor("#c50000"));
            holder.unitView.setTextColor(Color.parseColor("#6c6c6c"));
        } else if (items.get(position).getIs_read() == 1) {
            holder.contentImage.setVisibility(View.GONE);
            holder.contentView.setTextColor(Color.parseColor("#9c9c9c"));
            holder.endView.setTextColor(Color.parseColor("#9c9c9c"));
            holder.startTimeView.setTextColor(Color.parseColor("#9c9c9c"));
            holder.distanceView.setTextColor(Color.parseColor("#9c9c9c"));
            holder.unitView.setTextColor(Color.parseColor("#9c9c9c"));
        }
        // The listener is set on every bind so its captured position matches the row now shown.
        holder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click builds the tracker with this row's id, and later clicks pass the
                // new id to markRead.
                if (readTracker==null){
                    readTracker=new TipHelper(String.valueOf(items.get(position).getId()));
                }
                else {
                    readTracker.markRead(String.valueOf(items.get(position).getId()));
                }

                Intent intent = new Intent(activity, CheckScheduleActivity.class);
                Bundle bundle = new Bundle();
                // The extra carries getSchedule_id(), which is a different field from the getId()
                // passed to the tracker above.
                bundle.putString("richengId", String.valueOf(items.get(position).getSchedule_id()));
                intent.putExtras(bundle);
                // Started for a result, so the activity's onActivityResult receives request code
                // 393 when CheckScheduleActivity returns.
                activity.startActivityForResult(intent, 393);
                //发送日程消息读取事件
                if (items.get(position).getIs_read()==0){
                    MessageEventBean eventMessage=new MessageEventBean();
                    // Subscribers to MessageEventBean receive this type string.
                    eventMessage.setType("richengSigleRead");
                    EventBus.getDefault().post(eventMessage);
                }

            }
        });
        // A long press opens the activity's delete dialog for this position.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                activity.showDeleteDialog(position);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        return convertView;
    }

    public class MessageScheduleViewHolder {
        private TextView contentView;
        private TextView endView;
        private TextView startTimeView;
        private TextView distanceView;
        private TextView unitView;
        private TextView dateView;
        private TextView detailView;
        private ImageView contentImage;
        private RelativeLayout itemLayout;

    }
}
