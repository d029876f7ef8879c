/*
 * Renders plan cards for FangAnGuanLiSearchActivity and, in "show" mode, lets the user tick
 * several plans. Tick state is kept in two places: each plan's is_select flag, and two public
 * parallel lists where the same index holds a plan's id and its source plan id. getView draws a
 * card and also seeds those lists from plans that arrive already selected. A tap on the tick icon
 * flips the flag, adds or removes the id pair, and redraws. setMode and setPlans only affect the
 * next redraw, so the caller should refresh after them.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.order.activity.FangAnGuanLiSearchActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PlanAdapter extends BaseAdapter {
    private List<OrderDetailBean.DataBean.PlanBean> plans;
    private FangAnGuanLiSearchActivity activity;
    /**
     * Entries are added and removed only in step with selectedSourceIds, so index i in both lists
     * refers to the same plan.
     */
    public List<String> selectedIds = new ArrayList<>();
    public List<String> selectedSourceIds = new ArrayList<>();
    /**
     * Only the exact value "show" makes the tick icons visible, and any other value hides them.
     */
    private String mode = "";

    public void setMode(String mode) {
        this.mode = mode;
    }

    public PlanAdapter(List<OrderDetailBean.DataBean.PlanBean> items, FangAnGuanLiSearchActivity activity) {
        this.plans = items;
        this.activity = activity;
    }

    public void setPlans(List<OrderDetailBean.DataBean.PlanBean> dataList) {
        this.plans = dataList;
    }

    @Override
    public int getCount() {
        return plans.isEmpty() ? 0 : plans.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, because getView reads plans by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class PlanHolder {
        private ImageView planBg;
        private ImageView newIcon;
        private ImageView selectIcon;
        private TextView titleView;
        private ImageView updateIcon;
        private TextView dateView;
        private TextView typeView;
        private TextView moneyView;
        private TextView rateView;
        private TextView repayView;
        private TextView interestWayView;
        private TextView termView;
        private TextView cycleView;
        private RelativeLayout container;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        PlanHolder holder;
        if (convertView == null) {
            holder = new PlanHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fanganguanli_layout, null);
            holder.newIcon = (ImageView) view.findViewById(R.id.adapter_chanpin_imagenew_icon);
            holder.planBg = (ImageView) view.findViewById(R.id.adapter_fangan_image_icon);
            holder.selectIcon = (ImageView) view.findViewById(R.id.adapter_select_scheme_select);
            holder.typeView = (TextView) view.findViewById(R.id.adapter_fangan_leixing);
            holder.titleView = (TextView) view.findViewById(R.id.adapter_fangan_title);
            holder.updateIcon = (ImageView) view.findViewById(R.id.adapter_fangan_update);
            // Hidden once at inflation and never shown again by this adapter, so recycled rows
            // keep it hidden.
            holder.updateIcon.setVisibility(View.GONE);
            holder.moneyView = (TextView) view.findViewById(R.id.adapter_fanganguanli_jine);
            holder.rateView = (TextView) view.findViewById(R.id.adapter_fanganguanli_lilv);
            holder.termView = (TextView) view.findViewById(R.id.adapter_fangan_qixian);
            holder.cycleView = (TextView) view.findViewById(R.id.adapter_fangan_fangkuanzhouqi);
            holder.repayView = (TextView) view.findViewById(R.id.adapter_fangan_huankuanfangshi);
            holder.interestWayView = (TextView) view.findViewById(R.id.adapter_fangan_fuxifangshi);
            holder.dateView = (TextView) view.findViewById(R.id.adapter_fanganguanli_time);
            holder.container = (RelativeLayout) view.findViewById(R.id.chanpin_chanpin_view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PlanHolder) view.getTag();
        }
        holder.dateView.setText(plans.get(position).getData_time());
        // An is_new of 0 hides the new badge, and any other value shows it.
        if (plans.get(position).getIs_new() == 0) {
            holder.newIcon.setVisibility(View.GONE);
        } else {
            holder.newIcon.setVisibility(View.VISIBLE);
        }

        if (mode.equals("show")) {
            holder.selectIcon.setVisibility(View.VISIBLE);

            // Plans delivered with is_select 1 are added to the selection lists the first time
            // they are drawn. The contains check on selectedIds keeps repeated binds from adding
            // the same pair twice.
            if (plans.get(position).getIs_select() == 1) {
                holder.selectIcon.setImageResource(R.drawable.xuanzhong);
                if (!selectedIds.contains(String.valueOf(plans.get(position).getId()))) {
                    selectedIds.add(String.valueOf(plans.get(position).getId()));
                    selectedSourceIds.add(String.valueOf(plans.get(position).getSource_plan_id()));
                }
            } else {
                holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }

        holder.titleView.setText(plans.get(position).getTitle());

        // The money string is parsed as a double and formatted with at least one integer digit and
        // exactly two decimals. For example, "1500" becomes "1500.00" and "0.5" becomes "0.50". An
        // empty or null value shows "0.00".
        if (!TextUtils.isEmpty(plans.get(position).getMoney())) {
            DecimalFormat df = new DecimalFormat("##0.00");

            double moneyNoReal = Double.parseDouble(plans.get(position).getMoney());
            String rateString = df.format(moneyNoReal);
            holder.moneyView.setText(rateString);
        } else {
            holder.moneyView.setText("0.00");
        }


        // type_name2 is shown when present, otherwise type_name.
        if (plans.get(position).getType_name2() == null || plans.get(position).getType_name2().equals("")) {
            holder.typeView.setText(plans.get(position).getType_name());
        } else {
            holder.typeView.setText(plans.get(position).getType_name2());
        }

        // The colour theme depends on type_name2 alone. Each of the two named values gets its own
        // background, text colour and badge, and every other plan uses the default theme,
        // including one labelled from type_name. Every branch sets all five views, so a recycled
        // card loses its previous theme.
        if ("民间质押".equals(plans.get(position).getType_name2())) {
            holder.planBg.setImageResource(R.drawable.chanpin_bg);
            holder.moneyView.setTextColor(Color.parseColor("#ff7436"));
            holder.rateView.setTextColor(Color.parseColor("#ff7436"));
            holder.dateView.setTextColor(Color.parseColor("#ff7436"));
            holder.typeView.setBackgroundResource(R.drawable.chengse_icon);
            holder.container.setBackgroundColor(Color.parseColor("#fff7f4"));
        } else if ("银行抵押".equals(plans.get(position).getType_name2())) {
            holder.planBg.setImageResource(R.drawable.lanse_beijing);
            holder.moneyView.setTextColor(Color.parseColor("#4ca1eb"));
            holder.rateView.setTextColor(Color.parseColor("#4ca1eb"));
            holder.dateView.setTextColor(Color.parseColor("#4ca1eb"));
            holder.typeView.setBackgroundResource(R.drawable.lanse_icon);
            holder.container.setBackgroundColor(Color.parseColor("#f5faff"));
        } else {
            holder.planBg.setImageResource(R.drawable.lvse_beijing);
            holder.rateView.setTextColor(Color.parseColor("#2ecdbc"));
            holder.moneyView.setTextColor(Color.parseColor("#2ecdbc"));
            holder.dateView.setTextColor(Color.parseColor("#2ecdbc"));
            holder.typeView.setBackgroundResource(R.drawable.lvse_icon);
            holder.container.setBackgroundColor(Color.parseColor("#e3fffc"));
        }

        // A percent sign is stripped from the rate, so "8.5%" shows as "8.5". An empty or null
        // rate shows "0.00".
        if (!TextUtils.isEmpty(plans.get(position).getInterest_rate())) {
            if (plans.get(position).getInterest_rate().contains("%")) {
                String rate = plans.get(position).getInterest_rate().replace("%", "");
                holder.rateView.setText(rate);
            } else {
                holder.rateView.setText(plans.get(position).getInterest_rate());
            }
        } else {
            holder.rateView.setText("0.00");
        }

        // Term, repayment method, lending cycle and interest payment method are shown as raw
        // values after fixed labels, and the cycle value is followed by a day unit.
        holder.termView.setText("(期限：" + plans.get(position).getTime_limit() + ")");
        holder.repayView.setText("• 还款方式：" + plans.get(position).getReimbursement_means());
        holder.cycleView.setText("• 放款周期：" + plans.get(position).getEasing_cycle() + "天");
        holder.interestWayView.setText("(付息方式：" + plans.get(position).getServicing_way() + ")");

        // Toggles multi-select. Deselecting finds the plan's id in selectedIds and removes that
        // same index from both lists, and selecting appends the id and source id together, so the
        // two lists stay aligned. notifyDataSetChanged then redraws every card with the new flag.
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (plans.get(position).getIs_select() == 1) {
                        plans.get(position).setIs_select(0);
                        int index = selectedIds.indexOf(String.valueOf(plans.get(position).getId()));
                        selectedIds.remove(index);
                        selectedSourceIds.remove(index);
                    } else {
                        selectedIds.add(String.valueOf(plans.get(position).getId()));
                        selectedSourceIds.add(String.valueOf(plans.get(position).getSource_plan_id()));
                        plans.get(position).setIs_select(1);
                    }
                    setPlans(plans);
                    notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });

        return view;
    }

}
