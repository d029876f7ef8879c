/*
 * Adapts a list of participation records to rows of adapter_canhuijilu2, reusing recycled rows
 * through a ViewHolder stored as the view's tag. For each position it sets an "in progress" or
 * "closed" status label and its colour. It also fills the name, description, location and time
 * text and loads the avatar. The avatar's border and the VIP icon depend on a numeric membership
 * level. setData replaces the list reference without notifying the widget.
 */
package com.ralveza.caiwoapp.fujinderen.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.CanHuiJiLuBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CanHuiJiLuAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy; the constructor replaces the initial empty list.
     */
    private List<CanHuiJiLuBean.DataBeanX.DataBean> data = new ArrayList<>();

    public CanHuiJiLuAdapter(List<CanHuiJiLuBean.DataBeanX.DataBean> data) {
        this.data = data;
    }


    public void setData(List<CanHuiJiLuBean.DataBeanX.DataBean> data) {
        this.data = data;
    }


    @Override
    public int getCount() {
        // Equal to data.size(); an empty list yields no rows.
        return data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (null == convertView) {
            mHolder = new ViewHolder();
            // Inflated without a parent, so the row root's layout params are ignored.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_canhuijilu2, null);
            mHolder.headImage = convertView.findViewById(R.id.adapter_canhuijilu_head);
            mHolder.nameText = convertView.findViewById(R.id.adapter_canhuijilu_name);
            mHolder.statusText = convertView.findViewById(R.id.adapter_canhuijilu_zhuangtai);
            mHolder.introText = convertView.findViewById(R.id.adapter_canhuijilu_jieshao);
            mHolder.timeText = convertView.findViewById(R.id.adapter_canhuijilu_shijian);
            mHolder.locationText = convertView.findViewById(R.id.adapter_canhuijilu_weizhi);
            mHolder.vipIcon = convertView.findViewById(R.id.adapter_canhuijilu_vipicon);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CanHuiJiLuBean.DataBeanX.DataBean ckb = data.get(position);

        // Only an is_open of exactly 1 counts as in progress; 0 or any other value shows the
        // closed label in the second colour.
        if(ckb.getIs_open() == 1){
            mHolder.statusText.setTextColor(Color.parseColor("#c50000"));
            mHolder.statusText.setText("正在进行中");
        } else{
            mHolder.statusText.setTextColor(Color.parseColor("#9c9c9c"));
            mHolder.statusText.setText("已关闭");
        }
        mHolder.nameText.setText(ckb.getUser_name());
        mHolder.introText.setText(ckb.getDescription());
        mHolder.locationText.setText(ckb.getLocation());
        mHolder.timeText.setText(ckb.getBm_create_date_time());

        Glide.with(MyApplication.getInstance()).load(ckb.getHeaderimg()).apply(MyApplication.avatarRequestOptions).into(mHolder.headImage);
        // Levels below 1, such as 0 or -1, get a fully transparent ARGB border and no VIP icon;
        // level 1 or higher gets a coloured border and the icon. Both properties are set in each
        // branch because the row may be recycled.
        if (ckb.getIs_pay_memberX() < 1) {
            mHolder.headImage.setBorderColor(Color.parseColor("#00000000"));
            mHolder.vipIcon.setVisibility(View.GONE);
        } else{
            mHolder.headImage.setBorderColor(Color.parseColor("#FECD52"));
            mHolder.vipIcon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated;
     * headImage is a CircleImageView so that its border colour can be set.
     */
    class ViewHolder {
        private CircleImageView headImage;
        private ImageView vipIcon;
        private TextView nameText;
        private TextView statusText;
        private TextView introText;
        private TextView timeText;
        private TextView locationText;
    }

}
