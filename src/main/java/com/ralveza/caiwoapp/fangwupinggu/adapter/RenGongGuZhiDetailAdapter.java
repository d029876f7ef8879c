/*
 * Renders the key/value entries of one valuation result as rows, one row per entry. The result
 * adapters create a new instance for each result's nested list. Each row layout holds a source
 * text and two price layouts, and getView shows just one of them, chosen by which marker substring
 * the entry's key contains. Recycled rows keep their holder in the view tag.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.RenGongGuZhiResultBean;

import java.util.ArrayList;
import java.util.List;

public class RenGongGuZhiDetailAdapter extends BaseAdapter {

    /**
     * Entries passed to the constructor, held by reference.
     */
    private List<RenGongGuZhiResultBean.PingGuJieGuoChildBean> items = new ArrayList<>();

    public RenGongGuZhiDetailAdapter(List<RenGongGuZhiResultBean.PingGuJieGuoChildBean> items) {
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

        RenGongGuZhiDetailViewHolder holder;
        // Inflates and caches the child views only for a new row. A recycled row brings its holder
        // back from the tag.
        if (convertView == null) {
            holder = new RenGongGuZhiDetailViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rg_gz_result2, null);
            holder.sourceText = convertView.findViewById(R.id.adapter_rengongguzhi_shujulaiyuan);
            holder.unitPriceText = convertView.findViewById(R.id.adapter_rengongguzhi_gujiadanjia);
            holder.totalPriceText = convertView.findViewById(R.id.adapter_rengongguzhi_gujiazongjia);
            holder.unitPriceLayout = convertView.findViewById(R.id.adapter_rengongguzhi_layut1);
            holder.totalPriceLayout = convertView.findViewById(R.id.adapter_rengongguzhi_layut2);
            convertView.setTag(holder);
        } else {
            holder = (RenGongGuZhiDetailViewHolder) convertView.getTag();
        }

        RenGongGuZhiResultBean.PingGuJieGuoChildBean bean = items.get(position);
        // Logs the list size and each entry's key at error level on every bind.
        Log.e("aaaxxxddd", "position=====" + items.size());
        Log.e("aaaxxxddd", "bean.getData_key()=====" + bean.getData_key());
        // The markers are tested in order: data source, then estimated unit price, then estimated
        // total price. A key containing several markers takes the first match. getData_key() must
        // be non-null because contains is called on it.
        if (bean.getData_key().contains("数据来源")) {

            holder.sourceText.setVisibility(View.VISIBLE);
            holder.unitPriceLayout.setVisibility(View.GONE);
            holder.totalPriceLayout.setVisibility(View.GONE);
            // Key and value are joined with no separator, so the key text carries its own label
            // punctuation.
            holder.sourceText.setText(bean.getData_key() + bean.getData_value());

        } else if (bean.getData_key().contains("预估单价")) {
            holder.sourceText.setVisibility(View.GONE);
            holder.unitPriceLayout.setVisibility(View.VISIBLE);
            holder.totalPriceLayout.setVisibility(View.GONE);
            // The unit-price layout holds its own label, so only the value is written here.
            holder.unitPriceText.setText(bean.getData_value());

        } else if (bean.getData_key().contains("预估总价")) {
            holder.sourceText.setVisibility(View.GONE);
            holder.unitPriceLayout.setVisibility(View.GONE);
            holder.totalPriceLayout.setVisibility(View.VISIBLE);
            holder.totalPriceText.setText(bean.getData_value());
        }


        return convertView;
    }

    /**
     * Holds the source text, the two price values and the two layouts whose visibility picks the
     * row's form.
     */
    class RenGongGuZhiDetailViewHolder {
        private TextView sourceText, unitPriceText, totalPriceText;
        private LinearLayout unitPriceLayout, totalPriceLayout;
    }
}
