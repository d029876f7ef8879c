/*
 * Lists period options, showing each item's year text or month text depending on the unit string.
 * setUnit must be called before the list draws, because getView reads unit on every bind. Every
 * row is drawn in the same dark grey, with no selection state.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ZhouQiYinHangLiLvBean;

import java.util.ArrayList;
import java.util.List;

public class PeriodRateAdapter extends BaseAdapter {
    private List<ZhouQiYinHangLiLvBean.DataBean> items = new ArrayList<>();
    /**
     * Set only through setUnit; it has no default value.
     */
    private String unit;

    public PeriodRateAdapter(List<ZhouQiYinHangLiLvBean.DataBean> items){
        this.items = items;
    }

    public void setUnit(String unit){
        this.unit = unit;
    }

    public void setItems(List<ZhouQiYinHangLiLvBean.DataBean> items){
        // Replaces the list reference without notifying the view.
        this.items = items;
    }

    @Override
    public int getCount() {
        // Returns the list size; an empty list gives 0 either way.
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        PeriodViewHolder viewHodler;

        if (view == null) {
            viewHodler = new PeriodViewHolder();

            // 加载id
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ordertype, null);
            viewHodler.textView = view.findViewById(R.id.adapter_order_type_text);
            view.setTag(viewHodler);
        }else {
            viewHodler = (PeriodViewHolder) view.getTag();
        }

        // Every row gets the same color, so recycled rows need no reset.
        viewHodler.textView.setTextColor(Color.parseColor("#3c3c3c"));

        // A unit containing 年 (year) shows getYear(); any unit without that character shows
        // getMonth().
        if (unit.contains("年")){
            viewHodler.textView.setText(items.get(i).getYear());
        }else{
            viewHodler.textView.setText(items.get(i).getMonth());
        }

        return view;
    }

    class PeriodViewHolder {
        private TextView textView;
    }
}
