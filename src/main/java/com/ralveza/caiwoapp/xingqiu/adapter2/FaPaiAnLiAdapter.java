/*
 * Binds FaPaiAnLiBean.DataBean records to rows of R.layout.adapter_maimai_annli, the same row
 * layout that MaiMaiAnLiAdapter and ZuLinAnLiAdapter fill. A row is inflated once, its child views
 * are cached in a ViewHolder stored as the view's tag, and later calls only rebind text from the
 * item at the given position. From the shared layout it shows the market-price label and hides the
 * market price and house location views. It fills the name, area, start price and match value,
 * plus an icon shown when getIs_jx() is 1.
 */
package com.ralveza.caiwoapp.xingqiu.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiAnLiBean;

import java.util.ArrayList;
import java.util.List;

public class FaPaiAnLiAdapter extends BaseAdapter {

    /**
     * The empty initial list is replaced in the constructor by the caller's list, which must not
     * be null because getCount calls isEmpty on it.
     */
    private List<FaPaiAnLiBean.DataBean> items = new ArrayList<>();
       /**
        * Replaces the list by reference. Call notifyDataSetChanged afterwards so the list view
        * re-reads the count and rows.
        */
       public void setData(List<FaPaiAnLiBean.DataBean> items) {
           this.items = items;
       }

    public FaPaiAnLiAdapter(List<FaPaiAnLiBean.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.isEmpty()? 0: items.size();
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
        ViewHolder viewHolder;
        if (view == null){
            viewHolder = new ViewHolder();
            // The three visibility changes below run only at inflation. Since getView never
            // touches those views again, every recycled row keeps this fixed arrangement.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_maimai_annli,null);
            viewHolder.marketPriceLabelView = (TextView) view.findViewById(R.id.miamai_anli_shichangjiatextview);
            viewHolder.marketPriceLabelView.setVisibility(View.VISIBLE);
            viewHolder.nameView = (TextView) view.findViewById(R.id.miamai_anli_mingcheng);
            viewHolder.contentView = (TextView) view.findViewById(R.id.miamai_anli_content);
            viewHolder.startPriceView = (TextView) view.findViewById(R.id.miamai_anli_qipaijia);
            viewHolder.marketPriceView = (TextView) view.findViewById(R.id.miamai_anli_shichangjia);
            viewHolder.marketPriceView.setVisibility(View.GONE);
            viewHolder.houseLocationView = (TextView) view.findViewById(R.id.miamai_anli_house_qiyu);
            viewHolder.houseLocationView.setVisibility(View.GONE);
            viewHolder.matchView = (TextView) view.findViewById(R.id.miamai_anli_pipeidu);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.miamaianli_shifoushiyouxuanicon);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        FaPaiAnLiBean.DataBean dataBean = items.get(i);
        viewHolder.nameView.setText("法拍案例："+dataBean.getFp_bd_name());
        // Concatenating with an empty string turns the area value into text, so a null value shows
        // as "null".
        viewHolder.contentView.setText("" + dataBean.getFp_area_name());
        viewHolder.startPriceView.setText(dataBean.getFp_start_price());
        viewHolder.matchView.setText("匹配度："+dataBean.getPpd());

        // The icon is set on both branches because the row may be recycled from an item with the
        // opposite flag.
        if (dataBean.getIs_jx() == 1) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iconView.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        private TextView nameView;
        private TextView contentView;
        private TextView startPriceView;
        private TextView marketPriceView;
        private TextView houseLocationView;
        private TextView matchView;
        private ImageView iconView;
        private TextView marketPriceLabelView;
    }
}
