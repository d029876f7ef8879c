/*
 * Binds plan entries to rows of adapter_select_scheme, turning amounts, rates and terms into
 * labelled text. It also lets the user tick plans and open a plan in AddingSchemeActivity for
 * editing. Ticked plans are tracked in two parallel public lists, selectedIds and
 * selectedSourceIds, which stay index-aligned: every add and remove touches both lists at the same
 * index. In "show" mode getView itself adds the ids of plans already flagged is_select == 1, so
 * the lists fill as rows are bound. The tick listener flips the flag, updates both lists, reports
 * the tick count to the host and redraws through notifyDataSetChanged.
 */
package com.ralveza.caiwoapp.xuqiu.activity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.order.activity.FangAnGuanLiActivity;
import com.ralveza.caiwoapp.order.activity.SelectSchemeActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SchemeSelectAdapter extends BaseAdapter {

    /**
     * Replaced wholesale by setPlans. The click listeners read it at click time through their
     * captured position, not at bind time.
     */
    private List<OrderDetailBean.DataBean.PlanBean> plans;
    /**
     * Set by the constructor. When non-null, rows show the default label and ticks report the
     * select state back to this activity.
     */
    private FangAnGuanLiActivity fangAnActivity;
    private SelectSchemeActivity selectSchemeActivity;

    /**
     * String ids of ticked plans. Index i here pairs with index i in selectedSourceIds. The field
     * is public, so other classes can read or change the selection directly.
     */
    public List<String> selectedIds = new ArrayList<>();
    public List<String> selectedSourceIds = new ArrayList<>();
    /**
     * Empty by default, which hides the select icon. Only the exact value "show" shows the icon
     * and enables list syncing in getView.
     */
    private String mode="";

    /**
     * Does not redraw. Rows pick up the new mode the next time they are bound.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    public  SchemeSelectAdapter(List<OrderDetailBean.DataBean.PlanBean> plans, FangAnGuanLiActivity fangAnActivity){
        this.plans=plans;
        this.fangAnActivity=fangAnActivity;
    }

    /**
     * Does not notify the view. The tick listener calls notifyDataSetChanged right after it.
     */
    public void setPlans(List<OrderDetailBean.DataBean.PlanBean> plans){
        this.plans=plans;
    }

    @Override
    public int getCount() {
        return plans.isEmpty() ? 0 : plans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SchemeViewHolder schemeViewHolder;
        // Inflates and caches child views only for a fresh row. Recycled rows reuse the holder
        // stored in their tag.
        if(convertView == null){
            schemeViewHolder=new SchemeViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_scheme,null);
            schemeViewHolder.defaultLabel=convertView.findViewById(R.id.adapter_select_scheme_moren);
            schemeViewHolder.selectIcon=convertView.findViewById(R.id.adapter_select_scheme_select);
            schemeViewHolder.nameText =convertView.findViewById(R.id.adapter_select_scheme_name);
            schemeViewHolder.updateText=convertView.findViewById(R.id.adapter_select_scheme_update);
            schemeViewHolder.moneyText=convertView.findViewById(R.id.adapter_select_scheme_jine);
            schemeViewHolder.typeText=convertView.findViewById(R.id.adapter_select_scheme_leixing);
            schemeViewHolder.rateText=convertView.findViewById(R.id.adapter_select_scheme_lixi);
            schemeViewHolder.termText=convertView.findViewById(R.id.adapter_select_scheme_qixian);
            schemeViewHolder.repayText=convertView.findViewById(R.id.adapter_select_scheme_huankuan);
            schemeViewHolder.monthlyText=convertView.findViewById(R.id.adapter_select_scheme_yuegong);
            schemeViewHolder.cycleText=convertView.findViewById(R.id.adapter_select_scheme_fangkuanzhouqi);
            schemeViewHolder.profitText=convertView.findViewById(R.id.adapter_select_scheme_lirun);

            convertView.setTag(schemeViewHolder);
        }else{
            schemeViewHolder=(SchemeViewHolder) convertView.getTag();
        }

        // The default label is only updated when a FangAnGuanLiActivity was supplied. Without one
        // it is left as it is.
        if (this.fangAnActivity!=null){
            if (plans.get(position).getIs_default()==0){
                schemeViewHolder.defaultLabel.setVisibility(View.GONE);
            }else {
                schemeViewHolder.defaultLabel.setVisibility(View.VISIBLE);
            }
        }

        // Rebinding keeps the lists free of duplicates. For example, a plan with id 7, source plan
        // id 3 and is_select 1 adds "7" and "3" the first time it is bound. Later binds find "7"
        // already present and add nothing, so scrolling back and forth does not grow the lists.
        if (mode.equals("show")){//显示模式
            schemeViewHolder.selectIcon.setVisibility(View.VISIBLE);
            if(plans.get(position).getIs_select()==1){
                schemeViewHolder.selectIcon.setImageResource(R.drawable.xuanzhong);
                if(!selectedIds.contains(String.valueOf(plans.get(position).getId()))){
                    selectedIds.add(String.valueOf(plans.get(position).getId()));
                    selectedSourceIds.add(String.valueOf(plans.get(position).getSource_plan_id()));
                }
            }else{
                schemeViewHolder.selectIcon.setImageResource(R.drawable.weixuanzhong);
            }
        }else{
            // Outside show mode the icon is GONE. Its listener is still attached below, but a GONE
            // view receives no clicks.
            schemeViewHolder.selectIcon.setVisibility(View.GONE);
        }

        // The row title is the name and the title joined by a single space.
        schemeViewHolder.nameText.setText(plans.get(position).getName()+" "+plans.get(position).getTitle());
        // "##0.00" always keeps two decimals and adds no grouping separator. For example, "12.5"
        // shows as 12.50 and "1234.567" as 1234.57. Null or empty text falls back to the literal
        // 0.00.
        if(!TextUtils.isEmpty(plans.get(position).getMoney())) {
            schemeViewHolder.moneyText.setText("金额：" + new DecimalFormat("##0.00").format(Double.parseDouble(plans.get(position).getMoney())) + "万元");
        }else{
            schemeViewHolder.moneyText.setText("金额：0.00万元");
        }
        // type_name2 takes priority whenever it is non-empty. Otherwise type_name is shown.
        if (plans.get(position).getType_name2()!=null&&!plans.get(position).getType_name2().equals("")){
            schemeViewHolder.typeText.setText("类型："+plans.get(position).getType_name2());
        }else {
            schemeViewHolder.typeText.setText("类型："+plans.get(position).getType_name());
        }
        schemeViewHolder.rateText.setText("利率："+plans.get(position).getInterest_rate());
        schemeViewHolder.termText.setText("期限："+plans.get(position).getTime_limit());
        schemeViewHolder.repayText.setText("还款方式："+plans.get(position).getReimbursement_means());

        // Uses the same two-decimal formatting and the same 0.00 fallback as the amount above,
        // here in yuan.
        if(!TextUtils.isEmpty(plans.get(position).getMonthly_payments())) {
            schemeViewHolder.monthlyText.setText("付息金额：" + new DecimalFormat("##0.00").format(Double.parseDouble(plans.get(position).getMonthly_payments())) + "元");
        }else{
            schemeViewHolder.monthlyText.setText("付息金额：0.00元");
        }
        schemeViewHolder.cycleText.setText("放款周期："+plans.get(position).getEasing_cycle()+"天");
        // Profits follow the same pattern and fallback, in wan yuan.
        if(!TextUtils.isEmpty(plans.get(position).getProfits())) {
            schemeViewHolder.profitText.setText("利润：" + new DecimalFormat("##0.00").format(Double.parseDouble(plans.get(position).getProfits())) + "万元");
        }else{
            schemeViewHolder.profitText.setText("利润：0.00万元");
        }

        // A new listener is attached on every bind and captures this row's position, so a recycled
        // view always acts on the plan it currently shows.
        schemeViewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Unticking looks up the id's index once and removes that same index from both
                    // lists, which keeps them aligned. Ticking appends to the end of both lists
                    // before setting the flag.
                    if (plans.get(position).getIs_select() == 1) {
                        plans.get(position).setIs_select(0);
                        int indexOf=selectedIds.indexOf(String.valueOf(plans.get(position).getId()));
                        selectedIds.remove(indexOf);
                        selectedSourceIds.remove(indexOf);
                    } else {
                        selectedIds.add(String.valueOf(plans.get(position).getId()));
                        selectedSourceIds.add(String.valueOf(plans.get(position).getSource_plan_id()));
                        plans.get(position).setIs_select(1);
                    }
                    if (fangAnActivity!=null) {
                        // The two sizes are compared, not the ids themselves. For example, 3 plans
                        // with 3 ticked ids report "all" to the host, and 3 plans with 2 ticked
                        // ids report "no".
                        if (plans.size() == selectedIds.size()) {
                            fangAnActivity.setSelectState("all");
                        } else {
                            fangAnActivity.setSelectState("no");
                        }
                    }
                    // Reassigns the same list, then notifyDataSetChanged rebinds the visible rows
                    // so their icons match the new flags.
                    setPlans(plans);
                    notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
        });

        // Packs every editable field of this row's plan into a Bundle and opens
        // AddingSchemeActivity from whichever host activity is present.
        schemeViewHolder.updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The two branches send different identifying keys. The selection path sends type
                // "update" with the source plan id and order id. The management path sends
                // "fromWorke" with typeId.
                if (selectSchemeActivity!=null) {//选择方案里传参
                    bundle.putString("type","update");
                    bundle.putString("yuanId",String.valueOf(plans.get(position).getSource_plan_id()));
                    bundle.putString("orderId",String.valueOf(plans.get(position).getOrder_id()));
                }else{//方案管理里传参
                    bundle.putString("type","fromWorke");
                    bundle.putString("typeId",String.valueOf(plans.get(position).getType()));
                }
                // The keys from here on are sent in both branches.
                bundle.putString("mingcheng",plans.get(position).getName());
                bundle.putString("mingchengTx",plans.get(position).getTitle());
                bundle.putString("fanganId",String.valueOf(plans.get(position).getId()));
                bundle.putString("jine",plans.get(position).getMoney());
                bundle.putString("lilv",plans.get(position).getInterest_rate());
                bundle.putString("lilvname",plans.get(position).getInterest_rate_ym());
                bundle.putString("qixian",plans.get(position).getTime_limit());
                bundle.putString("huankuanfnagshi",plans.get(position).getReimbursement_means());
                bundle.putString("huankuanfnagshimiaoshu",plans.get(position).getReimbursement_means_other());
                bundle.putString("yuegong",plans.get(position).getMonthly_payments());
                bundle.putString("fangkuanzhongqi",plans.get(position).getEasing_cycle());
                bundle.putString("lirun",plans.get(position).getProfits());
                // Uses the same type-name fallback as the row's type text.
                if (plans.get(position).getType_name2()!=null&&!plans.get(position).getType_name2().equals("")){
                    bundle.putString("leixing",plans.get(position).getType_name2());
                }else {
                    bundle.putString("leixing",plans.get(position).getType_name());
                }
                bundle.putString("shangjia",plans.get(position).getPre_home());
                bundle.putString("xiajia",plans.get(position).getNext_home());
                bundle.putString("leixingId",String.valueOf(plans.get(position).getType()));
                bundle.putString("leixingId2",String.valueOf(plans.get(position).getType2()));
                bundle.putString("fuwufeijine",plans.get(position).getServer_money());
                bundle.putString("zonghelilvTx",plans.get(position).getAll_rate_ym());
                bundle.putString("zonghelilv",plans.get(position).getAll_rate_ll());
                bundle.putString("fufeifangshi",plans.get(position).getServer_pay_ym());
                bundle.putString("feilv",plans.get(position).getRate());
                bundle.putString("jiedian",plans.get(position).getRate_node());
                bundle.putString("tiqianhuankuan",plans.get(position).getPrepayment());
                bundle.putString("tiqianhuankuanyuanyin",plans.get(position).getPrepayment_reason());
                bundle.putString("lirunlv",plans.get(position).getProfits_rate());

                // qixian2 carries the same interest_rate_ym value already sent under lilvname.
                bundle.putString("qixian2",plans.get(position).getInterest_rate_ym());

                bundle.putString("qitafeiyong",plans.get(position).getOther_fees());

                bundle.putString("yuezonghe",plans.get(position).getAll_rate_m());
                bundle.putString("nianzonghe",plans.get(position).getAll_rate_y());
                bundle.putString("tianzonghe",plans.get(position).getAll_rate_d());
                bundle.putString("fuxifangshi",plans.get(position).getServicing_way());
                bundle.putString("lirunfenpei",plans.get(position).getProfits_pay_action());
                // The activity that starts AddingSchemeActivity receives the result. Each branch
                // passes its own request code, 0x133 or 0x198, which is handed back with the
                // result in onActivityResult.
                if (selectSchemeActivity != null) {
                    Intent fangan = new Intent(selectSchemeActivity, AddingSchemeActivity.class);
                    fangan.putExtras(bundle);
                    selectSchemeActivity.startActivityForResult(fangan, 0x133);
                } else {
                    Intent fangan = new Intent(fangAnActivity, AddingSchemeActivity.class);
                    fangan.putExtras(bundle);
                    fangAnActivity.startActivityForResult(fangan, 0x198);
                }
            }

        });

        return convertView;
    }

    /**
     * Caches a plan row's child views, looked up once when the row is inflated.
     */
    public class SchemeViewHolder{
        private TextView defaultLabel;
        private ImageView selectIcon;
        private TextView nameText,updateText;
        private TextView moneyText,typeText,rateText,termText,repayText,monthlyText,cycleText,profitText;
    }
}
