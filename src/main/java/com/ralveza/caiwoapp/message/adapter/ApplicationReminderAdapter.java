/*
 * Binds a caller-supplied list of application reminders to list rows, showing each reminder's
 * content and, when present, its state text. The ListView calls getCount and then getView for each
 * visible position. getView reuses a recycled row through the holder stored in its tag, so
 * findViewById runs only when a row is first inflated. The list is held by reference, so changes
 * made to it elsewhere appear after the next redraw.
 */
package com.ralveza.caiwoapp.message.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ApplicationReminderListBean;

import java.util.List;

public class ApplicationReminderAdapter extends BaseAdapter {
    private List<ApplicationReminderListBean.DataBeanX.DataBean> items;

    public ApplicationReminderAdapter(List<ApplicationReminderListBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null because isEmpty is called on it; an empty list gives 0, otherwise
        // the size, so the result equals size() either way.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ApplicationReminderViewHolder holder;
        if (convertView == null) {
            holder = new ApplicationReminderViewHolder();
            // Inflating with a null parent means layout_ attributes on the layout's root are not
            // resolved against the ListView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_application_reminder, null);
            holder.contentView = convertView.findViewById(R.id.adapter_application_reminder_list_text);
            holder.stateView = convertView.findViewById(R.id.adapter_application_reminder_list_state);

            convertView.setTag(holder);
        } else {
            holder = (ApplicationReminderViewHolder) convertView.getTag();
        }
        holder.contentView.setText(items.get(position).getContent());
        // A null or empty state hides the state view with GONE; any other value makes it visible
        // and shows it as text.
        if (items.get(position).getState() != null && !items.get(position).getState().equals("")) {
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText("" + items.get(position).getState());
            // Only states containing this literal get the #c50000 color; for other states the text
            // color is left as it currently is on the view.
            if (items.get(position).getState().contains("已同意")) {
                holder.stateView.setTextColor(Color.parseColor("#c50000"));
            }
        } else {
            holder.stateView.setVisibility(View.GONE);
        }


        return convertView;
    }

    class ApplicationReminderViewHolder {
        private TextView contentView;
        private TextView stateView;
    }
}
