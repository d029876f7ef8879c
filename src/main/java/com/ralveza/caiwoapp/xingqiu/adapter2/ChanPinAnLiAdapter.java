/*
 * Binds a list of ChanPinAnLiBean.DataBean records to rows of R.layout.adapter_chanpinanli for an
 * Android list view. The list is held by reference, from the constructor or setData, and getView
 * reads it by position. A row is inflated only when no recycled view is supplied; otherwise the
 * ViewHolder cached in the view's tag is reused. Each row shows a name, a rate formatted to two
 * decimals, a term, an amount, repayment details, a match value, and an icon shown only when
 * getIs_yx() is 1.
 */
package com.ralveza.caiwoapp.xingqiu.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ChanPinAnLiBean;

import java.text.DecimalFormat;
import java.util.List;

public class ChanPinAnLiAdapter extends BaseAdapter {
    /**
     * Swaps in the new list by reference without copying it. The adapter does not notify its view,
     * so the caller must call notifyDataSetChanged before rows refresh.
     */
    public void setData(List<ChanPinAnLiBean.DataBean> items) {
        this.items = items;
    }

    private List<ChanPinAnLiBean.DataBean> items;

    public ChanPinAnLiAdapter(List<ChanPinAnLiBean.DataBean> items) {
        this.items = items;
    }

    /**
     * An empty list yields zero rows. The list must not be null, because isEmpty is called on it
     * directly.
     */
    @Override
    public int getCount() {
        return items.isEmpty()? 0: items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * The id is just the position, so an id follows the row's place rather than the record and
     * changes when setData reorders the list.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation and findViewById happen only for a fresh row. A recycled view must carry the
        // ViewHolder stored as its tag below.
        if (view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_chanpinanli,null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.chanpin_anli_mingcheng);
            viewHolder.rateView = (TextView) view.findViewById(R.id.chanpin_anli_lilv);
            viewHolder.termView = (TextView) view.findViewById(R.id.chanpin_anli_qixian);
            viewHolder.amountView = (TextView) view.findViewById(R.id.chanpin_anli_jine);
            viewHolder.repaymentView = (TextView) view.findViewById(R.id.chanpin_anli_huankuanfnanshi);
            viewHolder.prepaymentView = (TextView) view.findViewById(R.id.chanpin_anli_tiqianhuankuan);
            viewHolder.matchView = (TextView) view.findViewById(R.id.chanpin_anli_pipeidu);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.miamaianli_shifoushiyouxuanicon);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ChanPinAnLiBean.DataBean dataBean = items.get(i);
        viewHolder.nameView.setText("金融案例:" + dataBean.getName());
        // Strip a trailing percent sign before formatting the rate
        if (dataBean.getInterest_rate().contains("%")) {
            String lilv = dataBean.getInterest_rate().replace("%", "");
            // For "5.5%" the percent sign is removed, 5.5 is parsed, and the pattern "##0.00"
            // prints "5.50", keeping at least one integer digit. A value that is still not numeric
            // throws NumberFormatException.
            viewHolder.rateView.setText(new DecimalFormat("##0.00").format(Double.parseDouble(lilv)));
        }else {
          // Without a percent sign the raw value is parsed directly, so "12" becomes "12.00" and
          // "3.456" becomes "3.46".
          viewHolder.rateView.setText(new DecimalFormat("##0.00").format(Double.parseDouble(dataBean.getInterest_rate())));
        }

        viewHolder.termView.setText("( " + dataBean.getTime_limit() + ")");
        viewHolder.amountView.setText("• 金额：" + dataBean.getMoney());

        viewHolder.repaymentView.setText("• 还款方式：" + dataBean.getReimbursement());

        viewHolder.prepaymentView.setText("• 提前还款：" + dataBean.getPrepayment());
        viewHolder.matchView.setText("匹配度：" + dataBean.getPpd());

        // Both branches set the visibility because a recycled row keeps whatever icon state its
        // previous item left.
        if (dataBean.getIs_yx() == 1) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iconView.setVisibility(View.GONE);
        }

        return view;
    }

    public class ViewHolder {
        private TextView nameView;
        private TextView rateView;
        private TextView termView;
        private TextView amountView;
        private TextView repaymentView;
        private TextView prepaymentView;
        private TextView matchView;
        private ImageView iconView;
    }
}
