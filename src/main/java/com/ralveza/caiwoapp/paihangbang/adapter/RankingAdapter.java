/*
 * Binds ranking entries to list rows. Each row shows the user's name and avatar, a VIP marker, a
 * section tag, the company with optional experience, a rank value and a TOP badge built from the
 * row position. The adapter holds the caller's list by reference. After setItems, the caller must
 * call notifyDataSetChanged for the list to redraw.
 */
package com.ralveza.caiwoapp.paihangbang.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.PaiHangBangBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends BaseAdapter {
    /**
     * Holds the list passed in, not a copy; the constructor always replaces this initial empty
     * list.
     */
    private List<PaiHangBangBean.DataBeanX.DataBean> items = new ArrayList<>();



    public RankingAdapter(List<PaiHangBangBean.DataBeanX.DataBean> items) {
        this.items = items;
    }


    /**
     * Swaps the list without notifying observers, so the view keeps showing old rows until
     * notified.
     */
    public void setItems(List<PaiHangBangBean.DataBeanX.DataBean> items) {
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
        // The row position doubles as the id, so an item's id changes when the data shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;


        // Rows are inflated once and their child views cached in a ViewHolder tag; a recycled row
        // still shows the previous row's values until the code below overwrites them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_paihangbang, null);
            holder.amountText = convertView.findViewById(R.id.adapter_paihangbang_jine);
            holder.nameText = convertView.findViewById(R.id.adapter_paihangbang_name);
            holder.rankText = convertView.findViewById(R.id.adapter_paihangbang_dengji);
            holder.companyText = convertView.findViewById(R.id.adapter_paihangbang_gongsi);
            holder.vipIcon = convertView.findViewById(R.id.adapter_paihangbang_vipicon);
            holder.avatar = convertView.findViewById(R.id.adapter_paihangbang_head);
            holder.tagText = (TextView) convertView.findViewById(R.id.adapter_paihangbang_biaoqian);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        PaiHangBangBean.DataBeanX.DataBean bean = items.get(position);
        holder.nameText.setText(bean.getUser_name());



        // The avatar loads asynchronously with the shared avatar request options, tied to the
        // application context rather than to this list.
        Glide.with(MyApplication.getInstance())
                .load(bean.getHeaderimg())
                .apply(MyApplication.avatarRequestOptions)
                .into(holder.avatar);

        //设置用户的头像
        if (bean.getIs_pay_memberX() < 1) {
            // A paid-member value below 1 gives a transparent border and hides the VIP icon; 1 or
            // more shows a colored border and the icon.
            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
            holder.vipIcon.setVisibility(View.GONE);
        } else {
            holder.avatar.setBorderColor(Color.parseColor("#FECD52"));
            holder.vipIcon.setVisibility(View.VISIBLE);
        }

        // The tag style is chosen by the first keyword the section name contains, checked in this
        // order, so a name containing two keywords takes the earlier match.
        if (bean.getSection_name().contains("买卖")) {
            holder.tagText.setBackgroundResource(R.drawable.shape_maimai);
            holder.tagText.setText("" + bean.getSection_name());
        } else if (bean.getSection_name().contains("租赁")) {
            holder.tagText.setBackgroundResource(R.drawable.shape_zulin);
            holder.tagText.setText("" + bean.getSection_name());
        } else if (bean.getSection_name().contains("法")) {
            holder.tagText.setBackgroundResource(R.drawable.shape_fapai);
            holder.tagText.setText("" + bean.getSection_name());
        } else if (bean.getSection_name().contains("金融")) {
            holder.tagText.setBackgroundResource(R.drawable.shape_jinrong);
            holder.tagText.setText("" + bean.getSection_name());
        }

        // Experience is appended after a bullet separator only when it is non-empty.
        if (!TextUtils.isEmpty(bean.getExperience())) {
            holder.companyText.setText(bean.getCompany() + "•" + bean.getExperience());
        } else {
            holder.companyText.setText(bean.getCompany());
        }
        holder.amountText.setText(bean.getRank_value());

        // Positions 0 to 8 get a leading zero, so position 0 shows "TOP 01" and position 8 shows
        // "TOP 09"; from position 9 the number is printed plainly, giving "TOP 10". The first
        // three rows get their own badge backgrounds, and all other rows share one.
        if (position < 9) {
            holder.rankText.setText("TOP 0" + (position + 1));
            if (position == 0) {
                holder.rankText.setTextColor(Color.parseColor("#c50000"));
                holder.rankText.setBackgroundResource(R.drawable.icon1);
            } else if (position == 1) {
                holder.rankText.setTextColor(Color.parseColor("#ffffff"));
                holder.rankText.setBackgroundResource(R.drawable.icon2);
            } else if (position == 2) {
                holder.rankText.setTextColor(Color.parseColor("#ffffff"));
                holder.rankText.setBackgroundResource(R.drawable.icon3);
            } else {
                holder.rankText.setTextColor(Color.parseColor("#c50000"));
                holder.rankText.setBackgroundResource(R.drawable.icon4);
            }
        } else {
            holder.rankText.setTextColor(Color.parseColor("#c50000"));
            holder.rankText.setBackgroundResource(R.drawable.icon4);
            holder.rankText.setText("TOP " + (position + 1));
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private class ViewHolder {
        private TextView nameText, amountText, companyText, rankText, tagText;
        private ImageView vipIcon;
        private CircleImageView avatar;
    }
}
