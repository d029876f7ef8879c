/*
 * Backs a multi-select list of service schemes for an order. Tapping a row's select icon toggles
 * the scheme's is_select between 1 and 0, keeps the scheme's id in step inside selectedIds, and
 * redraws the list. Binding a row that already has is_select 1 also adds its id, so schemes that
 * arrive preselected join selectedIds once they are drawn. The edit text and the add row both open
 * the scheme creation screen with the activity's orderId, the edit text also passing update mode
 * and the plan id. Tapping the row body opens the detail screen for that plan.
 */
package com.ralveza.caiwoapp.housechange.order.adapter;

import android.content.Intent;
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
import com.ralveza.caiwoapp.app.bean.MaiMaiFangAnBean;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeFangAnDetailActivity;
import com.ralveza.caiwoapp.housechange.order.activity.CreateChangeFangAnActivity;
import com.ralveza.caiwoapp.housechange.order.activity.SelectChangeFangAnActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择方案适配器
 */
public class SelectSchemeAdapter extends BaseAdapter {
    private List<MaiMaiFangAnBean.DataBean> schemes = new ArrayList<>();
    private SelectChangeFangAnActivity activity;
    private RequestOptions options;
    /**
     * Ids of the selected schemes, held as strings. Taps on the select icon fill it, and so does
     * binding any row that is already flagged.
     */
    public List<String> selectedIds = new ArrayList<>();

    public SelectSchemeAdapter(SelectChangeFangAnActivity activity, List<MaiMaiFangAnBean.DataBean> schemes) {
        this.schemes = schemes;
        this.activity = activity;
        options = new RequestOptions()
                .error(R.color.c4)
                .placeholder(R.color.c4)
                .dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(activity, 10.0F), GlideRoundedCornersTransform.CornerType.ALL));
    }

    public void setSchemes(List<MaiMaiFangAnBean.DataBean> schemes) {
        this.schemes = schemes;
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, and getView's empty branch shows that row with only
        // the add control.
        return schemes.isEmpty() ? 1 : schemes.size();
    }

    @Override
    public Object getItem(int i) {
        return schemes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        SchemeViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new SchemeViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_housechange_adapter, null);
            mHolder.selectImage = (ImageView) convertView.findViewById(R.id.adapter_select_scheme_selectmaimai);
            mHolder.selectImage.setVisibility(View.VISIBLE);
            mHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_select_scheme_name);
            mHolder.feeRateText = (TextView) convertView.findViewById(R.id.adapter_select_scheme_fuwufeilv);
            mHolder.feeAmountText = (TextView) convertView.findViewById(R.id.adapter_select_scheme_fuwufeijine);
            mHolder.payNodeText = (TextView) convertView.findViewById(R.id.adapter_select_scheme_fufeijiedi);
            mHolder.commissionText = (TextView) convertView.findViewById(R.id.adapter_select_scheme_fanyong);
            mHolder.quoteText = (TextView) convertView.findViewById(R.id.adapter_select_scheme_baojia);
            mHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.maimai_tianjiafangan_layout_item);
            mHolder.addLayout = (LinearLayout) convertView.findViewById(R.id.maimai_tianjiafangan_layout1);
            mHolder.cycleText = (TextView) convertView.findViewById(R.id.adapter_select_scheme_zhouqi);
            mHolder.updateText = (TextView) convertView.findViewById(R.id.adapter_select_scheme_update);
            mHolder.updateText.setVisibility(View.VISIBLE);
            convertView.setTag(mHolder);
        } else {
            mHolder = (SchemeViewHolder) convertView.getTag();
        }

        // Opens the creation screen in update mode for this row's scheme, passing its id as planId
        // and the activity's orderId.
        mHolder.updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CreateChangeFangAnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "update");
                bundle.putString("planId", String.valueOf(schemes.get(position).getId()));
                bundle.putString("orderId", activity.orderId);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        mHolder.selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing uses the id's index inside selectedIds, not the row position. For
                // example, if selectedIds is ["5","9"], tapping the selected scheme 9 removes
                // index 1.
                if (schemes.get(position).getIs_select() == 1) {
                    schemes.get(position).setIs_select(0);
                    int id = selectedIds.indexOf(String.valueOf(schemes.get(position).getId()));
                    selectedIds.remove(id);
                } else {
                    selectedIds.add(String.valueOf(schemes.get(position).getId()));
                    schemes.get(position).setIs_select(1);
                }
                // The list is passed back to itself, and notifyDataSetChanged then redraws every
                // row's icon from the updated flags.
                setSchemes(schemes);
                notifyDataSetChanged();
            }
        });

        if (schemes.size() > 0) {
            mHolder.itemLayout.setVisibility(View.VISIBLE);
            mHolder.cycleText.setText("周期:" + schemes.get(position).getEasing_cycle() + "天");
            mHolder.commissionText.setText("返佣:" + schemes.get(position).getCommission_amount() + "万元");
            mHolder.payNodeText.setText("付费节点:" + schemes.get(position).getRate_node());

            // Only the first three positions get an ordinal prefix, matching the three-scheme
            // limit checked below; a row past position 2 keeps whatever name text its view already
            // had.
            if (position == 0) {
                mHolder.nameText.setText("方案一:" + schemes.get(position).getTitle());
            } else if (position == 1) {
                mHolder.nameText.setText("方案二:" + schemes.get(position).getTitle());
            } else if (position == 2) {
                mHolder.nameText.setText("方案三:" + schemes.get(position).getTitle());
            }

            mHolder.quoteText.setText("报价:" + schemes.get(position).getMoney() + "万元");
            mHolder.feeRateText.setText("服务费率:" + schemes.get(position).getServer_pay_ym() + "%");
            mHolder.feeAmountText.setText("服务费金额:" + schemes.get(position).getServer_money() + "元");
            // The contains guard stops repeated binds of the same selected row from adding its id
            // more than once.
            if (schemes.get(position).getIs_select() == 1) {
                mHolder.selectImage.setImageResource(R.drawable.xuanzhong);
                if (!selectedIds.contains(String.valueOf(schemes.get(position).getId()))) {
                    selectedIds.add(String.valueOf(schemes.get(position).getId()));
                }
            } else {
                mHolder.selectImage.setImageResource(R.drawable.weixuanzhong);
            }
            // The add row sits under the last scheme only while there are fewer than three. For
            // example, with two schemes it shows under position 1 only, and with three it is
            // hidden on every row.
            if (schemes.size() == 3) {
                mHolder.addLayout.setVisibility(View.GONE);
            } else if (position == schemes.size() - 1) {
                mHolder.addLayout.setVisibility(View.VISIBLE);
            } else {
                mHolder.addLayout.setVisibility(View.GONE);
            }
        } else {
            // Empty list: the scheme details are hidden and only the add row is shown.
            mHolder.itemLayout.setVisibility(View.GONE);
            mHolder.addLayout.setVisibility(View.VISIBLE);
        }

        mHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with only the plan id; no orderId is passed.
                Intent intent = new Intent(activity, ChangeFangAnDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("planId", String.valueOf(schemes.get(position).getId()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        mHolder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the creation screen with only the orderId, so it carries neither update
                // mode nor a plan id.
                Intent intent = new Intent(activity, CreateChangeFangAnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", activity.orderId);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    private class SchemeViewHolder {
        private TextView nameText;
        private TextView commissionText;
        private TextView payNodeText;
        private TextView feeRateText;
        private TextView quoteText;
        private TextView cycleText;
        private TextView feeAmountText;
        private ImageView selectImage;
        private LinearLayout itemLayout;
        private LinearLayout addLayout;
        private TextView updateText;
    }
}
