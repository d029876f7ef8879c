/*
 * Lists loan plans as cards with amount, type, rate, term, repayment method, interest, lending
 * cycle and commission, plus a "查看详情" (view details) link that opens the plan detail screen. In
 * "show" mode each card also shows a check image. Tapping it selects plans singly or as a toggle
 * set, depending on selectType and on the role read from SpUtils. Selection is kept twice: as a
 * "select"/"unselect" flag on each plan bean, which drives the check image and name color, and as
 * plan ids in the public selectedIds list. The selection helpers mutate the plans in place, and
 * the click handler then redraws the whole list.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.content.Context;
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
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.xuqiu.activity.OrderFangAnDetailNewActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SchemeSelectAdapter extends BaseAdapter {
    private List<OrderDetailBean.DataBean.PlanBean> plans = new ArrayList<>();
    /**
     * Public so the host can read the chosen plan ids as strings. toggleSelect adds and removes
     * ids; selectSingle clears the list and leaves at most one id.
     */
    public List<String> selectedIds = new ArrayList<>();
    /**
     * "show" turns on the check images and selection colors; showMode must not be null, since
     * equals is called on it.
     */
    private String showMode;
    private Context context;
    /**
     * "A" or "B" forces single selection; any other value lets the user's role decide.
     */
    private String selectType = "";

    public SchemeSelectAdapter(List<OrderDetailBean.DataBean.PlanBean> plans,String showMode,String selectType,Context context){
        this.plans = plans;
        this.showMode = showMode;
        this.selectType = selectType;
        this.context = context;
    }

    public void setShowMode(String showMode){
        this.showMode = showMode;
    }

    public void setPlans(List<OrderDetailBean.DataBean.PlanBean> plans){
        this.plans = plans;
    }

    @Override
    public int getCount() {
        return plans.isEmpty()? 0 : plans.size();
    }

    @Override
    public Object getItem(int i) {
        return plans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        SchemeViewHolder viewHolder;

        if (view == null) {
            viewHolder = new SchemeViewHolder();
            // A null parent means the root's XML layout params are ignored.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_select_scheme, null);
            viewHolder.checkImage = view.findViewById(R.id.adapter_select_scheme_select);
            viewHolder.checkImage.setVisibility(View.GONE);
            viewHolder.nameText = view.findViewById(R.id.adapter_select_scheme_name);
            // Outside show mode nothing below recolors the name, so it keeps this red.
            viewHolder.nameText.setTextColor(Color.parseColor("#c50000"));
            viewHolder.actionText = view.findViewById(R.id.adapter_select_scheme_update);
            viewHolder.actionText.setVisibility(View.VISIBLE);
            // Only the action label and its color are fixed once here; all field texts are
            // rewritten on every bind.
            viewHolder.actionText.setText("查看详情");
            viewHolder.actionText.setTextColor(Color.parseColor("#1f77ee"));
            viewHolder.amountText = view.findViewById(R.id.adapter_select_scheme_jine);
            viewHolder.typeText = view.findViewById(R.id.adapter_select_scheme_leixing);
            viewHolder.rateText = view.findViewById(R.id.adapter_select_scheme_lixi);
            viewHolder.termText = view.findViewById(R.id.adapter_select_scheme_qixian);
            viewHolder.repayText = view.findViewById(R.id.adapter_select_scheme_huankuan);
            viewHolder.monthlyText = view.findViewById(R.id.adapter_select_scheme_yuegong);
            viewHolder.cycleText = view.findViewById(R.id.adapter_select_scheme_fangkuanzhouqi);
            viewHolder.profitText = view.findViewById(R.id.adapter_select_scheme_lirun);
            view.setTag(viewHolder);
        }else {
            viewHolder = (SchemeViewHolder) view.getTag();
        }

        // Repeated in the show-mode block below, which also sets the image and color.
        if (showMode.equals("show")){
            viewHolder.checkImage.setVisibility(View.VISIBLE);
        }else {
            viewHolder.checkImage.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so it captures this bind's position; a recycled row
        // therefore acts on the item it currently shows.
        viewHolder.checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Single-select types go straight to selectSingle, whatever the role.
                if (selectType.equals("A") || selectType.equals("B")){ // 单选
                    selectSingle(position);
                }else{

                    // 判断角色
                    if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("B")) {
                        toggleSelect(position);
                    }else if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("C")){
                        selectSingle(position);
                    }else if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("F")){
                        selectSingle(position);
                    }else if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")){
                        selectSingle(position);
                    }else if (SpUtils.getInstance(MyApplication.getInstance()).getPositionUnit().equals("A1")){
                        selectSingle(position);
                    }
                }

                setPlans(plans);
                // Redraws every row, so single selection also clears the check on the previously
                // chosen plan.
                notifyDataSetChanged();
            }
        });

        if (showMode.equals("show")){
            viewHolder.checkImage.setVisibility(View.VISIBLE);
            // A null flag is drawn the same as "unselect": grey name and empty check image.
            if (plans.get(position).getIsShow() != null){
                if (plans.get(position).getIsShow().equals("unselect")){
                    viewHolder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
                    viewHolder.checkImage.setImageResource(R.drawable.weixuanzhong);
                }else{
                    viewHolder.nameText.setTextColor(Color.parseColor("#c50000"));
                    viewHolder.checkImage.setImageResource(R.drawable.xuanzhong);
                }
            }else{
                viewHolder.nameText.setTextColor(Color.parseColor("#3c3c3c"));
                viewHolder.checkImage.setImageResource(R.drawable.weixuanzhong);
            }
        }

        // The name and title are joined with no separator, and nothing is written when the name is
        // null or empty.
        if (plans.get(position).getName() != null && !plans.get(position).getName().equals("")){
            viewHolder.nameText.setText(plans.get(position).getName() + plans.get(position).getTitle());
        }

        if (!TextUtils.isEmpty(plans.get(position).getMoney())){
            // The money string must parse as a number, or parseDouble throws. "##0.00" keeps at
            // least one integer digit and two decimals, so "12.5" becomes "12.50" and "0.456"
            // becomes "0.46".
            viewHolder.amountText.setText("金额：" + new DecimalFormat("##0.00").format(Double.parseDouble(plans.get(position).getMoney())) + "万元");
        }else {
            viewHolder.amountText.setText("金额：0.00万元");
        }

        // The secondary type name wins when present; otherwise the primary type name is shown.
        if (plans.get(position).getType_name2() != null && !plans.get(position).getType_name2().equals("")){
            viewHolder.typeText.setText("类型：" + plans.get(position).getType_name2());
        }else{
            viewHolder.typeText.setText("类型：" + plans.get(position).getType_name());
        }

        // 利率
        viewHolder.rateText.setText("利率：" + plans.get(position).getInterest_rate() + plans.get(position).getInterest_rate_ym());
        // 期限
        viewHolder.termText.setText("期限：" + plans.get(position).getTime_limit());
        // 还款方式
        viewHolder.repayText.setText("还款方式：" + plans.get(position).getReimbursement_means());
        // 付息金额
        if (!TextUtils.isEmpty(plans.get(position).getMonthly_payments())){
            // Same two-decimal format as the amount, but with 元 as the unit instead of 万元.
            viewHolder.monthlyText.setText("付息金额：" + new DecimalFormat("##0.00").format(Double.parseDouble(plans.get(position).getMonthly_payments())) + "元");
        }else {
            viewHolder.monthlyText.setText("付息金额：0.00元");
        }
        // 放款周期
        viewHolder.cycleText.setText("放款周期：" + plans.get(position).getEasing_cycle() + "天");

        // 返佣金额
        if (!TextUtils.isEmpty(plans.get(position).getProfits())){
            // Formatted like the amount, in 万元; an empty or null value shows 0.00.
            viewHolder.profitText.setText("返佣金额：" + new DecimalFormat("##0.00").format(Double.parseDouble(plans.get(position).getProfits())) + "万元");
        }else {
            viewHolder.profitText.setText("返佣金额：0.00万元");
        }

        // 查看详情
        viewHolder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the detail screen through the context given to the constructor.
                Intent intent = new Intent(context,OrderFangAnDetailNewActivity.class);
                Bundle bundle = new Bundle();
                // The plan id is passed as a string under the "fanganId" key, which the detail
                // screen reads.
                bundle.putString("fanganId",String.valueOf(plans.get(position).getId()));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /*
     *  多选
     */
    public void toggleSelect(int position) {

        // Only the iteration where i equals position changes anything. It flips that plan's flag
        // and keeps selectedIds in step, and other plans stay as they are. Example: the plan with
        // id 7 marked "select" becomes "unselect", and "7" is removed from selectedIds.
        for (int i = 0; i < plans.size(); i ++) {

            // The id is always taken from the tapped plan, not from plan i.
            String kehuId = String.valueOf(plans.get(position).getId());

            if (i == position){

                if (plans.get(i).getIsShow() != null){
                    if (plans.get(i).getIsShow().equals("select")){
                        plans.get(i).setIsShow("unselect");
                        if(selectedIds.contains(kehuId)){
                            // Removes the first matching entry by its index.
                            int qqq = selectedIds.indexOf(kehuId);
                            selectedIds.remove(qqq);
                        }

                    }else{
                        plans.get(i).setIsShow("select");
                        // The contains check prevents the id from being listed twice.
                        if(!selectedIds.contains(kehuId)){
                            selectedIds.add(kehuId);
                        }
                    }
                }else{
                    // A null flag counts as unselected, so the first tap selects the plan.
                    plans.get(i).setIsShow("select");
                    selectedIds.add(kehuId);
                }

            }
        }
    }

    /*
     * 单选
     */
    public void selectSingle(int position) {


        // Cleared first, so at most one id is added below.
        selectedIds.clear();

        for (int i = 0; i < plans.size(); i ++) {

            if (i == position){

                if (plans.get(i).getIsShow() != null){
                    // Tapping an unselected plan selects it. Tapping the selected plan deselects
                    // it and leaves selectedIds empty. Example: with plans a, b, c and a selected,
                    // tapping b marks a and c "unselect", marks b "select", and leaves only b's
                    // id.
                    if (plans.get(i).getIsShow().equals("unselect")){ // 未选中
                        plans.get(i).setIsShow("select");
                        selectedIds.add(String.valueOf(plans.get(i).getId()));
                    }else{
                        plans.get(i).setIsShow("unselect");
                    }
                }else{
                    plans.get(i).setIsShow("select");
                    selectedIds.add(String.valueOf(plans.get(i).getId()));
                }

            }else{
                // Every other plan is forced to "unselect", so only one flag can read "select".
                plans.get(i).setIsShow("unselect");
            }
        }
    }

    public class SchemeViewHolder{
        private ImageView checkImage;
        private TextView nameText;
        private TextView actionText;
        private TextView amountText;
        private TextView typeText;
        private TextView rateText;
        private TextView termText;
        private TextView repayText;
        private TextView monthlyText;
        private TextView cycleText;
        private TextView profitText;
    }
}
