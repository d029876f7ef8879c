/*
 * List adapter that shows one residential-area name per row through the shared single-text row
 * layout and a tagged holder. setAreas replaces the backing list, and redrawing is left to the
 * caller's notifyDataSetChanged.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.SelectXiaoQuBean;

import java.util.ArrayList;
import java.util.List;

public class ResidentialAreaAdapter extends BaseAdapter {
    private List<SelectXiaoQuBean.DataBean> areas = new ArrayList<>();

    public ResidentialAreaAdapter(List<SelectXiaoQuBean.DataBean> areas) {
        this.areas = areas;
    }

    public void setAreas(List<SelectXiaoQuBean.DataBean> areas) {
        this.areas = areas;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 rows; otherwise the count follows the list size exactly, so
        // getItem and getView positions stay within the list.
        return areas.isEmpty() ? 0 : areas.size();
    }

    @Override
    public Object getItem(int i) {
        return areas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ResidentialAreaViewHolder residentialAreaViewHolder;
        // Inflates only when no recycled view is given; the holder saved as the tag avoids
        // repeated view lookups.
        if (view == null){
            residentialAreaViewHolder = new ResidentialAreaViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ordertype,null);
            residentialAreaViewHolder.areaName = view.findViewById(R.id.adapter_order_type_text);
            view.setTag(residentialAreaViewHolder);
        }else {
            residentialAreaViewHolder = (ResidentialAreaViewHolder) view.getTag();
        }
        SelectXiaoQuBean.DataBean dataBean = areas.get(i);
        // The name is rewritten on every bind, so a recycled row never shows a stale area.
        residentialAreaViewHolder.areaName.setText(dataBean.getResidentialareaName());
        return view;
    }

    class ResidentialAreaViewHolder {
        private TextView areaName;
    }
}
