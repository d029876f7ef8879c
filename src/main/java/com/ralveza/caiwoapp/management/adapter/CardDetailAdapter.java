/*
 * Renders the key/value rows of card detail base info in a ListView, reusing row views through a
 * holder kept in the view tag. A row whose value is null or empty stays in the list, but its
 * title, value and icon are hidden. The icon shows only when the key contains the company-name
 * label and the adapter was built with type 3. The first row gets a white background and each
 * later row gets the top_shape drawable.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.tencent.liteav.demo.trtcvoiceroom.model.CardDeatilBean;

import java.util.List;

public class CardDetailAdapter extends BaseAdapter{
    private List<CardDeatilBean.DataBean.BaseInfoBean> items;
    /**
     * Supplied by the caller; only the value 3 changes the output, by showing the icon on
     * company-name rows.
     */
    private int type = 0;
    public CardDetailAdapter(List<CardDeatilBean.DataBean.BaseInfoBean> items,int type) {
        this.items = items;
        this.type=type;
    }
    @Override
    public int getCount() {
        // Gives 0 for an empty list and the size otherwise; the list itself must not be null.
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
       CardDetailHolder holder=null;
       View v=null;
       // A new row caches its child views in a holder set as the tag. A recycled row takes that
       // holder back from the tag, so each row handed back must have gone through this inflation
       // branch first.
       if (view==null){
           holder=new CardDetailHolder();
           v=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wodekehu_detail,null);
           holder.titleView=v.findViewById(R.id.adapter_wodekehu_detail_title);
           holder.valueView=v.findViewById(R.id.adapter_wodekehu_detail_name);
           holder.container=v.findViewById(R.id.order_detail_adapter_relayout1);
           holder.iconView=v.findViewById(R.id.adapter_wodekehu_detail_name_icon);
           v.setTag(holder);
       }else {
           v=view;
           holder=(CardDetailHolder) v.getTag();
       }

    // Every visibility is set on both branches because a recycled row may still show the views of
    // another position.
    if (items.get(position).getValue()==null||items.get(position).getValue().equals("")){
        holder.iconView.setVisibility(View.GONE);
        holder.titleView.setVisibility(View.GONE);
        holder.valueView.setVisibility(View.GONE);
    }else {
        holder.titleView.setVisibility(View.VISIBLE);
        holder.valueView.setVisibility(View.VISIBLE);
        // For example, key "Phone" with value "123" shows "Phone: " in the title and "123" in the
        // value view.
        holder.titleView.setText(items.get(position).getKey()+": ");
        holder.valueView.setText(items.get(position).getValue());

        // On this path getKey must be non-null, since contains is called on it directly.
        if (items.get(position).getKey().contains("公司名称")){
            if (type==3){
                holder.iconView.setVisibility(View.VISIBLE);
            }else{
                holder.iconView.setVisibility(View.GONE);
            }
        }else {
            holder.iconView.setVisibility(View.GONE);
        }
    }
       // Set on every bind rather than at inflation, because a recycled row can move between
       // position 0 and later positions.
       if (position==0){
           holder.container.setBackgroundResource(R.color.white);
       }else{
           holder.container.setBackgroundResource(R.drawable.top_shape);
       }
        return v;
    }

    /**
     * Filled once at inflation and stored as the row tag.
     */
    private class CardDetailHolder{
       private RelativeLayout  container;
        private TextView titleView;
        private TextView valueView;
        private ImageView iconView;
    }
}
