/*
 * Lists the key/value pairs of an order-info entry in a ListView, one row per ValueBean, using the
 * same detail row layout as the card detail list. Rows are recycled through a holder kept in the
 * view tag. Each bind makes both text views visible and writes "key:" and the value, so no row is
 * hidden for empty values.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.tencent.liteav.demo.trtcvoiceroom.model.CardDeatilBean;

import java.util.List;

public class CardValueAdapter extends BaseAdapter{
    private List<CardDeatilBean.DataBean.OrderInfoBean.ValueBean> items;
    public CardValueAdapter(List<CardDeatilBean.DataBean.OrderInfoBean.ValueBean> items) {
        this.items = items;
    }
    @Override
    public int getCount() {
        // Gives 0 for an empty list and the size otherwise; the list must not be null.
        return items.isEmpty()?0:items.size();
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
    public View getView(int position, View view, ViewGroup parent) {
       CardValueHolder holder=null;
       View v=null;
       if (view==null){
           holder=new CardValueHolder();
           // Shares its layout with the card detail rows; the icon view in that layout is never
           // touched here, so it keeps the visibility the layout defines.
           v=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wodekehu_detail,null);
           holder.titleView=v.findViewById(R.id.adapter_wodekehu_detail_title);
           holder.valueView=v.findViewById(R.id.adapter_wodekehu_detail_name);
           holder.container=v.findViewById(R.id.order_detail_adapter_relayout1);
           v.setTag(holder);
       }else {
           v=view;
           holder=(CardValueHolder) v.getTag();
       }

        // Forced visible on every bind, so each row shows both texts whatever state the reused
        // view had before.
        holder.titleView.setVisibility(View.VISIBLE);
        holder.valueView.setVisibility(View.VISIBLE);
        // The colon has no trailing space, e.g. key "Amount" shows as "Amount:" with the value in
        // its own view.
        holder.titleView.setText(items.get(position).getKey()+":");
        holder.valueView.setText(items.get(position).getValue());

        return v;
    }

    private class CardValueHolder{
       private RelativeLayout  container;
        private TextView titleView;
        private TextView valueView;
    }
}
