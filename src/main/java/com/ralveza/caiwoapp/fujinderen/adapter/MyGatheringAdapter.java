/*
 * Lists the people who signed up for the user's gathering, one row each with avatar, name, a
 * section tag, a member marker and a call button. getView recycles rows through a tag-stored
 * holder, loads the avatar with Glide using the application's shared avatar options, and maps the
 * section name to one of four tags by substring. Tapping the call text dials the row's mobile
 * number through PhoneUtils. The backing list is replaced by reference through the constructor or
 * setItems.
 */
package com.ralveza.caiwoapp.fujinderen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.WoDeJuHuiBean;
import com.ralveza.caiwoapp.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGatheringAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list.
     */
    private List<WoDeJuHuiBean.DataBeanX.BaomingBean.DataBean> items = new ArrayList<>();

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
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyGatheringViewHolder holder = null;
        View view;
        // A new holder is built only for a fresh view; a recycled view gives its holder back
        // through its tag.
        if (convertView == null) {
            holder = new MyGatheringViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wodejudian, null);
            holder.avatarView = (ImageView) view.findViewById(R.id.wodejuhui_touxiang);
            holder.callText = (TextView) view.findViewById(R.id.adapter_wodejuhui_listview_dadianhua);
            holder.vipView = (ImageView) view.findViewById(R.id.wodejuhui_touxiangvip);
            holder.vipIconView = (ImageView) view.findViewById(R.id.wodejuhui_touxiangvipicon);
            holder.nameText = (TextView) view.findViewById(R.id.wodejuhui_ming);
            holder.industryText = (TextView) view.findViewById(R.id.wodejuhui_hangye);
            holder.sourceIcon = (ImageView) view.findViewById(R.id.wodejuhui_laiyuan);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyGatheringViewHolder) view.getTag();
        }
        WoDeJuHuiBean.DataBeanX.BaomingBean.DataBean dataBean = items.get(position);

        // Glide is given the application context, so the load is tied to the app rather than to a
        // screen's lifecycle.
        com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(dataBean.getHeaderimg()).apply(MyApplication.avatarRequestOptions).into(holder.avatarView);
        //vip标识
        if (dataBean.getIs_pay_memberX().equals("-1")) {
            // Only "1" and "2" reach a showing branch; "-1", "0" and any other string hide both
            // views, and each branch sets both so a recycled row is reset.
            holder.vipView.setVisibility(View.GONE);
            holder.vipIconView.setVisibility(View.GONE);
        } else if (dataBean.getIs_pay_memberX().equals("0")) {
            holder.vipIconView.setVisibility(View.GONE);
            holder.vipView.setVisibility(View.GONE);
        } else if (dataBean.getIs_pay_memberX().equals("1")) {
            holder.vipIconView.setVisibility(View.VISIBLE);
            holder.vipView.setVisibility(View.VISIBLE);
        } else if (dataBean.getIs_pay_memberX().equals("2")) {
            holder.vipIconView.setVisibility(View.VISIBLE);
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipIconView.setVisibility(View.GONE);
            holder.vipView.setVisibility(View.GONE);
        }

        // The full section name is shown first and is kept only when none of the checks below
        // match.
        holder.nameText.setText(dataBean.getUser_name());
        holder.industryText.setText(dataBean.getSection_name());
        // Checks run in this order and the first match wins, for example a name containing both
        // "买卖" and "金融" gets the "买卖" tag.
        if (items.get(position).getSection_name().contains("买卖")) {
            holder.industryText.setBackgroundResource(R.drawable.shape_maimai);
            holder.industryText.setText("买卖");
        } else if (items.get(position).getSection_name().contains("租赁")) {
            holder.industryText.setBackgroundResource(R.drawable.shape_zulin);
            holder.industryText.setText("租赁");
        } else if (items.get(position).getSection_name().contains("法")) {
            holder.industryText.setBackgroundResource(R.drawable.shape_fapai);
            holder.industryText.setText("法拍");
        } else if (items.get(position).getSection_name().contains("金融")) {
            holder.industryText.setBackgroundResource(R.drawable.shape_jinrong);
            holder.industryText.setText("金融");
        }
        // A new listener is set on each bind, replacing the one from the row's earlier use; it
        // looks up the item when tapped, not when bound.
        holder.callText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.callPhone(MyApplication.getInstance(), items.get(position).getMobile());
            }
        });
        return view;
    }

    public MyGatheringAdapter(List<WoDeJuHuiBean.DataBeanX.BaomingBean.DataBean> items) {
        this.items = items;
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter to refresh the rows.
     */
    public void setItems(List<WoDeJuHuiBean.DataBeanX.BaomingBean.DataBean> items) {
        this.items = items;
    }

    private class MyGatheringViewHolder {
        private ImageView avatarView, sourceIcon, vipView, vipIconView;
        private TextView nameText, callText, industryText;
    }
}
