/*
 * Binds a list of sign-up entries to ListView rows. getView reuses row views through a holder kept
 * in the view's tag. On each bind it sets the name, date and note, picks a category tag from the
 * section name, loads the avatar with Glide, and sets the VIP border and icon from the pay-member
 * field. It also attaches a call button that dials that entry's mobile. setDataList swaps the
 * backing list, and the ListView redraws only after the caller calls notifyDataSetChanged.
 */
package com.ralveza.caiwoapp.fujinderen.adapter;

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
import com.ralveza.caiwoapp.app.bean.BaoMingListBean;
import com.ralveza.caiwoapp.utils.PhoneUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BaoMingListAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference, so changes the caller makes to it show up in the rows
     * on the next redraw.
     */
    private List<BaoMingListBean.DataBeanX.BaomingBean.DataBean> dataList;

    public BaoMingListAdapter(List<BaoMingListBean.DataBeanX.BaomingBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Only replaces the reference. It does not notify the ListView.
     */
    public void setDataList(List<BaoMingListBean.DataBeanX.BaomingBean.DataBean> dataList){
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Gives the same value as size(): 0 for an empty list, otherwise the element count.
        return dataList.isEmpty() ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow the list order rather than the entries.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaoMingListViewHolder holder;
        // A new holder is built only when no recycled row is offered. A recycled row brings back
        // the holder that was stored with setTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wodejuhuis_listview, null);
            holder = new BaoMingListViewHolder();
            holder.headView = convertView.findViewById(R.id.adapter_wodejuhui_listview_head);
            holder.vipIconView = convertView.findViewById(R.id.adapter_wodejuhui_listview_vipiocn);
            holder.nameView = convertView.findViewById(R.id.adapter_wodejuhui_listview_name);
            holder.tagView = convertView.findViewById(R.id.adapter_wodejuhui_listview_biaoqian);
            holder.timeView = convertView.findViewById(R.id.adapter_wodejuhui_listview_shijian);
            holder.remarkView = convertView.findViewById(R.id.adapter_wodejuhui_listview_beizhu);
            holder.callView = convertView.findViewById(R.id.adapter_wodejuhui_listview_dadianhua);
            convertView.setTag(holder);
        } else {
            holder = (BaoMingListViewHolder) convertView.getTag();
        }
        holder.nameView.setText(dataList.get(position).getUser_name());
        holder.timeView.setText(dataList.get(position).getYuyue_date());
        holder.remarkView.setText(dataList.get(position).getNote());
        // The checks run in order and the first match wins. A section name containing both the
        // trade and finance words gets the trade tag.
        if (dataList.get(position).getSection_name().contains("买卖")) {
            holder.tagView.setBackgroundResource(R.drawable.shape_maimai);
            holder.tagView.setText("买卖");
        } else if (dataList.get(position).getSection_name().contains("租赁")) {
            holder.tagView.setBackgroundResource(R.drawable.shape_zulin);
            holder.tagView.setText("租赁");
        } else if (dataList.get(position).getSection_name().contains("法")) {
            holder.tagView.setBackgroundResource(R.drawable.shape_fapai);
            holder.tagView.setText("法拍");
        } else if (dataList.get(position).getSection_name().contains("金融")) {
            holder.tagView.setBackgroundResource(R.drawable.shape_jinrong);
            holder.tagView.setText("金融");
        } else {
            // Clearing the background and text matters because a recycled row would otherwise keep
            // the previous entry's tag.
            holder.tagView.setBackgroundResource(0);
            holder.tagView.setText("");
        }

        Glide.with(MyApplication.getInstance()).load(dataList.get(position).getHeaderimg())
                .apply(MyApplication.headImageOptions).into(holder.headView);
        // The field is parsed as an integer. A value below 1, such as "0", gets a transparent
        // border and a hidden VIP icon, while "1" or "2" gets the gold border and shows the icon.
        // An empty value is treated like a non-member, and a non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(dataList.get(position).getIs_pay_memberX())){
            if (Integer.parseInt(dataList.get(position).getIs_pay_memberX()) < 1) {
                holder.headView.setBorderColor(Color.parseColor("#00000000"));
                holder.vipIconView.setVisibility(View.GONE);
            } else {
                holder.headView.setBorderColor(Color.parseColor("#FECD52"));
                holder.vipIconView.setVisibility(View.VISIBLE);
            }
        }else{
            holder.headView.setBorderColor(Color.parseColor("#00000000"));
            holder.vipIconView.setVisibility(View.GONE);
        }

        // The listener is set again on every bind, so a recycled row dials the mobile of the
        // position it now shows, not the one it showed before.
        holder.callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.callPhone(MyApplication.getInstance(),dataList.get(position).getMobile());
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so that recycled rows skip the findViewById lookups.
     */
    class BaoMingListViewHolder {

        private CircleImageView headView;
        private ImageView vipIconView;
        private TextView nameView, tagView, timeView, remarkView, callView;
    }
}
