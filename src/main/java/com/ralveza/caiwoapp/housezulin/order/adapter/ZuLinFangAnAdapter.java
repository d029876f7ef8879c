/*
 * Binds rental plan rows for a ListView on the order detail screen, with single-choice selection.
 * Each row shows area, quote, payment method, rent term and commission text. A detail button
 * starts ZuLinFangAnDetailActivity with the plan id in a Bundle under "planId". Selection is
 * stored as each item's isShow string. A tap on the icon runs selectItem, which rewrites every
 * flag and rebuilds selectedIds, and then the list redraws. setMode and setData only replace
 * fields, so callers must call notifyDataSetChanged to see the change.
 */
package com.ralveza.caiwoapp.housezulin.order.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ZuLinFangAnBean;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinFangAnDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.utils.DensityUtil;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class ZuLinFangAnAdapter extends BaseAdapter {
    private List<ZuLinFangAnBean.DataBean> dataList;
    // "show" shows the selection icons
    private String mode;
    private String label = "";
    private ZuLinOrderDetailActivity activity;
    private String orderId;
    /**
     * After any call to selectItem it holds zero ids or one id, as a string.
     */
    public List<String> selectedIds = new ArrayList<>();
    private RequestOptions glideOptions;

    public ZuLinFangAnAdapter(List<ZuLinFangAnBean.DataBean> dataList, String mode, String label, ZuLinOrderDetailActivity activity, String orderId) {
        this.dataList = dataList;
        this.mode = mode;
        this.label = label;
        this.activity = activity;
        this.orderId = orderId;
        // Builds the Glide options once, using the activity as the Context for converting 10dp to
        // pixels, so activity must be non-null here. Placeholder and error both use one colour
        // resource, and animation is turned off.
        this.glideOptions = new RequestOptions()
                .error(com.ralveza.caiwoapp.R.color.c4)
                .placeholder(com.ralveza.caiwoapp.R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(DensityUtil.dip2px(activity, 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setData(List<ZuLinFangAnBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Returns the list size; the isEmpty branch also gives 0. The list itself must not be
        // null.
        return dataList.isEmpty() ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The setup after inflation runs only for fresh rows: icon shown, extra layout hidden,
            // detail button text, colour and visibility fixed. Recycled rows keep these settings
            // through the tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_housechange_adapter, null);

            holder.quoteView = (TextView) convertView.findViewById(R.id.adapter_select_scheme_zhouqi);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.adapter_select_scheme_selectmaimai);
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.titleView = (TextView) convertView.findViewById(R.id.adapter_select_scheme_name);
            holder.paymentView = (TextView) convertView.findViewById(R.id.adapter_select_scheme_fuwufeilv);
            holder.rentDeadlineView = (TextView) convertView.findViewById(R.id.adapter_select_scheme_fuwufeijine);
            holder.commissionRatioView = (TextView) convertView.findViewById(R.id.adapter_select_scheme_fufeijiedi);
            holder.commissionAmountView = (TextView) convertView.findViewById(R.id.adapter_select_scheme_fanyong);
            holder.areaView = (TextView) convertView.findViewById(R.id.adapter_select_scheme_baojia);
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.maimai_tianjiafangan_layout_item);
            holder.extraLayout = (LinearLayout) convertView.findViewById(R.id.maimai_tianjiafangan_layout1);
            holder.extraLayout.setVisibility(View.GONE);
            holder.detailButton = (TextView) convertView.findViewById(R.id.adapter_select_scheme_update);
            holder.detailButton.setText("查看详情");
            holder.detailButton.setTextColor(Color.parseColor("#1f7cca"));
            holder.detailButton.setVisibility(View.VISIBLE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both click listeners are reattached on each bind so that the captured position matches
        // the row's current item.
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ZuLinFangAnDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("planId", String.valueOf(dataList.get(position).getId()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        // mode must be non-null. Only the exact string "show" makes the icon visible.
        if (mode.equals("show")) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectItem changes the flags on the shared list objects, setData stores the same
                // list again, and notifyDataSetChanged redraws every row with the new icons.
                selectItem(position);
                setData(dataList);
                notifyDataSetChanged();
            }
        });
        holder.areaView.setText("面积:" + dataList.get(position).getHouse_area() + "m²");
        holder.quoteView.setText("报价:" + dataList.get(position).getMoney() + dataList.get(position).getQuoting_unit());
        holder.paymentView.setText("付款方式:" + dataList.get(position).getPayment_method());
        holder.rentDeadlineView.setText("可租年期限:" + dataList.get(position).getRent_deadline());
        holder.commissionAmountView.setText("返佣金额:" + dataList.get(position).getCommission_amount() + "万元");
        holder.commissionRatioView.setText("返佣:" + dataList.get(position).getCommission_ratio() + "个月");
        // Only the first three positions get an ordinal prefix and title. Later positions leave
        // titleView with whatever text it had before.
        if (position == 0) {
            holder.titleView.setText("方案一:" + dataList.get(position).getTitle());
        } else if (position == 1) {
            holder.titleView.setText("方案二:" + dataList.get(position).getTitle());
        } else if (position == 2) {
            holder.titleView.setText("方案三:" + dataList.get(position).getTitle());
        }

        // A null flag or any flag other than "select" shows the unselected drawable.
        if (dataList.get(position).getIsShow() != null) {
            if (dataList.get(position).getIsShow().equals("select")) {
                holder.selectIcon.setImageResource(R.drawable.xuanzhong);
            } else {
                holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        } else {
            holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
        }

        if (dataList.get(position).getIsShow() != null) {
            if (dataList.get(position).getIsShow().equals("select")) {
                holder.selectIcon.setImageResource(R.drawable.xuanzhong);
            } else {
                holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        } else {
            holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
        }
        return convertView;
    }

    // Single selection: toggles the given item and unselects all others
    public void selectItem(int position) {
        // Example with flags [select, null, unselect] and a tap on position 1: the ids are
        // cleared, item 0 becomes unselect, item 1 (null) becomes select and its id is added, and
        // item 2 stays unselect. Tapping position 1 again turns it to unselect and leaves
        // selectedIds empty.
        selectedIds.clear();
        for (int i = 0; i < dataList.size(); i++) {
            if (i == position) {
                if (dataList.get(i).getIsShow() != null) {
                    // Only an exact "unselect" becomes "select". Any other non-null value,
                    // "select" included, becomes "unselect" and no id is added.
                    if (dataList.get(i).getIsShow().equals("unselect")) {
                        dataList.get(i).setIsShow("select");
                        selectedIds.add(String.valueOf(dataList.get(i).getId()));
                    } else {
                        dataList.get(i).setIsShow("unselect");
                    }
                } else {
                    dataList.get(i).setIsShow("select");
                    selectedIds.add(String.valueOf(dataList.get(i).getId()));
                }
            } else {
                dataList.get(i).setIsShow("unselect");
            }
        }
    }

    /**
     * Caches the row's views in the inflated view's tag so that getView skips findViewById on
     * recycled rows.
     */
    public class ViewHolder {
        private ImageView selectIcon;
        private TextView titleView;
        private TextView areaView;
        private TextView paymentView;
        private TextView rentDeadlineView;
        private TextView commissionRatioView;
        private TextView commissionAmountView;
        private LinearLayout addLayout;
        private LinearLayout extraLayout;
        private TextView quoteView;
        private TextView detailButton;
    }
}
