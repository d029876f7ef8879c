/*
 * Fills each row's single text view with the name of the matching entry in the caller's list. Rows
 * are recycled through a holder stored in the view tag, and positions double as item ids.
 */
package com.ralveza.caiwoapp.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.CreateScheduleTimeBean;

import java.util.List;

public class CreateScheduleTimeAdapter extends BaseAdapter {
    private List<CreateScheduleTimeBean.CreateScheduleTimeData> items;

    public CreateScheduleTimeAdapter(List<CreateScheduleTimeBean.CreateScheduleTimeData> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null because isEmpty is called on it; an empty list gives 0 rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final CreateScheduleTimeViewHolder holder;
        if (convertView == null) {
            holder = new CreateScheduleTimeViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_createschedule_time, null);
            holder.nameView = convertView.findViewById(R.id.adapter_create_schedule_time);

            convertView.setTag(holder);
        } else {
            holder = (CreateScheduleTimeViewHolder) convertView.getTag();
        }
        // Only the name is bound, so other fields of an entry do not change the row.
        holder.nameView.setText(items.get(position).getName());


        return convertView;
    }

    public class CreateScheduleTimeViewHolder {
        private TextView nameView;

    }
}
