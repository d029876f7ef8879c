/*
 * Lists wallet log entries for MyWalletActivity; each row shows a title, money text and time,
 * colored by the entry's type and symbol. Rows are cached through MyWalletHolder tags, and each
 * bind replaces the row's click listener. A click opens a detail screen only when the entry has a
 * pay order number. Types 5 and 0 go to CaiDouDetailActivity and every other type goes to
 * BillDetailActivity, and both screens get the number as the pay_order_no extra.
 */
package com.ralveza.caiwoapp.wallet.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.MyWalletBean;
import com.ralveza.caiwoapp.wallet.activity.BillDetailActivity;
import com.ralveza.caiwoapp.wallet.activity.CaiDouDetailActivity;
import com.ralveza.caiwoapp.wallet.activity.MyWalletActivity;

import java.util.List;

public class MyWalletAdapter extends BaseAdapter {

    private MyWalletActivity activity;

    private List<MyWalletBean.DataBeanX.WalletLogBean.DataBean> walletLogs;

    /**
     * Replaces only the list reference; it does not redraw the list by itself.
     */
    public void setWalletLogs(List<MyWalletBean.DataBeanX.WalletLogBean.DataBean> walletLogs) {
        this.walletLogs = walletLogs;
    }

    public MyWalletAdapter(List<MyWalletBean.DataBeanX.WalletLogBean.DataBean> walletLogs,MyWalletActivity activity) {
        this.walletLogs = walletLogs;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Equal to the list size; an empty list gives 0 either way.
        return walletLogs.isEmpty() ? 0 : walletLogs.size();
    }

    @Override
    public Object getItem(int i) {
        return walletLogs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyWalletHolder holder;
        if (convertView == null) {
            holder = new MyWalletHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mywallet_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.adapter_mywallet_title);
            holder.money = (TextView) convertView.findViewById(R.id.adapter_mywallet_money);
            holder.time = (TextView) convertView.findViewById(R.id.adapter_mywallet_time);
            holder.timeIcon = (ImageView) convertView.findViewById(R.id.adapter_mywallet_time_img);
            convertView.setTag(holder);
        } else {
            holder = (MyWalletHolder) convertView.getTag();
        }

        holder.title.setText(walletLogs.get(position).getTitle());
        // Type 5 takes precedence over the symbol and is always orange. Otherwise a "+" symbol
        // gives red and anything else gives grey; e.g. type 3 with symbol "-" is grey.
        if (walletLogs.get(position).getType() == 5) {
            holder.money.setTextColor(Color.parseColor("#f88b21"));
        } else if (walletLogs.get(position).getSymbol().equals("+")) {
            holder.money.setTextColor(Color.parseColor("#c50000"));
        } else {
            holder.money.setTextColor(Color.parseColor("#9c9c9c"));
        }
        holder.money.setText(walletLogs.get(position).getMoney());
        holder.time.setText(walletLogs.get(position).getDatetime());

        // The listener sits on the whole row, captures position, and reads the entry again when
        // clicked.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries whose order number is null or empty ignore clicks.
                if (!TextUtils.isEmpty(walletLogs.get(position).getPay_order_no())) {
                    // Types 5 and 0 share the CaiDou detail branch; e.g. type 2 opens
                    // BillDetailActivity.
                    if (walletLogs.get(position).getType() != 5 && walletLogs.get(position).getType() != 0) {
                        Intent toBillDetai = new Intent(activity, BillDetailActivity.class);
                        Bundle bill = new Bundle();
                        // Both branches pass the order number the same way, as a string extra
                        // under the key pay_order_no.
                        bill.putString("pay_order_no", walletLogs.get(position).getPay_order_no());
                        toBillDetai.putExtras(bill);
                        activity.startActivity(toBillDetai);
                    } else {
                        Intent caiDouDetai = new Intent(activity, CaiDouDetailActivity.class);
                        Bundle caidou = new Bundle();
                        caidou.putString("pay_order_no", walletLogs.get(position).getPay_order_no());
                        caiDouDetai.putExtras(caidou);
                        activity.startActivity(caiDouDetai);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Cached views of one wallet row, stored as the row tag.
     */
    public class MyWalletHolder {
        private TextView title;
        private TextView money;
        private TextView time;
        private ImageView timeIcon;
    }
}
