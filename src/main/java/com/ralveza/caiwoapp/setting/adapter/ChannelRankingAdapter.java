/*
 * Shows a channel ranking list in a ListView. Each row shows one week entry's user name, amount
 * and round avatar. Rows are recycled through a view holder kept in the row's tag. The list is
 * held by reference, so a caller that swaps it with setWeeks must refresh the list view itself.
 */
package com.ralveza.caiwoapp.setting.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ChannelRankingBean;
import com.ralveza.caiwoapp.im.view.CircleImageView;

import java.util.List;

public class ChannelRankingAdapter extends BaseAdapter {
    /**
     * Backing list for every row; it must not be null, because getCount calls isEmpty on it.
     */
    private List<ChannelRankingBean.DataBean.BillBean.WeeksBean> weeks;

    public ChannelRankingAdapter(List<ChannelRankingBean.DataBean.BillBean.WeeksBean> weeks) {
        this.weeks = weeks;
    }

    /**
     * Replaces the list only; nothing is notified, so the caller must call notifyDataSetChanged to
     * redraw.
     */
    public void setWeeks(List<ChannelRankingBean.DataBean.BillBean.WeeksBean> weeks) {
        this.weeks = weeks;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, the same as size(), so the result is always the list size.
        return weeks.isEmpty() ? 0 : weeks.size();
    }

    @Override
    public Object getItem(int position) {
        return weeks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChannelViewHolder holder;
        // A null convertView means there is no recycled row: inflate one and cache its three child
        // views in the tag. Otherwise reuse the cached holder and skip the findViewById lookups.
        if (convertView == null) {
            holder = new ChannelViewHolder();
            convertView = LinearLayout.inflate(parent.getContext(), R.layout.adapter_tongji_qudao, null);
            holder.money = (TextView) convertView.findViewById(R.id.adapter_tongji_qudao_jine);
            holder.userName = (TextView) convertView.findViewById(R.id.adapter_tongji_qudao_name);
            holder.head = (CircleImageView) convertView.findViewById(R.id.adapter_tongji_qudao_head);
            convertView.setTag(holder);
        }else{
            holder = (ChannelViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call, because a recycled row still shows the previous
        // entry's values.
        holder.userName.setText(weeks.get(position).getUser_name());
        holder.money.setText("¥" + weeks.get(position).getMoney());
        // Glide loads only a non-null, non-empty avatar path, appended to a fixed base address.
        // The same color is used as placeholder and error image, and dontAnimate stops a fade on
        // recycled rows.
        if (weeks.get(position).getUser_headimg() !=null && !weeks.get(position).getUser_headimg().equals("")){
            Glide.with(MyApplication.getInstance()).load("http://www.server.example/" + weeks.get(position).getUser_headimg()).apply(new RequestOptions().error(R.color.c4).placeholder(R.color.c4).dontAnimate()).into(holder.head);
        }else{
            // Setting the color explicitly clears an avatar left over from the entry that used
            // this recycled row before.
            holder.head.setImageResource(R.color.c4);
        }
        return convertView;
    }

    private class ChannelViewHolder {
        private TextView money;
        private TextView userName;
        private CircleImageView head;
    }
}
