/*
 * Backs a ListView of loan plan rows, one per PlanListsBean, each showing four text columns.
 * getView inflates a row only when no recycled view is offered. It caches the row's TextViews in a
 * LoanPlanViewHolder stored as the view's tag and fills them from the plan at that position.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.JiSuanQiBean;

import java.util.List;

public class LoanPlanAdapter extends BaseAdapter {
    private List<JiSuanQiBean.DataBean.PlanListsBean> plans;

    public LoanPlanAdapter(List<JiSuanQiBean.DataBean.PlanListsBean> plans) {
        this.plans = plans;
    }

    @Override
    public int getCount() {
        return plans.isEmpty()?0:plans.size();
    }

    @Override
    public Object getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id belongs to a slot in the list rather than to a
        // particular plan.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       LoanPlanViewHolder holder;
       // Only a freshly inflated view has its children looked up; a recycled convertView already
       // carries its holder in its tag.
       if(convertView==null){
           holder=new LoanPlanViewHolder();
           convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_daikuanitem,null);
           holder.termText=(TextView)convertView.findViewById(R.id.jisuanqi_qishu);
           holder.repaymentText=(TextView)convertView.findViewById(R.id.jisuanqi_huankuan);
           holder.interestText=(TextView)convertView.findViewById(R.id.jisuanqi_lixi);
           holder.remainingText=(TextView)convertView.findViewById(R.id.jisuanqi_shengyu);
           convertView.setTag(holder);
       }else{
           holder=(LoanPlanViewHolder)convertView.getTag();
       }
        holder.termText.setText(plans.get(position).getQishu());
       // When getHuankuan() returns an empty string, the repayment column shows getBenjin()
       // instead; otherwise it shows getHuankuan().
       if(!plans.get(position).getHuankuan().equals("")){
           holder.repaymentText.setText(plans.get(position).getHuankuan());
       }else{
           holder.repaymentText.setText(plans.get(position).getBenjin());
       }
       holder.interestText.setText(plans.get(position).getLixi());
       holder.remainingText.setText(plans.get(position).getShengyubenjin());
        return convertView;
    }
    /**
     * Caches the four column views of one row so getView avoids findViewById on recycled rows.
     */
    class LoanPlanViewHolder{
        private TextView termText;
        private TextView repaymentText;
        private TextView interestText;
        private TextView remainingText;

    }
}
