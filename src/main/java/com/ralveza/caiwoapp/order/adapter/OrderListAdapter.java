/*
 * Feeds a list view with one row of text plus a selection image for each JuDanListBean data item.
 * getView inflates adapter_judan only when it is given no recycled row, and caches the row's two
 * views in an OrderListViewHolder stored as the view tag. It then fills the text and picks the
 * selected or unselected drawable from the item's select flag. setItems swaps the backing list
 * without notifying, so callers must refresh the list themselves.
 */
package com.ralveza.caiwoapp.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.JuDanListBean;

import java.util.List;

public class OrderListAdapter extends BaseAdapter{
    private List<JuDanListBean.JuDanListBeanData> items;

    public OrderListAdapter(List<JuDanListBean.JuDanListBeanData> items){this.items = items;}

    public void setItems(List<JuDanListBean.JuDanListBeanData> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderListViewHolder holder;
        View view = convertView;
        // Only a fresh row is inflated and searched for its child views; a recycled row reuses the
        // holder saved in its tag.
        if(view == null){
            holder = new OrderListViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_judan,null);
            holder.textView = (TextView) view.findViewById(R.id.judan_text);
            holder.imageView = (ImageView) view.findViewById(R.id.judan_img);
            view.setTag(holder);
        }else{
            holder = (OrderListViewHolder) view.getTag();
        }
        holder.textView.setText(items.get(position).getString());
        // Only the exact string "select" marks an item as chosen, and any other value shows the
        // unselected drawable. Both branches set an image because a recycled row still shows the
        // previous item's image.
        if(items.get(position).getIsselect().equals("select")){
            holder.imageView.setImageResource(R.drawable.xuanzhong);
        }else {
            holder.imageView.setImageResource(R.drawable.weixuanzhong);
        }
        return view;
    }

    public class OrderListViewHolder{
        private TextView textView;
        private ImageView imageView;
    }
}
