/*
 * Binds a list of manual-valuation records to ListView rows. Each row shows the location, usage,
 * status label, valuation date, an optional area, the unit price and the total price. getView
 * reuses recycled rows through a holder kept in the row's tag, so the child views are looked up by
 * id only when a row is first inflated. setItems only swaps the list reference held here.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.RenGongGuJiaListBean;

import java.util.ArrayList;
import java.util.List;

public class RenGongGuJiaAdapter extends BaseAdapter {

    /**
     * Backing list, replaced by reference in the constructor and in setItems, so changes the
     * caller makes to that list appear on the next redraw.
     */
    private List<RenGongGuJiaListBean.DataBeanX.DataBean> items = new ArrayList<>();

    public RenGongGuJiaAdapter(List<RenGongGuJiaListBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    public void setItems(List<RenGongGuJiaListBean.DataBeanX.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id stays with its position, not with a record, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RenGongGuJiaViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are cached in a holder set as the tag. Otherwise the holder is read back
        // from the tag.
        if (convertView == null) {
            holder = new RenGongGuJiaViewHolder();
            convertView = LinearLayout.inflate(parent.getContext(), R.layout.adapter_rengong_evalue, null);
            holder.locationText = convertView.findViewById(R.id.adapter_rengong_evalue_xiaoquming);
            holder.usageText = convertView.findViewById(R.id.adapter_rengong_evalue_yongtu);
            holder.dateText = convertView.findViewById(R.id.adapter_rengong_evalue_gujiashijian2);
            holder.buttonText = convertView.findViewById(R.id.adapter_rengong_evalue_zhuangai2);
            holder.spaceView = convertView.findViewById(R.id.adapter_rengongrengujia_space);
            holder.totalPriceText = convertView.findViewById(R.id.adapter_zidong_evalue_pingguzongjia2);
            holder.unitPriceText = convertView.findViewById(R.id.adapter_zidong_evalue_pinggudanjia2);
            holder.areaText = convertView.findViewById(R.id.adapter_rengong_evalue_mianji);
            convertView.setTag(holder);
        } else {
            holder = (RenGongGuJiaViewHolder) convertView.getTag();
        }

        RenGongGuJiaListBean.DataBeanX.DataBean bean = items.get(position);
        // Appending "" turns the value into a String, so a null location shows as the text "null".
        holder.locationText.setText(bean.getHouse_location() + "");
        holder.usageText.setText("房产用途: " + bean.getHouse_yongtu());
        holder.buttonText.setText(bean.getButton_title());
        holder.dateText.setText("评估时间: " + bean.getDate_time());

        // The area is shown only when its string is non-null and non-empty. GONE removes the view
        // from layout, and setting visibility in both branches stops a recycled row from keeping
        // another record's area.
        if (!TextUtils.isEmpty(bean.getHouse_area())) {
            holder.areaText.setVisibility(View.VISIBLE);
            holder.areaText.setText("房产面积:" + bean.getHouse_area());
        } else {
            holder.areaText.setVisibility(View.GONE);
        }

        // The spacer under each row is hidden on the last row only. Both branches run because the
        // view may come from another position.
        if (position == items.size() - 1) {
            holder.spaceView.setVisibility(View.GONE);
        } else {
            holder.spaceView.setVisibility(View.VISIBLE);
        }

        // A null or empty unit price falls back to a fixed zero-per-square-metre text.
        if (!TextUtils.isEmpty(bean.getRengong_pinggu_price())) {
            holder.unitPriceText.setText(bean.getRengong_pinggu_price() + "");
        } else {
            holder.unitPriceText.setText("0.00元/㎡");
        }

        // For the total price, null or empty shows the zero 万元 placeholder. The waiting text and
        // values already containing 万 are shown as they are. Any other value gets the 万元 suffix,
        // for example "150" shows as "150万元".
        if (!TextUtils.isEmpty(bean.getRengong_pinggu_total_price())) {
            if (bean.getRengong_pinggu_total_price().equals("等待出值")) {
                holder.totalPriceText.setText(bean.getRengong_pinggu_total_price() + "");
            } else {
                if (bean.getRengong_pinggu_total_price().contains("万")) {
                    holder.totalPriceText.setText(bean.getRengong_pinggu_total_price() + "");
                } else {
                    holder.totalPriceText.setText(bean.getRengong_pinggu_total_price() + "万元");
                }
            }
        } else {
            holder.totalPriceText.setText("0.00万元");
        }


        return convertView;
    }

    /**
     * Caches a row's child views so each bind avoids repeated findViewById calls.
     */
    class RenGongGuJiaViewHolder {
        TextView locationText;//评估地址
        TextView usageText;//用途
        TextView dateText;//日期
        TextView buttonText;//状态
        TextView unitPriceText;//单价
        TextView areaText; //面积
        TextView totalPriceText;//总价
        private View spaceView;
    }
}
