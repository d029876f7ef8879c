/*
 * Renders schedules in a ListView for ScheduleTabFragment, using the same row layout and status
 * styling as the activity adapter. Rows are recycled through a holder in the view tag. A long
 * press asks the fragment to confirm deletion, and a click opens CheckScheduleActivity through the
 * fragment for result. The select icon only shows the status here; no listener is attached to it.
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
import com.ralveza.caiwoapp.setting.fragment.schedule.ScheduleTabFragment;

import java.util.List;

public class ScheduleFragmentAdapter extends BaseAdapter {
    /**
     * Must not be null, because getCount calls isEmpty and the listeners index into it.
     */
    private List<RiChengGuanLiBean.DataBeanX.DataBean> schedules;
    /**
     * Supplies the host activity for the intent, receives confirmDelete and gets the detail
     * screen's result.
     */
    private ScheduleTabFragment fragment;

    public ScheduleFragmentAdapter(ScheduleTabFragment fragment, List<RiChengGuanLiBean.DataBeanX.DataBean> schedules) {
        this.schedules = schedules;
        this.fragment = fragment;
    }

    /**
     * Replaces the list without notifying; the fragment must call notifyDataSetChanged to redraw.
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
        ScheduleItemHolder holder;
        // First use inflates the row and caches its views in the tag. Later uses read the holder
        // back from the recycled view.
        if (convertView == null) {
            holder = new ScheduleItemHolder();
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
            holder = (ScheduleItemHolder) convertView.getTag();
        }
        // Only position 0 gets a white band behind the period label; every other row uses
        // top_shape.
        if (position == 0) {
            holder.apmLayout.setBackgroundResource(R.color.white);
        } else {
            holder.apmLayout.setBackgroundResource(R.drawable.top_shape);
        }
        holder.apmText.setText(schedules.get(position).getApm());
        holder.timeText.setText(schedules.get(position).getTime());
        holder.titleText.setText(schedules.get(position).getTitle());
        holder.dateText.setText(schedules.get(position).getDate());
        // Status 1 means dark text, a red time and the selected icon. Any other value shows the
        // row grey and unselected.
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
        // Rebinding the listeners on every call keeps the captured position in step with the row's
        // current data.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                fragment.confirmDelete(position);
                // Returning true consumes the press, so the click listener below does not fire
                // when the finger lifts.
                return true;
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built from the fragment's activity, which must be attached when
                // the row is tapped.
                Intent intent = new Intent(fragment.getActivity(),CheckScheduleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("richengId",String.valueOf(schedules.get(position).getId()));
                intent.putExtras(bundle);
                // Launched through the fragment with request code 393, so the result is delivered
                // to the fragment's onActivityResult.
                fragment.startActivityForResult(intent,393);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views for recycling.
     */
    public class ScheduleItemHolder{
        private RelativeLayout itemLayout;
        private TextView titleText;
        private TextView dateText;
        private TextView timeText;
        private TextView apmText;
        private ImageView selectIcon;
        private RelativeLayout apmLayout;
    }
}
