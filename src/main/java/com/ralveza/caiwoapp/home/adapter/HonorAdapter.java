/*
 * Renders honor records as list rows, each showing a time and a content line. The first row also
 * shows a header icon, header text and a spacer, and the last row shows a second icon. Tapping a
 * row's container opens an order detail screen chosen by the record's section id and passes the
 * record's order id under the key "orderId". Because rows are recycled, getView sets every
 * visibility explicitly on each bind.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.HonorValueBean;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;

import java.util.List;

public class HonorAdapter extends BaseAdapter {

    private List<HonorValueBean.DataBean> items;
    /**
     * Used to start the detail activities. No FLAG_ACTIVITY_NEW_TASK is added to those intents, so
     * this is expected to be an Activity context.
     */
    private Context context;

    public HonorAdapter(List<HonorValueBean.DataBean> items, Context context) {
        this.items = items;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View view;

        // The seven child views are looked up only when a row is first inflated; recycled rows
        // read them back from the holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rongyu_item, null);

            viewHolder.icon = (ImageView) view.findViewById(R.id.adapter_briefing_icon_Img1);
            viewHolder.headText = (TextView) view.findViewById(R.id.adapter_briefing_head_Txshow);
            viewHolder.headSpace = (ImageView) view.findViewById(R.id.adapter_briefing_head_space_Img);
            viewHolder.time = (TextView) view.findViewById(R.id.adapter_briefing_modular_shijian);
            viewHolder.honorTitle = (TextView) view.findViewById(R.id.adapter_briefing_modular_title_Tx);
            viewHolder.iconSecond = (ImageView) view.findViewById(R.id.adapter_briefing_icon_Img2);
            viewHolder.container = (RelativeLayout) view.findViewById(R.id.adapter_briefing_modular_Relayout);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Both branches set visibility because rows are recycled; without the else branch, a
        // reused first-row view would keep showing the header on other rows.
        if (position == 0) {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.headText.setVisibility(View.VISIBLE);
            viewHolder.headSpace.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.headText.setVisibility(View.GONE);
            viewHolder.headSpace.setVisibility(View.GONE);
        }

        // This compares against the list size at bind time. With a single item, row 0 shows both
        // the header and the second icon.
        if (position == items.size() - 1) {
            viewHolder.iconSecond.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iconSecond.setVisibility(View.GONE);
        }

        viewHolder.time.setText(items.get(position).getTime());
        viewHolder.honorTitle.setText(items.get(position).getContent());

        // The listener is rebound on every call so that the position it captures matches the row's
        // current item.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sections "8", "3" and "4" each get their own detail activity, and any other
                // section id opens OrderDetailActivity. All four branches put the order id into
                // the bundle under the same key.
                if (items.get(position).getSection_id().equals("8")) // 发派房
                {
                    Intent intent = new Intent(context, FaPaiOrderDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("orderId", items.get(position).getOrder_id());
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                } else if (items.get(position).getSection_id().equals("3")) //换房
                {
                    Intent intent = new Intent(context, ChangeOrderDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("orderId", items.get(position).getOrder_id());
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                } else if (items.get(position).getSection_id().equals("4")) // 租赁
                {
                    Intent intent = new Intent(context, ZuLinOrderDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("orderId", items.get(position).getOrder_id());
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                } else
                {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("orderId", items.get(position).getOrder_id());
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        private ImageView icon;
        private ImageView iconSecond;
        private TextView headText;
        private ImageView headSpace;
        private TextView time;
        private TextView honorTitle;
        private RelativeLayout container;
    }
}
