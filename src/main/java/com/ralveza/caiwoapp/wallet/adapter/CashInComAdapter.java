/*
 * Binds a scrolling scale of values for the withdrawal entry, where each item carries a value
 * string and an optional red-packet amount. Each value is coloured by comparing it with
 * selectedValue. A value with a red-packet amount shows that amount with a suffix in place of the
 * number. A single-space value is a blank padding slot that shows nothing.
 */
package com.ralveza.caiwoapp.wallet.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.HongBaoBean;

import java.util.List;

/**
 * 填写提现时候滑动的view
 */
public class CashInComAdapter extends BaseAdapter {
    private List<HongBaoBean> items;
    /**
     * The currently chosen value. setSelectedValue and setItems only change state, so the caller
     * must refresh the list to see new colours.
     */
    private int selectedValue;

    public CashInComAdapter(List<HongBaoBean> items, int selectedValue) {
        this.items = items;
        this.selectedValue=selectedValue;
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setItems(List<HongBaoBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CashInComViewHolder holder = null;
        if (view == null) {
            holder = new CashInComViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_cashincom_item, null);
            holder.textView = (TextView) view.findViewById(R.id.adapter_item_textview);
            holder.hongbaoText= (TextView) view.findViewById(R.id.adapter_item_hongbao);
            holder.hongbaoLayout= (LinearLayout) view.findViewById(R.id.adapter_item_hongbaolayout);
            view.setTag(holder);
        } else {
            holder = (CashInComViewHolder) view.getTag();
        }
        //设置颜色，灰 小 大 颜色改变
        if(!items.get(i).getString().equals(" ")){
            int temp=Integer.parseInt(items.get(i).getString());
            if (temp<selectedValue){
                holder.textView.setTextColor(Color.parseColor("#6c6c6c"));
            }else if (temp==selectedValue){
                holder.textView.setTextColor(Color.parseColor("#c50000"));
            }else {
                holder.textView.setTextColor(Color.parseColor("#3c3c3c"));
            }
        }
        //设置内容
        if (!items.get(i).getString().equals(" ")){
            //有红包 展示红包样式
            if (!TextUtils.isEmpty(items.get(i).getString2())){
                holder.textView.setVisibility(View.GONE);
                holder.hongbaoText.setVisibility(View.VISIBLE);
                holder.hongbaoLayout.setVisibility(View.VISIBLE);
                // Drops a trailing ".00", so "20.00" becomes "20" before the suffix, while "12.50"
                // is kept whole.
                if (items.get(i).getString2().endsWith(".00")){
                    holder.hongbaoText.setText(items.get(i).getString2().replace(".00","")+"才豆");
                }else {
                    holder.hongbaoText.setText(items.get(i).getString2()+"才豆");
                }
            }else {
                holder.textView.setText(items.get(i).getString());
                holder.textView.setVisibility(View.VISIBLE);
                holder.hongbaoLayout.setVisibility(View.GONE);
                holder.hongbaoText.setVisibility(View.GONE);
            }
        }else {
            // For a blank slot, the text is reset to a space and the red-packet views are hidden,
            // so a recycled row shows nothing; its colour is left as it was.
            holder.textView.setText(" ");
            holder.textView.setVisibility(View.VISIBLE);
            holder.hongbaoLayout.setVisibility(View.GONE);
            holder.hongbaoText.setVisibility(View.GONE);
        }
        return view;
    }

    private class CashInComViewHolder {
        private TextView textView;
        private TextView hongbaoText;
        private LinearLayout hongbaoLayout;
    }
}
