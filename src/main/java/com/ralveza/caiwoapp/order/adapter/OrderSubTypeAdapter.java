/*
 * Lists order sub-types by name and colors each row from that item's own isSelect flag. Selection
 * lives on the item beans, not in the adapter, so whoever changes the flags or swaps the list with
 * setSubTypes must then refresh the adapter to redraw.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;

import java.util.ArrayList;
import java.util.List;

public class OrderSubTypeAdapter extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor's argument.
     */
    private List<OrderTypeBean.DataBean.SubBean> subTypes = new ArrayList<>();

    public OrderSubTypeAdapter(List<OrderTypeBean.DataBean.SubBean> subTypes){
        // The caller's list is kept by reference, so changes made to it show on the next redraw.
        this.subTypes = subTypes;
    }

    public void setSubTypes(List<OrderTypeBean.DataBean.SubBean> subTypes){
        // Swaps the list reference without notifying the view.
        this.subTypes = subTypes;
    }

    @Override
    public int getCount() {
        // The ternary returns the plain size in both cases.
        return subTypes.isEmpty() ? 0 : subTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return subTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        OrderSubTypeViewHolder viewHodler;

        if (view == null) {
            viewHodler = new OrderSubTypeViewHolder();

            // 加载id
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ordertype, null);
            // Uses the same row layout and text id as the order type and period adapters.
            viewHodler.nameText = view.findViewById(R.id.adapter_order_type_text);
            view.setTag(viewHodler);
        }else {
            // A recycled row reuses the holder set in its tag.
            viewHodler = (OrderSubTypeViewHolder) view.getTag();
        }

        // 判断是否选中
        if (subTypes.get(i).getIsSelect() != null){
            // Only the exact string "unselect" gives grey; any other non-null flag, such as
            // "select", gives red.
            if (subTypes.get(i).getIsSelect().equals("unselect")){
                viewHodler.nameText.setTextColor(Color.parseColor("#3c3c3c"));
            }else{
                viewHodler.nameText.setTextColor(Color.parseColor("#c50000"));
            }
        }else{
            // A null flag counts as unselected. Every branch sets a color so a recycled row cannot
            // keep a stale one.
            viewHodler.nameText.setTextColor(Color.parseColor("#3c3c3c"));
        }

        // 设置值
        viewHodler.nameText.setText(subTypes.get(i).getName());

        return view;
    }

    class OrderSubTypeViewHolder {
        private TextView nameText;
    }
}
