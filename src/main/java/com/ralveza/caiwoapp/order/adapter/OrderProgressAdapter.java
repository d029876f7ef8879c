/*
 * Lists progress options by title. The row whose title equals selectedTitle is drawn in red and
 * every other row in dark grey. setSelectedTitle only stores the new title, so the list repaints
 * after the caller asks the adapter to refresh.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OrderProgressListBean;

import java.util.List;

/**
 * 进度类型
 */
public class OrderProgressAdapter extends BaseAdapter {

    private List<OrderProgressListBean.DataBean> progressItems;
    /**
     * Compared with each item's title on every bind; a null value matches no row, because
     * equals(null) is false.
     */
    private String selectedTitle;

    public void setSelectedTitle(String selectedTitle){
        // Does not call notifyDataSetChanged itself.
        this.selectedTitle = selectedTitle;
    }

    public OrderProgressAdapter(List<OrderProgressListBean.DataBean> progressItems,String selectedTitle){
        this.progressItems = progressItems;
        this.selectedTitle = selectedTitle;
    }

    @Override
    public int getCount() {
        // For an empty list both branches give 0; otherwise the result is the list size.
        return progressItems.isEmpty() ? 0 : progressItems.size();
    }

    @Override
    public Object getItem(int i) {
        return progressItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ProgressViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ProgressViewHolder();
            // Inflated with a null parent, so the root's XML layout params are not applied.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_product_util, null);
            viewHolder.titleText = view.findViewById(R.id.adapter_product_util_text);
            viewHolder.iconView = view.findViewById(R.id.adapter_product_util_icon);
            // Hidden once when the row is built; no bind shows it again, so recycled rows keep it
            // hidden.
            viewHolder.iconView.setVisibility(View.GONE);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ProgressViewHolder) view.getTag();
        }

        viewHolder.titleText.setText(progressItems.get(i).getTitle());

        // Both branches set a color because a recycled row would otherwise keep the previous row's
        // color. getTitle() must not be null here.
        if (progressItems.get(i).getTitle().equals(selectedTitle)){
            viewHolder.titleText.setTextColor(Color.parseColor("#c50000"));
        }else{
            viewHolder.titleText.setTextColor(Color.parseColor("#3c3c3c"));
        }

        return view;
    }

    private class ProgressViewHolder{
        private TextView titleText;
        private ImageView iconView;
    }
}
