/*
 * Lists schedules for ScheduleListFragment, with rows recycled through a tag-stored holder. Each
 * row is styled by schedule_status, white band on the first row only. The fragment gets three
 * callbacks: tapping the icon calls toggleStatus with the schedule id and position, a long press
 * calls confirmDelete, and a click opens CheckScheduleActivity through the fragment with request
 * code 393.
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
import com.ralveza.caiwoapp.setting.fragment.schedule.ScheduleListFragment;

import java.util.List;

public class ScheduleSelectFragmentAdapter extends BaseAdapter {
    /**
     * The fragment's current schedules; must be non-null for getCount and for the position lookups
     * in getView and its listeners.
     */
    private List<RiChengGuanLiBean.DataBeanX.DataBean> schedules;
    /**
     * Target of the toggleStatus and confirmDelete callbacks and of the detail screen's result.
     */
    private ScheduleListFragment fragment;

    public ScheduleSelectFragmentAdapter(ScheduleListFragment fragment, List<RiChengGuanLiBean.DataBeanX.DataBean> schedules) {
        this.schedules = schedules;
        this.fragment = fragment;
    }

    /**
     * Only swaps the reference; the caller has to call notifyDataSetChanged for the list to
     * redraw.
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
        ScheduleSelectItemHolder holder;
        // No recycled row: inflate the layout and store the looked-up child views in the tag.
        // Otherwise reuse them from the tag.
        if (convertView == null) {
            holder = new ScheduleSelectItemHolder();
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
            holder = (ScheduleSelectItemHolder) convertView.getTag();
        }
        // Position 0 gets a white background behind the period label; positions 1 and up use
        // top_shape. Both branches are set so a reused row cannot keep the other style.
        if (position == 0) {
            holder.apmLayout.setBackgroundResource(R.color.white);
        } else {
            holder.apmLayout.setBackgroundResource(R.drawable.top_shape);
        }
        holder.apmText.setText(schedules.get(position).getApm());
        holder.timeText.setText(schedules.get(position).getTime());
        holder.titleText.setText(schedules.get(position).getTitle());
        holder.dateText.setText(schedules.get(position).getDate());
        // Only status 1 gets dark text, a red time and the selected icon. Any other value, such as
        // 0, turns all text grey and shows the unselected icon.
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

        // The listener is reattached on every bind so it carries the current position, not one
        // from the row's previous use.
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is converted to a string, then passed with the position so the fragment
                // can act on the matching entry.
                String scheduleId = String.valueOf(schedules.get(position).getId());
                fragment.toggleStatus(scheduleId, position);
            }
        });

        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                fragment.confirmDelete(position);
                // Returning true consumes the long press, so the click listener does not fire when
                // it is released.
                return true;
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs the fragment to be attached to an activity when the click arrives.
                Intent intent = new Intent(fragment.getActivity(),CheckScheduleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("richengId",String.valueOf(schedules.get(position).getId()));
                intent.putExtras(bundle);
                // Starting through the fragment routes the result for request code 393 to the
                // fragment's onActivityResult.
                fragment.startActivityForResult(intent,393);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views in the tag so recycled rows skip the lookups.
     */
    public class ScheduleSelectItemHolder{
        private RelativeLayout itemLayout;
        private TextView titleText;
        private TextView dateText;
        private TextView timeText;
        private TextView apmText;
        private ImageView selectIcon;
        private RelativeLayout apmLayout;
    }
}
