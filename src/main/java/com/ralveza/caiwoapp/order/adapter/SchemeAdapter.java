/*
 * Renders the loan plans of an order as cards for one of two host screens and keeps a
 * multi-selection of them. Each constructor binds either a SelectSchemeActivity or a
 * FangAnGuanLiNewActivity. The non-null host decides which extras and request code the edit button
 * sends, and whether the add row and the select-all callback do anything. getView fills each card
 * from its PlanBean and colours it by type. It also wires three click handlers: the select icon
 * toggles the plan's is_select flag and the two parallel id lists, the edit icon opens
 * AddingSchemeActivity prefilled with the plan, and the add row opens it for a new plan. With an
 * empty list a single row still shows, holding only the add entry.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.content.Intent;
import android.graphics.Color;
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
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.order.activity.SelectSchemeActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;
import com.ralveza.caiwoapp.xuqiu.activity.FangAnGuanLiNewActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SchemeAdapter extends BaseAdapter{
    /**
     * Backing list. setPlans swaps it without notifying, and the select click handler changes its
     * is_select flags in place.
     */
    private List<OrderDetailBean.DataBean.PlanBean> plans;
    /**
     * Each constructor sets only one of the two hosts and leaves the other null. The click
     * handlers in getView test which host is non-null to choose their behaviour.
     */
    private SelectSchemeActivity selectSchemeActivity;
    private FangAnGuanLiNewActivity fanganActivity;
    /**
     * Parallel lists: the entry at index i of selectedSourceIds is the source plan id of the plan
     * whose id is at index i of selectedIds. Both lists are added to and removed from together.
     */
    public List<String> selectedIds = new ArrayList<>();
    public List<String> selectedSourceIds = new ArrayList<>();
    /**
     * Only the value "show" makes the select icons visible; the default empty string hides them.
     */
    private String mode = "";

    public SchemeAdapter(List<OrderDetailBean.DataBean.PlanBean> plans, SelectSchemeActivity selectSchemeActivity) {
        this.plans = plans;
        this.selectSchemeActivity = selectSchemeActivity;
    }

    public SchemeAdapter(List<OrderDetailBean.DataBean.PlanBean> plans, FangAnGuanLiNewActivity fanganActivity) {
        this.plans = plans;
        this.fanganActivity = fanganActivity;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPlans(List<OrderDetailBean.DataBean.PlanBean> plans) {
        this.plans = plans;
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, so getView can draw the add entry alone; otherwise
        // there is one row per plan.
        return plans.isEmpty() ? 1 : plans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SchemeViewHolder holder;
        // A new row inflates adapter_fanganguanli_layout and caches each child view in a
        // SchemeViewHolder kept as the tag. A recycled row reuses that holder, so the code below
        // must set every property it changes in each branch.
        if (view == null) {
            holder = new SchemeViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_fanganguanli_layout, null);
            holder.productImage = view.findViewById(R.id.adapter_chanpin_imagenew_icon);
            holder.icon = view.findViewById(R.id.adapter_fangan_image_icon);
            holder.selectIcon = view.findViewById(R.id.adapter_select_scheme_select);
            holder.typeText = view.findViewById(R.id.adapter_fangan_leixing);
            holder.titleText = view.findViewById(R.id.adapter_fangan_title);
            holder.updateIcon = view.findViewById(R.id.adapter_fangan_update);
            holder.amountText = view.findViewById(R.id.adapter_fanganguanli_jine);
            holder.rateText = view.findViewById(R.id.adapter_fanganguanli_lilv);
            holder.termText = view.findViewById(R.id.adapter_fangan_qixian);
            holder.payCycleText = view.findViewById(R.id.adapter_fangan_fangkuanzhouqi);
            holder.repaymentText = view.findViewById(R.id.adapter_fangan_huankuanfangshi);
            holder.servicingText = view.findViewById(R.id.adapter_fangan_fuxifangshi);
            holder.dateText = view.findViewById(R.id.adapter_fanganguanli_time);
            holder.layout = view.findViewById(R.id.chanpin_chanpin_view);
            holder.planLayout = view.findViewById(R.id.dingdan_fangan_liebiao_relayout);
            holder.addLayout = view.findViewById(R.id.maimai_tianjiafangan_layout1);
            view.setTag(holder);
        } else {
            holder = (SchemeViewHolder) view.getTag();
        }
        if (plans.size() > 0) {
            holder.planLayout.setVisibility(View.VISIBLE);
            holder.dateText.setText(plans.get(position).getData_time());
            // The product image is shown for any is_new value other than 0.
            if(plans.get(position).getIs_new() == 0){
                holder.productImage.setVisibility(View.GONE);
            }else {
                holder.productImage.setVisibility(View.VISIBLE);
            }
            // In show mode, rendering a selected plan also records its ids if they are absent.
            // This way, plans that arrive with is_select 1 are counted in the selection before any
            // click.
            if(mode.equals("show")){
                holder.selectIcon.setVisibility(View.VISIBLE);
                if(plans.get(position).getIs_select() == 1){
                    holder.selectIcon.setImageResource(R.drawable.xuanzhong);
                    if(!selectedIds.contains(String.valueOf(plans.get(position).getId()))){
                        selectedIds.add(String.valueOf(plans.get(position).getId()));
                        selectedSourceIds.add(String.valueOf(plans.get(position).getSource_plan_id()));
                    }
                }else{
                    holder.selectIcon.setImageResource(R.drawable.weixuanzhong);
                }
            }else{
                holder.selectIcon.setVisibility(View.GONE);
            }
            // Only the first three positions get an ordinal prefix before the plan title.
            if (position == 0) {
                    holder.titleText.setText("方案一:" + plans.get(position).getTitle());
            } else if (position == 1) {
                holder.titleText.setText("方案二:"+plans.get(position).getTitle());
            } else if (position == 2) {
                holder.titleText.setText("方案三:" + plans.get(position).getTitle());
            }
            // Money is parsed as a double and printed with two decimals, so "1234.5" becomes
            // "1234.50" and "0.5" becomes "0.50". An empty or null value shows "0.00".
            if(!TextUtils.isEmpty(plans.get(position).getMoney())){
                DecimalFormat df = new DecimalFormat("##0.00");//格式化小数
                holder.amountText.setText(df.format(Double.parseDouble(plans.get(position).getMoney())));
            }else{
                holder.amountText.setText("0.00");
            }
            // The label prefers the secondary type name and falls back to the primary one when the
            // secondary is null or empty.
            if(plans.get(position).getType_name2() !=null && !plans.get(position).getType_name2().equals("")){
                holder.typeText.setText(plans.get(position).getType_name2());
            }else{
                holder.typeText.setText(plans.get(position).getType_name());
            }
            // The colour theme follows type_name2 only: orange for "民间质押", blue for "银行抵押", and
            // green for anything else. A null value also gets green, since equals is called on the
            // literal.
            if ("民间质押".equals(plans.get(position).getType_name2())) {
                holder.icon.setImageResource(R.drawable.chanpin_bg);
                holder.amountText.setTextColor(Color.parseColor("#ff7436"));
                holder.rateText.setTextColor(Color.parseColor("#ff7436"));
                holder.dateText.setTextColor(Color.parseColor("#ff7436"));
                holder.typeText.setBackgroundResource(R.drawable.chengse_icon);
                holder.layout.setBackgroundColor(Color.parseColor("#fff7f4"));
            } else if ("银行抵押".equals(plans.get(position).getType_name2())) {
                holder.icon.setImageResource(R.drawable.lanse_beijing);
                holder.amountText.setTextColor(Color.parseColor("#4ca1eb"));
                holder.rateText.setTextColor(Color.parseColor("#4ca1eb"));
                holder.dateText.setTextColor(Color.parseColor("#4ca1eb"));
                holder.typeText.setBackgroundResource(R.drawable.lanse_icon);
                holder.layout.setBackgroundColor(Color.parseColor("#f5faff"));
            } else {
                holder.icon.setImageResource(R.drawable.lvse_beijing);
                holder.rateText.setTextColor(Color.parseColor("#2ecdbc"));
                holder.amountText.setTextColor(Color.parseColor("#2ecdbc"));
                holder.dateText.setTextColor(Color.parseColor("#2ecdbc"));
                holder.typeText.setBackgroundResource(R.drawable.lvse_icon);
                holder.layout.setBackgroundColor(Color.parseColor("#e3fffc"));
            }
            // A percent sign is stripped, so "8.5%" shows as "8.5". An empty or null rate shows
            // "0.00".
            if(!TextUtils.isEmpty(plans.get(position).getInterest_rate())){
                if (plans.get(position).getInterest_rate().contains("%")) {
                    holder.rateText.setText(plans.get(position).getInterest_rate().replace("%",""));
                } else {
                    holder.rateText.setText(plans.get(position).getInterest_rate());
                }
            }else{
                holder.rateText.setText("0.00");
            }
            holder.termText.setText("(期限：" + plans.get(position).getTime_limit() + ")");
            holder.repaymentText.setText("• 还款方式：" + plans.get(position).getReimbursement_means());
            holder.payCycleText.setText("• 放款周期：" + plans.get(position).getEasing_cycle() + "天");
            holder.servicingText.setText("(付息方式：" + plans.get(position).getServicing_way() + ")");
            // The add entry appears only below the last card, and only while the list does not
            // hold exactly three plans. With two plans it shows at position 1 and is hidden at
            // position 0; with three it never shows.
            if(plans.size() == 3){
                holder.addLayout.setVisibility(View.GONE);
            }else {
                if(position == plans.size()-1 ){
                    holder.addLayout.setVisibility(View.VISIBLE);
                }else {
                    holder.addLayout.setVisibility(View.GONE);
                }
            }

        } else {
            // Empty list: the single row shows just the add entry and hides the plan card.
            holder.planLayout.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.VISIBLE);
        }
        // Listeners are reattached on every call so that a recycled row acts on the position it
        // now shows, not on the one it was created for.
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Deselecting looks up the plan id and removes the entry at that same index
                    // from both lists. Selecting appends to both lists. Either way the two lists
                    // stay aligned.
                    if(plans.get(position).getIs_select() == 1){
                        plans.get(position).setIs_select(0);
                        int index = selectedIds.indexOf(String.valueOf(plans.get(position).getId()));
                        selectedIds.remove(index);
                        selectedSourceIds.remove(index);
                    }else{
                        selectedIds.add(String.valueOf(plans.get(position).getId()));
                        selectedSourceIds.add(String.valueOf(plans.get(position).getSource_plan_id()));
                        plans.get(position).setIs_select(1);
                    }
                    // Only the FangAnGuanLiNewActivity host is told whether every plan is now
                    // selected ("all") or not ("no").
                    if(fanganActivity != null){
                        if(plans.size()==selectedIds.size()){
                            fanganActivity.updateSelectState("all");
                        }else{
                            fanganActivity.updateSelectState("no");
                        }
                    }
                    // setPlans passes the same list back, and notifyDataSetChanged redraws every
                    // row so the icons match the new flags.
                    setPlans(plans);
                    notifyDataSetChanged();
                }catch (Exception e){};
            }
        });
        holder.updateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // With a SelectSchemeActivity host, the edit is marked "update" and carries the
                // source plan id and the order id. Otherwise it is marked "fromWorke" and carries
                // the type id.
                if(selectSchemeActivity != null){
                    bundle.putString("type","update");
                    bundle.putString("yuanId", String.valueOf(plans.get(position).getSource_plan_id()));
                    bundle.putString("orderId", String.valueOf(plans.get(position).getOrder_id()));
                }else{
                    bundle.putString("type","fromWorke");
                    bundle.putString("typeId", String.valueOf(plans.get(position).getType()));
                }
                // The remaining extras copy the plan's fields one per key and are the same for
                // both hosts; the type label uses the same secondary-then-primary fallback as the
                // card.
                bundle.putString("mingcheng", plans.get(position).getName());
                bundle.putString("mingchengTx", plans.get(position).getTitle());
                bundle.putString("fanganId", String.valueOf(plans.get(position).getId()));
                bundle.putString("jine", plans.get(position).getMoney());
                bundle.putString("lilv", plans.get(position).getInterest_rate());
                bundle.putString("lilvname", plans.get(position).getInterest_rate_ym());
                bundle.putString("qixian", plans.get(position).getTime_limit());
                bundle.putString("huankuanfnagshi", plans.get(position).getReimbursement_means());
                bundle.putString("huankuanfnagshimiaoshu", plans.get(position).getReimbursement_means_other());
                bundle.putString("yuegong", plans.get(position).getMonthly_payments());
                bundle.putString("fangkuanzhongqi", plans.get(position).getEasing_cycle());
                bundle.putString("lirun", plans.get(position).getProfits());
                if(plans.get(position).getType_name2() !=null && !plans.get(position).getType_name2().equals("")){
                    bundle.putString("leixing", plans.get(position).getType_name2());
                }else{
                    bundle.putString("leixing", plans.get(position).getType_name());
                }
                bundle.putString("shangjia", plans.get(position).getPre_home());
                bundle.putString("xiajia", plans.get(position).getNext_home());
                bundle.putString("leixingId", String.valueOf(plans.get(position).getType()));
                bundle.putString("leixingId2", String.valueOf(plans.get(position).getType2()));
                bundle.putString("fuwufeijine", plans.get(position).getServer_money());
                bundle.putString("zonghelilvTx", plans.get(position).getAll_rate_ym());
                bundle.putString("zonghelilv", plans.get(position).getAll_rate_ll());
                bundle.putString("fufeifangshi", plans.get(position).getServer_pay_ym());
                bundle.putString("feilv", plans.get(position).getRate());
                bundle.putString("jiedian", plans.get(position).getRate_node());
                bundle.putString("tiqianhuankuan", plans.get(position).getPrepayment());
                bundle.putString("tiqianhuankuanyuanyin", plans.get(position).getPrepayment_reason());
                bundle.putString("lirunlv", plans.get(position).getProfits_rate());
                bundle.putString("qixian2", plans.get(position).getInterest_rate_ym());
                bundle.putString("qitafeiyong", plans.get(position).getOther_fees());
                bundle.putString("yuezonghe", plans.get(position).getAll_rate_m());
                bundle.putString("nianzonghe", plans.get(position).getAll_rate_y());
                bundle.putString("tianzonghe", plans.get(position).getAll_rate_d());
                bundle.putString("fuxifangshi", plans.get(position).getServicing_way());
                bundle.putString("lirunfenpei", plans.get(position).getProfits_pay_action());
                // Edit results return to whichever host started the edit, with request code 307
                // for SelectSchemeActivity and 408 for the other host.
                if (selectSchemeActivity != null) {
                    Intent intent = new Intent(selectSchemeActivity, AddingSchemeActivity.class);
                    intent.putExtras(bundle);
                    selectSchemeActivity.startActivityForResult(intent, 307);
                } else {
                    Intent intent = new Intent(fanganActivity, AddingSchemeActivity.class);
                    intent.putExtras(bundle);
                    fanganActivity.startActivityForResult(intent, 408);
                }
            }
        });
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a plan needs the SelectSchemeActivity host for its order id, scheme type
                // and funds; under the other host the click does nothing. It reuses request code
                // 307, the same as the edit from this host.
                if (selectSchemeActivity == null) {
                    return;
                }
                Intent intent = new Intent(selectSchemeActivity, AddingSchemeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "order");
                bundle.putString("orderId",selectSchemeActivity.orderId);
                bundle.putString("leixingStr",selectSchemeActivity.schemeType);
                bundle.putString("zijin",selectSchemeActivity.funds);
                intent.putExtras(bundle);
                selectSchemeActivity.startActivityForResult(intent, 307);

            }
        });
        return view;
    }

    /**
     * Caches a card's child views. planLayout wraps the plan card and addLayout the add entry, and
     * getView toggles the two independently.
     */
    public class SchemeViewHolder {
        private RelativeLayout layout;
        private ImageView selectIcon,productImage;
        private TextView typeText,titleText,amountText,dateText,rateText,termText,payCycleText,repaymentText,servicingText;
        private ImageView icon,updateIcon;
        private RelativeLayout planLayout;
        private LinearLayout addLayout;
    }

}
