/*
 * Renders a ranking list (活跃榜), with one row per entry showing an avatar, user name, section name
 * and money figure. The rank comes only from the row position, so the list must already be in
 * display order. Positions 0 to 2 get their own medal icon, avatar frame and fire icon. Every
 * later row instead shows a text label of the form "No.n". Rows are recycled through a holder
 * stored in the view's tag, which is why each branch resets the visibilities that the other
 * branches change.
 */
package com.ralveza.caiwoapp.zhibo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.LiveHuoYueBangBean;
import com.ralveza.caiwoapp.im.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活跃榜
 */
public class HuoYueBangAdapter extends BaseAdapter {

    private List<LiveHuoYueBangBean.DataBean.ListBean> huoYueList = new ArrayList<>();

    public HuoYueBangAdapter(List<LiveHuoYueBangBean.DataBean.ListBean> huoYueList){
        this.huoYueList = huoYueList;
    }

    /**
     * Swaps only the reference; call notifyDataSetChanged afterwards so the list rebinds.
     */
    public void setHuoYueList(List<LiveHuoYueBangBean.DataBean.ListBean> huoYueList){
        this.huoYueList = huoYueList;
    }

    @Override
    public int getCount() {
        // Returns the entry count; an empty list gives 0 rows.
        return huoYueList.isEmpty() ? 0 : huoYueList.size();
    }

    @Override
    public Object getItem(int position) {
        return huoYueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HuoYueBangViewHolder holder;
        // A fresh row inflates the layout and caches its eight child views in a holder; a recycled
        // row gets them back from its tag.
        if (convertView == null){
            holder = new HuoYueBangViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_huoyuebang,null);
            holder.rankText = convertView.findViewById(R.id.huoyuebang_dengji_textview);
            holder.rankIcon = convertView.findViewById(R.id.huoyuebang_dengjiicon);
            holder.avatarFrame = convertView.findViewById(R.id.huoyuebang_dengjitouxiang);
            holder.avatar = convertView.findViewById(R.id.huoyuebang_dengjitouxiang_icon);
            holder.nameText = convertView.findViewById(R.id.huoyuebang_mingcheng);
            holder.tagText = convertView.findViewById(R.id.huoyuebang_biaoqian);
            holder.heatText = convertView.findViewById(R.id.huoyuebang_redutextview);
            holder.fireIcon = convertView.findViewById(R.id.huoyuebang_reduxiaohuoqiu);
            convertView.setTag(holder);
        }else {
            holder = (HuoYueBangViewHolder) convertView.getTag();
        }
        // The top three positions each pick their matching frame and medal drawables, show the
        // fire icon and hide the text label; for example, position 1 uses the second set.
        if (position == 0){
            holder.avatarFrame.setVisibility(View.VISIBLE);
            holder.avatarFrame.setImageResource(R.drawable.huoyuebang_touxiang1);
            holder.fireIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.GONE);
            holder.rankIcon.setImageResource(R.drawable.huoyuebang_icon1);
        }else if (position == 1){
            holder.avatarFrame.setVisibility(View.VISIBLE);
            holder.avatarFrame.setImageResource(R.drawable.huoyuebang_touxiang2);
            holder.fireIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.GONE);
            holder.rankIcon.setImageResource(R.drawable.huoyuebang_icon2);
        }else if (position == 2){
            holder.avatarFrame.setVisibility(View.VISIBLE);
            holder.avatarFrame.setImageResource(R.drawable.huoyuebang_touxiang3);
            holder.fireIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.GONE);
            holder.rankIcon.setImageResource(R.drawable.huoyuebang_icon3);
        }else {
            // This branch hides everything the top-three branches show and brings the label back,
            // since a recycled view may come from a top-three row; for example, position 3 prints
            // "No.4".
            holder.avatarFrame.setVisibility(View.GONE);
            holder.fireIcon.setVisibility(View.GONE);

            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankIcon.setVisibility(View.GONE);
            holder.rankText.setText("No."+(position+1));
        }
        // Name, section and avatar are bound the same way for every position, after the rank
        // styling.
        holder.nameText.setText(huoYueList.get(position).getUser_name());
        holder.tagText.setText(huoYueList.get(position).getSection_name());
        // The load goes through the application context, so Glide ties it to the app's lifetime
        // rather than to the screen's.
        Glide.with(MyApplication.getInstance()).load(huoYueList.get(position).getHeaderimg())
                .into(holder.avatar);
        // Concatenating with "" makes the value text, so setText never receives a bare int, which
        // it would read as a resource id.
        holder.heatText.setText(huoYueList.get(position).getMoney()+"");

        return convertView;
    }
    /**
     * Caches the row's views; avatar is the round image inside the decorative frame.
     */
    class HuoYueBangViewHolder{
        TextView rankText;
        ImageView rankIcon;
        ImageView avatarFrame;
        CircleImageView avatar;
        TextView nameText;
        TextView tagText;
        TextView heatText;
        ImageView fireIcon;
    }
}
