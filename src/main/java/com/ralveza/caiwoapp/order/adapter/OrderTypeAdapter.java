/*
 * Lists top-level order types by name and colors each row from its own isSelect flag: red for any
 * non-null value other than "unselect", dark grey for "unselect" or null. The flags are set
 * elsewhere on the beans, and setOrderTypes only swaps the list reference, so the caller must
 * refresh the adapter afterwards.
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

public class OrderTypeAdapter extends BaseAdapter {

    /**
     * The empty default is overwritten by the constructor's argument.
     */
    private List<OrderTypeBean.DataBean.SubBean> orderTypes = new ArrayList<>();

    public OrderTypeAdapter(List<OrderTypeBean.DataBean.SubBean> orderTypes){
        // Stored by reference; the adapter never copies or edits the list.
        this.orderTypes = orderTypes;
    }

    public void setOrderTypes(List<OrderTypeBean.DataBean.SubBean> orderTypes){
        // Does not call notifyDataSetChanged.
        this.orderTypes = orderTypes;
    }

    @Override
    public int getCount() {
        // Gives the list size whether or not it is empty.
        return orderTypes.isEmpty() ? 0 : orderTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return orderTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        OrderTypeViewHolder viewHodler;

        if (view == null) {
            viewHodler = new OrderTypeViewHolder();

            // 加载id
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ordertype, null);
            // Same layout and text view id as the sub-type adapter.
            viewHodler.nameText = view.findViewById(R.id.adapter_order_type_text);
            view.setTag(viewHodler);
        }else {
            viewHodler = (OrderTypeViewHolder) view.getTag();
        }

        // 判断是否选中
        if (orderTypes.get(i).getIsSelect() != null){
            // Example: a flag of "select" falls to the else branch and turns the row red;
            // "unselect" turns it grey.
            if (orderTypes.get(i).getIsSelect().equals("unselect")){
                viewHodler.nameText.setTextColor(Color.parseColor("#3c3c3c"));
            }else{
                viewHodler.nameText.setTextColor(Color.parseColor("#c50000"));
            }
        }else{
            // Setting grey for null too means recycled rows are always recolored.
            viewHodler.nameText.setTextColor(Color.parseColor("#3c3c3c"));
        }

        // 设置值
        viewHodler.nameText.setText(orderTypes.get(i).getName());

        return view;
    }

    class OrderTypeViewHolder {
        private TextView nameText;
    }
}
