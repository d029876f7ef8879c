/*
 * Feeds a list view with automatic valuation records, one row per record showing community name,
 * property use, area, valuation time, unit price and total price. The list given to the
 * constructor or to setData is read directly on every getCount, getItem and getView call, so those
 * calls see whatever that list holds at the time. Rows are recycled through a ViewHolder stored in
 * the view's tag, which is why getView resets every visible field on each call.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ZiDongGuJiaListBean;

import java.util.ArrayList;
import java.util.List;

public class AutoEvalueAdapter extends BaseAdapter {

    private List<ZiDongGuJiaListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * Keeps the caller's list reference rather than a copy, replacing the field's initial empty
     * list.
     */
    public AutoEvalueAdapter(List<ZiDongGuJiaListBean.DataBeanX.DataBean> list) {
        this.dataList = list;
    }

    //赋值
    public void setData(List<ZiDongGuJiaListBean.DataBeanX.DataBean> list) {
        // Only swaps the reference; the list view shows the new rows once the caller triggers a
        // refresh of the adapter.
        dataList = list;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of this row view: the layout is inflated once and its child views are cached,
        // so later recycles skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(parent.getContext(), R.layout.adapter_zidong_evalue, null);
            holder.communityNameText = convertView.findViewById(R.id.adapter_zidong_evalue_xiaoquming);
            holder.usageText = convertView.findViewById(R.id.adapter_zidong_evalue_yongtu);
            holder.evalTimeText = convertView.findViewById(R.id.adapter_zidong_evalue_gujiashijian);
            holder.divider = convertView.findViewById(R.id.adapter_zidonggujia_view);
            holder.statusText = convertView.findViewById(R.id.adapter_pingguzhuangtai);
            holder.usageText2 = convertView.findViewById(R.id.adapter_zidong_evalue_yongtu);
            holder.areaText = convertView.findViewById(R.id.adapter_zidong_evalue_mianji);
            holder.unitPriceText = convertView.findViewById(R.id.adapter_zidong_evalue_pinggudanjia);
            holder.totalPriceText = convertView.findViewById(R.id.adapter_zidong_evalue_pingguzongjia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ZiDongGuJiaListBean.DataBeanX.DataBean bean = dataList.get(position);
        holder.communityNameText.setText(" " + bean.getHouse_content().getCommunityName());
        holder.usageText.setText("房产用途: " + bean.getHouse_content().getHouseType());
        holder.areaText.setText("房产面积: " + bean.getHouse_area());
        holder.evalTimeText.setText("评估时间: " + bean.getDate_time());
        // The divider is hidden only under the last row. It is set both ways because a recycled
        // view may still carry the other state.
        if (position == dataList.size() - 1)
            holder.divider.setVisibility(View.GONE);
        else
            holder.divider.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty is true for null as well as for an empty string, so either case falls
        // back to a zero unit price.
        if (!TextUtils.isEmpty(bean.getAuto_price()))
            holder.unitPriceText.setText("" + bean.getAuto_price());
        else
            holder.unitPriceText.setText("0.00元/㎡");


        if (!TextUtils.isEmpty(bean.getAuto_total_price())) {
            // Prices that already carry the 万 unit are shown unchanged; otherwise the unit is
            // appended. For example, "120" becomes "120万元" and "120万" stays as it is.
            if (bean.getAuto_total_price().contains("万"))
                holder.totalPriceText.setText("" + bean.getAuto_total_price());
            else {
                holder.totalPriceText.setText(bean.getAuto_total_price() + "万元");
            }
        } else {
            holder.totalPriceText.setText("0.00万元");
        }

        return convertView;
    }

    class ViewHolder {
        TextView communityNameText, usageText, evalTimeText;
        View divider;
        private TextView statusText, usageText2, areaText, unitPriceText, totalPriceText;
    }
}
