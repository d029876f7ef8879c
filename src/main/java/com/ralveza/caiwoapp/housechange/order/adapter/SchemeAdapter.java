/*
 * Lists plans from MaiMaiFangAnBean on ChangeOrderDetailActivity, showing cycle, commission,
 * payment node, quote, service rate and fee. A details button opens ChangeFangAnDetailActivity
 * with the plan's id. In mode "show" each row has a select icon. Selection is single-choice: it is
 * kept in each plan's isShow string and mirrored in selectedIds by selectPlan. The activity's
 * selectedPlanIds is cleared when the adapter is built and on every setPlans call, including the
 * one after each icon tap.
 */
package com.ralveza.caiwoapp.housechange.order.adapter;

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
import com.ralveza.caiwoapp.app.bean.MaiMaiFangAnBean;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeFangAnDetailActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.tencent.qcloud.tim.uikit.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class SchemeAdapter extends BaseAdapter {

    private List<MaiMaiFangAnBean.DataBean> plans;
    private String mode;
    private String tag = "";
    /**
     * These Glide options are built once: colour c4 as placeholder and on error, no animation, and
     * 10dp rounded corners on all sides.
     */
    private RequestOptions options;
    private ChangeOrderDetailActivity activity;
    /**
     * Ids of selected plans as strings. selectPlan clears the list before adding, so it holds at
     * most one id.
     */
    public List<String> selectedIds = new ArrayList<>();

    /**
     * activity is used right away for dip2px and selectedPlanIds, so it must be non-null.
     */
    public SchemeAdapter(List<MaiMaiFangAnBean.DataBean> plans, String mode, String tag, ChangeOrderDetailActivity activity) {
        this.plans = plans;
        this.mode = mode;
        this.tag = tag;
        this.activity = activity;
        options = new RequestOptions()
                .error(R.color.c4).placeholder(R.color.c4).dontAnimate()
                .optionalTransform(new GlideRoundedCornersTransform(com.ralveza.caiwoapp.utils.DensityUtil.dip2px(activity, 10.0F),
                        GlideRoundedCornersTransform.CornerType.ALL));
        activity.selectedPlanIds.clear();
    }

    /**
     * A new mode takes effect only on the next redraw.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Each call clears the activity's selectedPlanIds, including the setPlans call in the select
     * icon's click handler.
     */
    public void setPlans(List<MaiMaiFangAnBean.DataBean> plans) {
        activity.selectedPlanIds.clear();
        this.plans = plans;
    }

    @Override
    public int getCount() {
        return plans.isEmpty() ? 0 : plans.size();
    }

    @Override
    public Object getItem(final int i) {
        return plans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        SchemeViewHolder holder;
        if (view == null) {
            holder = new SchemeViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_housechange_adapter, null);
            holder.selectIcon = view.findViewById(R.id.adapter_select_scheme_selectmaimai);
            // The detail button's text, colour and visibility are fixed at inflation because they
            // are the same for every row. The icon's visibility is set again for each bind by
            // mode.
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.title = view.findViewById(R.id.adapter_select_scheme_name);
            holder.serviceRate = view.findViewById(R.id.adapter_select_scheme_fuwufeilv);
            holder.serviceFee = view.findViewById(R.id.adapter_select_scheme_fuwufeijine);
            holder.paymentNode = view.findViewById(R.id.adapter_select_scheme_fufeijiedi);
            holder.commission = view.findViewById(R.id.adapter_select_scheme_fanyong);
            holder.quote = view.findViewById(R.id.adapter_select_scheme_baojia);
            holder.container = view.findViewById(R.id.maimai_tianjiafangan_layout_item);
            holder.layout1 = view.findViewById(R.id.maimai_tianjiafangan_layout1);
            holder.layout1.setVisibility(View.GONE);
            holder.cycle = view.findViewById(R.id.adapter_select_scheme_zhouqi);
            holder.detailButton = view.findViewById(R.id.adapter_select_scheme_update);
            holder.detailButton.setText("查看详情");
            holder.detailButton.setTextColor(Color.parseColor("#1f7cca"));
            holder.detailButton.setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else {
            holder = (SchemeViewHolder) view.getTag();
        }
        if (mode.equals("show")) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        // A tap toggles this plan and unselects the rest. Calling setPlans with the same list then
        // clears the activity's selectedPlanIds before the redraw.
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击事件
                selectPlan(position);
                setPlans(plans);
                notifyDataSetChanged();
            }
        });

        // The icon follows isShow: "unselect" or null shows the unselected drawable, and any other
        // value shows the selected one.
        if (mode.equals("show")) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            if (plans.get(position).getIsShow() != null) {
                if (plans.get(position).getIsShow().equals("unselect")) {
                    holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
                } else {
                    holder.selectIcon.setImageResource(R.drawable.xuanzhong);
                }
            } else {
                holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        // 显示内容
        holder.cycle.setText("周期:" + plans.get(position).getEasing_cycle() + "天");
        holder.commission.setText("返佣:" + plans.get(position).getCommission_amount() + "万元");
        holder.paymentNode.setText("付费节点:" + plans.get(position).getRate_node());
        // Only positions 0 to 2 get a numbered title prefix. Later rows get no title text set
        // here.
        if (position == 0) {
            holder.title.setText("方案一:" + plans.get(position).getTitle());
        } else if (position == 1) {
            holder.title.setText("方案二:" + plans.get(position).getTitle());
        } else if (position == 2) {
            holder.title.setText("方案三:" + plans.get(position).getTitle());
        }
        // Amounts are shown as received with their unit appended, and no formatting is applied.
        holder.quote.setText("报价:" + plans.get(position).getMoney() + "万元");
        holder.serviceRate.setText("服务费率:" + plans.get(position).getServer_pay_ym() + "%");
        holder.serviceFee.setText("服务费金额:" + plans.get(position).getServer_money() + "元");

        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ChangeFangAnDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("planId", String.valueOf(plans.get(position).getId()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Single-choice toggle. For example, with plans A "unselect", B "select" and C null,
     * selectPlan(2) leaves A and B "unselect", sets C to "select" and sets selectedIds to [C's
     * id]. Tapping the selected plan again sets it to "unselect" and leaves selectedIds empty.
     */
    public void selectPlan(int position) {
        selectedIds.clear();
        for (int i = 0; i < plans.size(); i++) {
            if (i == position) {
                if (plans.get(i).getIsShow() != null) {
                    if (plans.get(i).getIsShow().equals("unselect")) {
                        plans.get(i).setIsShow("select");
                        selectedIds.add(String.valueOf(plans.get(i).getId()));
                    } else {
                        plans.get(i).setIsShow("unselect");
                    }
                } else {
                    plans.get(i).setIsShow("select");
                    selectedIds.add(String.valueOf(plans.get(i).getId()));
                }
            } else {
                plans.get(i).setIsShow("unselect");
            }
        }
    }

    /**
     * Caches the row's views and is stored as the row's tag.
     */
    public class SchemeViewHolder {
        private TextView title;
        private TextView quote;
        private TextView serviceRate;
        private TextView serviceFee;
        private TextView paymentNode;
        private TextView commission;
        private LinearLayout container;
        private LinearLayout layout1;
        private TextView cycle;
        private TextView detailButton;
        private ImageView selectIcon;
    }


}
