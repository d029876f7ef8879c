/*
 * Binds MaiMaiAnliBean.DataBean records, the same record type MaiMaiAnLiAdapter uses, to rows of
 * the shared R.layout.adapter_maimai_annli layout. It differs from that adapter only in the prefix
 * put before the area name. Rows are inflated once and later reused through a ViewHolder stored in
 * the view's tag, and each call rebinds the fields of the item at its position.
 */
package com.ralveza.caiwoapp.xingqiu.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.MaiMaiAnliBean;

import java.util.ArrayList;
import java.util.List;

public class ZuLinAnLiAdapter extends BaseAdapter {

    private List<MaiMaiAnliBean.DataBean> items = new ArrayList<>();
       /**
        * Keeps the given list by reference. The list view refreshes only after the caller calls
        * notifyDataSetChanged.
        */
       public void setData(List<MaiMaiAnliBean.DataBean> items) {
           this.items = items;
       }

    public ZuLinAnLiAdapter(List<MaiMaiAnliBean.DataBean> items) {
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
        // A fresh row is inflated without attaching it to the parent, and its views are cached in
        // a ViewHolder set as its tag for later reuse.
        if (view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_maimai_annli,null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.miamai_anli_mingcheng);
            viewHolder.contentView = (TextView) view.findViewById(R.id.miamai_anli_content);
            viewHolder.priceView = (TextView) view.findViewById(R.id.miamai_anli_qipaijia);
            viewHolder.unitPriceView = (TextView) view.findViewById(R.id.miamai_anli_shichangjia);
            viewHolder.districtView = (TextView) view.findViewById(R.id.miamai_anli_house_qiyu);
            viewHolder.matchView = (TextView) view.findViewById(R.id.miamai_anli_pipeidu);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.miamaianli_shifoushiyouxuanicon);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MaiMaiAnliBean.DataBean dataBean = items.get(i);
        viewHolder.nameView.setText("租赁案例：" + dataBean.getFy_areaname());
        viewHolder.contentView.setText("" + dataBean.getHx());
        viewHolder.priceView.setText("¥" + dataBean.getFy_price_show());
        viewHolder.unitPriceView.setText(dataBean.getFy_price_unit_show());
        // The two district values are joined by one space, e.g. "A" and "B" give "A B". Null
        // values print as "null".
        viewHolder.districtView.setText(dataBean.getFy_district() + " " + dataBean.getBusiness_district());
        viewHolder.matchView.setText("匹配度：" + dataBean.getPpd());

        // Visibility is set on both paths because recycled rows keep their previous icon state.
        if (dataBean.getIs_yx() == 1) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iconView.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        private TextView nameView;
        private TextView contentView;
        private TextView priceView;
        private TextView unitPriceView;
        private TextView districtView;
        private TextView matchView;
        private ImageView iconView;
    }
}
