/*
 * Lists schedules in a ListView for RiChengGuanLiActivity. Each row shows period, time, title and
 * date, styled by schedule_status. Rows are recycled through a holder kept in the view tag. Three
 * gestures go back to the activity: tapping the select icon calls updateStatus, a long press calls
 * showMenu, and a click opens CheckScheduleActivity for result.
 */
package com.ralveza.caiwoapp.setting.adapter;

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
import com.ralveza.caiwoapp.app.bean.RiChengGuanLiBean;
import com.ralveza.caiwoapp.message.activity.CheckScheduleActivity;
import com.ralveza.caiwoapp.setting.activity.RiChengGuanLiActivity;

import java.util.List;

public class ScheduleActivityAdapter extends BaseAdapter {
    /**
     * Must not be null; getCount, getView and the click handlers all read it by position.
     */
    private List<RiChengGuanLiBean.DataBeanX.DataBean> schedules;
    /**
     * Receives the updateStatus and showMenu callbacks and starts the detail screen, so its result
     * comes back to this activity.
     */
    private RiChengGuanLiActivity activity;

    public ScheduleActivityAdapter(RiChengGuanLiActivity activity, List<RiChengGuanLiBean.DataBeanX.DataBean> schedules) {
        this.schedules = schedules;
        this.activity = activity;
    }

    /**
     * Swaps the list without notifying; callers must call notifyDataSetChanged afterwards.
     */
    public void setSchedules(List<RiChengGuanLiBean.DataBeanX.DataBean> schedules) {
        this.schedules = schedules;
    }

    @Override
    public int getCount() {
        return schedules.isEmpty() ? 0 : schedules.size();
    }

    @Override
    public Object getItem(int position) {
        return schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ScheduleActivityItemHolder holder;
        // A null convertView means a new row: inflate it and cache its seven child views in the
        // tag. A recycled row reuses the cached holder.
        if (convertView == null) {
            holder = new ScheduleActivityItemHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_richeng_guanli, null);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_richeng_item);
            holder.titleText = (TextView) convertView.findViewById(R.id.adapter_richeng_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.adapter_richeng_timeshijian);
            holder.apmText = (TextView) convertView.findViewById(R.id.adapter_richeng_shangxiawu);
            holder.dateText = (TextView) convertView.findViewById(R.id.adapter_richeng_time);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.adapter_richeng_select);
            holder.apmLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_richeng_shangxiawu_relayout);
            convertView.setTag(holder);
        }else{
            holder = (ScheduleActivityItemHolder) convertView.getTag();
        }
        // The top row gets a plain white band; every later row gets the top_shape drawable. For
        // example, position 0 is white and positions 1 and up use the shape. Both branches are set
        // so a recycled row cannot keep the wrong one.
        if (position == 0) {
            holder.apmLayout.setBackgroundResource(R.color.white);
        } else {
            holder.apmLayout.setBackgroundResource(R.drawable.top_shape);
        }
        holder.apmText.setText(schedules.get(position).getApm());
        holder.timeText.setText(schedules.get(position).getTime());
        holder.titleText.setText(schedules.get(position).getTitle());
        holder.dateText.setText(schedules.get(position).getDate());
        // A status of 1 draws dark text, a red time and the selected icon. Every other status
        // value draws all text grey with the unselected icon.
        if (schedules.get(position).getSchedule_status() == 1){
            holder.apmText.setTextColor(Color.parseColor("#3c3c3c"));
            holder.titleText.setTextColor(Color.parseColor("#3c3c3c"));
            holder.dateText.setTextColor(Color.parseColor("#3c3c3c"));
            holder.timeText.setTextColor(Color.parseColor("#c50000"));
            holder.selectIcon.setImageResource(R.drawable.setting_select);
        }else{
            holder.apmText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.titleText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.dateText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.timeText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.selectIcon.setImageResource(R.drawable.setting_unselect);
        }

        // Listeners are replaced on every bind, so each closure holds the row's current position
        // rather than one from the row's previous use.
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as a string along with the position, so the activity can update
                // the matching list entry.
                String scheduleId = String.valueOf(schedules.get(position).getId());
                activity.updateStatus(scheduleId, position);
            }
        });

        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                activity.showMenu(position);

                // true consumes the long press, so the item's click listener does not run on
                // release.
                return true;
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The schedule id goes in the extras under "richengId" as a string.
                Intent intent = new Intent(activity,CheckScheduleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("richengId",String.valueOf(schedules.get(position).getId()));
                intent.putExtras(bundle);
                // Started from the activity with request code 393, so the result arrives in the
                // activity's onActivityResult.
                activity.startActivityForResult(intent,393);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views so that recycling does not repeat the findViewById lookups.
     */
    public class ScheduleActivityItemHolder{
        private RelativeLayout itemLayout;
        private TextView titleText;
        private TextView dateText;
        private TextView timeText;
        private TextView apmText;
        private ImageView selectIcon;
        private RelativeLayout apmLayout;
    }
}
