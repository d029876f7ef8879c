/*
 * Binds nearby meetup beans to rows showing start time, description, location, member count, host
 * name, avatar and paid-member styling. A start time with three dash-separated parts loses its
 * first part before display. The is_pay_member string picks between a plain style and a
 * highlighted style with a badge, a gold name and a yellow avatar border. The avatar loads through
 * Glide from headerimg, or falls back to a default drawable when that string is empty. setMeetups
 * replaces the list without redrawing, so the caller must call notifyDataSetChanged.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FuJinDeRenBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NearbyMeetupAdapter extends BaseAdapter {

    /**
     * The empty initial list is replaced by the constructor argument, so a null argument leaves
     * this field null.
     */
    private List<FuJinDeRenBean.DataBean.YuehuiListBean> meetups = new ArrayList<>();

    public NearbyMeetupAdapter(List<FuJinDeRenBean.DataBean.YuehuiListBean> meetups) {
        this.meetups = meetups;
    }

    public void setMeetups(List<FuJinDeRenBean.DataBean.YuehuiListBean> meetups) {
        this.meetups = meetups;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 rows; the list itself must be non-null.
        return meetups.isEmpty() ? 0 : meetups.size();
    }

    @Override
    public Object getItem(int i) {
        return meetups.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_judian_new_view, null);
            holder.time = view.findViewById(R.id.adapter_fujinjudian_shijian);
            holder.description = view.findViewById(R.id.adapter_fujinjudian_jieshao);
            holder.location = view.findViewById(R.id.adapter_fujinjudian_weizhi);
            holder.memberCount = view.findViewById(R.id.adapter_fujinjudian_renshu);
            holder.avatar = view.findViewById(R.id.adapter_fujinjudian_head);
            holder.name = view.findViewById(R.id.adapter_fujinjudian_name);
            holder.vipBadge = view.findViewById(R.id.adapter_fujinjudian_head_vip); // 会员标识
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A value "a-b-c" splits into three parts and shows "b-c"; a value with one dash is shown
        // unchanged, as is a value with no dash at all.
        if (meetups.get(position).getStart_time().contains("-")) {
            String[] dateParts = meetups.get(position).getStart_time().split("-");
            if (dateParts.length == 3) {
                holder.time.setText(dateParts[1] + "-" + dateParts[2]);
            } else if (dateParts.length == 2) {
                holder.time.setText(meetups.get(position).getStart_time());
            }
        } else {
            holder.time.setText(meetups.get(position).getStart_time());
        }

        holder.description.setText(meetups.get(position).getDescription());
        holder.location.setText(meetups.get(position).getLocation());
        holder.memberCount.setText(meetups.get(position).getMember_count());
        holder.name.setText(meetups.get(position).getUser_name());

        // 是否是会员
        if (!TextUtils.isEmpty(meetups.get(position).getIs_pay_member())) {
            // The string is parsed as an int, so "0" gives the plain style and "1" or "2" give the
            // highlighted style; a null or empty string skips parsing and gets the plain style.
            if (Integer.parseInt(meetups.get(position).getIs_pay_member()) < 1) {
                holder.vipBadge.setVisibility(View.GONE);
                holder.name.setTextColor(Color.parseColor("#3c3c3c"));
                // A fully transparent border color (#00000000) makes the avatar ring invisible for
                // non-members.
                holder.avatar.setBorderColor(Color.parseColor("#00000000"));

            } else {
                holder.vipBadge.setVisibility(View.VISIBLE);
                holder.name.setTextColor(Color.parseColor("#ffab04"));
                // Each branch sets the badge, the name color and the border together, so a
                // recycled row never mixes the two styles.
                holder.avatar.setBorderColor(Color.parseColor("#FECD52"));
            }
        } else {
            holder.vipBadge.setVisibility(View.GONE);
            holder.name.setTextColor(Color.parseColor("#3c3c3c"));
            holder.avatar.setBorderColor(Color.parseColor("#00000000"));
        }

        // An empty or null header URL skips Glide and shows the moren_nan drawable directly; the
        // application context is used for loading.
        if (!TextUtils.isEmpty(meetups.get(position).getHeaderimg())) {
            com.bumptech.glide.Glide.with(MyApplication.getInstance())
                    .load(meetups.get(position).getHeaderimg())
                    .into(holder.avatar);
        } else {
            holder.avatar.setImageResource(R.drawable.moren_nan);
        }
        return view;
    }

    /**
     * Holds one inflated row's child views, stored in the row's tag for reuse.
     */
    class ViewHolder {
        private TextView time;
        private TextView description;
        private TextView location;
        private TextView memberCount;
        private CircleImageView avatar;
        private TextView name;
        private ImageView vipBadge;
    }
}
