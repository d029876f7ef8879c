/*
 * Binds customer records to list rows. Each row shows an avatar chosen by sex, the name, an
 * optional nickname and an optional label, and tapping it opens the customer detail screen. The
 * list is held by reference: setCustomers only swaps it, so the caller must call
 * notifyDataSetChanged before the list redraws.
 */
package com.ralveza.caiwoapp.management.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.ZhiXiaoNewChildBean;
import com.ralveza.caiwoapp.management.activity.CustomerDetailsActivity;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * 客户列表adapter
 */

public class CustomerAdapter extends BaseAdapter {

    private List<ZhiXiaoNewChildBean.DataBean.CustomerBean> customers;
    private Context context;

    public CustomerAdapter(List<ZhiXiaoNewChildBean.DataBean.CustomerBean> listBean,Context context){
        this.customers=listBean;
        this.context=context;
    }

    public void setCustomers(List<ZhiXiaoNewChildBean.DataBean.CustomerBean> customers) {
        this.customers = customers;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, the same result as size().
        return customers.isEmpty() ? 0 : customers.size();
    }

    @Override
    public Object getItem(int position) {
        return customers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation, view lookups and the fixed visibilities run only when no recycled view is
        // given. The per-customer fields below are set again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_detail_child, parent, false);
            holder = new ViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.adapter_order_detail_imgae);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.adapter_child_layout);
            holder.layout.setBackgroundResource(R.color.white);

            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.adapter_order_detail_child_layout);

            holder.titleText = (TextView) convertView.findViewById(R.id.adapter_order_detail_title2);
            holder.remarkText = (TextView) convertView.findViewById(R.id.adapeter_qudaoparent_Txbeizhu2);
            holder.contentText = (TextView) convertView.findViewById(R.id.adapter_order_detail_content);
            holder.contentText.setVisibility(View.GONE);

            // This looks up the same id as layout, so both fields refer to the same view.
            holder.childLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_child_layout);
            holder.childLayout.setVisibility(View.VISIBLE);

            holder.showText = (TextView) convertView.findViewById(R.id.adapter_order_detail_imgaeshow);
            holder.showText.setVisibility(View.GONE);

            holder.sourceText= (TextView) convertView.findViewById(R.id.adapter_order_detail_title2_laiyuan);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ZhiXiaoNewChildBean.DataBean.CustomerBean detailsBean = customers.get(position);

        // An empty sex value and an exact match of the literal both use kehunan. Any other
        // non-empty value uses kehunv.
        if (!TextUtils.isEmpty(detailsBean.getSex())){
            if (detailsBean.getSex().equals("男")){
                holder.avatarView.setImageResource(R.drawable.kehunan);
            }else {
                holder.avatarView.setImageResource(R.drawable.kehunv);
            }
        }else {
            holder.avatarView.setImageResource(R.drawable.kehunan);
        }

        // The label row collapses with GONE when it is empty, while an empty nickname below uses
        // INVISIBLE and keeps its space.
        if (!TextUtils.isEmpty(detailsBean.getLabel())){
            holder.sourceText.setVisibility(View.VISIBLE);
            holder.sourceText.setText(detailsBean.getLabel());
        }else {
            holder.sourceText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(detailsBean.getNickname())){
            holder.remarkText.setVisibility(View.VISIBLE);
            // The nickname is wrapped in full-width parentheses before it is shown.
            holder.remarkText.setText("（"+detailsBean.getNickname()+"）");
        }else {
            holder.remarkText.setVisibility(View.INVISIBLE);
        }

        // Concatenating with "" means a null name is displayed as the text "null".
        holder.titleText.setText(""+detailsBean.getName());

        // The listener is replaced on every bind and captures this row's bean, so a recycled view
        // opens the customer it currently shows.
        holder.contentLayout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details open only when NetUtils.hasNetwork returns true. Otherwise a toast is shown and nothing
                // is started.
                if (NetUtils.hasNetwork(MyApplication.getInstance())){
                    // The numeric id is passed as a string under "user_id", together with the
                    // name, mobile and nickname.
                    String user_id = String.valueOf(detailsBean.getId());
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", user_id);
                    bundle.putString("user_name", detailsBean.getName());
                    bundle.putString("dianhua", detailsBean.getMobile());
                    bundle.putString("beizhu",detailsBean.getNickname());
                    Intent intent = new Intent(context, CustomerDetailsActivity.class);
                    // The type extra is always "unshow" when the screen is opened from this
                    // adapter.
                    bundle.putString("type", "unshow");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });

        return convertView;
    }
    /**
     * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private ImageView avatarView;
        private RelativeLayout layout;
        private LinearLayout contentLayout;
        private TextView sourceText;
        private TextView titleText;
        private TextView remarkText;
        private TextView contentText;
        private RelativeLayout childLayout;
        private TextView showText;
    }
}
