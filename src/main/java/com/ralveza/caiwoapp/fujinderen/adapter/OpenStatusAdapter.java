/*
 * Lists the user's own gatherings in a ListView with description, time span, location, sign-up
 * count and whether the gathering is open to others. Rows are recycled through a tag-stored
 * holder. Depending on the show_open_button flag, a row shows either an open-state control or a
 * closed label. Taps on the status icon or the edit area send the row position back to
 * NearbyGatheringFragment, which handles the request.
 */
package com.ralveza.caiwoapp.fujinderen.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.YueGuoTABean;
import com.ralveza.caiwoapp.fujinderen.fragment.NearbyGatheringFragment;

import java.util.List;

public class OpenStatusAdapter extends BaseAdapter {
    private List<YueGuoTABean.DataBeanX.DataBean> items;
    /**
     * Gets the toggle and edit taps by row position, so its own list must use the same order as
     * items.
     */
    private NearbyGatheringFragment listener;

    @Override
    public int getCount() {
        // Returns the list size, which is 0 for an empty list.
        if (items.isEmpty()) {
            return 0;
        } else {
            return items.size();
        }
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
        OpenStatusViewHolder holder = null;
        View view = null;
        // A new holder is built only for a fresh view; a recycled view gives its holder back
        // through its tag.
        if (convertView == null) {
            holder = new OpenStatusViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wodejuhui, null);
            holder.openLayout = (LinearLayout) view.findViewById(R.id.adapter_eodejuhui_yikaiqi);
            holder.editLayout = (LinearLayout) view.findViewById(R.id.adapter_fujinjudian_xiugai);
            holder.closedText = (TextView) view.findViewById(R.id.adapter_wodejuhui_yiguanbi);
            holder.descriptionText = (TextView) view.findViewById(R.id.adapter_fujinjudian_jieshao);
            holder.timeText = (TextView) view.findViewById(R.id.adapter_fujinjudian_shijian);
            holder.locationText = (TextView) view.findViewById(R.id.adapter_fujinjudian_weizhi);
            holder.recruitText = (TextView) view.findViewById(R.id.adapter_wodejuhui_jirenzhaowo);
            holder.statusIcon = (ImageView) view.findViewById(R.id.adapter_eodejuhui_yikaiqi_imageview);
            holder.statusText = (TextView) view.findViewById(R.id.adapter_eodejuhui_yikaiqi_textview);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OpenStatusViewHolder) view.getTag();
        }
        holder.descriptionText.setText(items.get(position).getDescription());
        // Shows the span as start and end joined by "--"; a null end would appear as the text
        // "null".
        holder.timeText.setText(items.get(position).getStart_time() + "--" + items.get(position).getEnd_time());
        holder.locationText.setText(items.get(position).getLocation());
        holder.recruitText.setText(items.get(position).getBaoming_count());
        // "1" shows the open-state control and hides the closed label; any other value does the
        // reverse.
        if (items.get(position).getShow_open_button().equals("1")) {
            holder.openLayout.setVisibility(View.VISIBLE);
            holder.closedText.setVisibility(View.GONE);
        } else {
            holder.openLayout.setVisibility(View.GONE);
            holder.closedText.setVisibility(View.VISIBLE);
        }
        // The closed label shows the start time even while it is hidden.
        holder.closedText.setText(items.get(position).getStart_time());
        // An is_open of 1 shows red "已对外开启" with the selected icon; any other value shows grey
        // "已对外关闭" with the unselected icon.
        if (items.get(position).getIs_open() == 1) {
            holder.statusText.setTextColor(Color.parseColor("#c50000"));
            holder.statusText.setText("已对外开启");
            holder.statusIcon.setImageResource(R.drawable.setting_select);
        } else {
            holder.statusText.setTextColor(Color.parseColor("#9c9c9c"));
            holder.statusText.setText("已对外关闭");
            holder.statusIcon.setImageResource(R.drawable.setting_unselect);
        }
        // A new listener is set on each bind, replacing the one from the row's earlier use; the
        // fragment gets only the position.
        holder.statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.requestCreateGathering(position);
            }
        });
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openEditGathering(position);
            }
        });
        return view;
    }

    /**
     * The fragment argument is named like its class; it is stored as the listener for both tap
     * callbacks.
     */
    public OpenStatusAdapter(List<YueGuoTABean.DataBeanX.DataBean> items, NearbyGatheringFragment NearbyGatheringFragment) {
        this.items = items;
        this.listener = NearbyGatheringFragment;
    }


    /**
     * Only swaps the reference; the caller has to call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setItems(List<YueGuoTABean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    /**
     * Caches the row's child views; it is stored as the row view's tag and read back on reuse.
     */
    class OpenStatusViewHolder {
        private LinearLayout openLayout, editLayout;
        private TextView closedText, descriptionText, timeText, locationText, recruitText, statusText;
        private ImageView statusIcon;
    }
}
